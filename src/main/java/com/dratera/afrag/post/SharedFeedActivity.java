/*
 * Lets the user write a comment and forward either a square feed or a group feed to the
 * comma-separated target ids passed in the intent. onCreate wires the editor, the remaining-length
 * counter, the clear button and the emotion panel. addFeed then inserts a preview of the forwarded
 * item and pre-fills the editor with its content, and setClearBtn sets the first counter value.
 * Send checks the counter, shows a cancelable progress dialog and calls forwardToSquare or
 * forwardBetweenGroups depending on which feed is non-null; on success it sets RESULT_OK and
 * finishes. The emotion button swaps between the keyboard and the emotion panel.
 */
package com.dratera.afrag.post;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.feed.group.GroupFeedBuilder;
import com.dratera.afrag.feed.squa.SquareFeedBuilder;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.chats.ExpressView;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;
import com.dratera.zhislandim.message.chat.ExpressParser;

public class SharedFeedActivity extends BaseActivity
{
	private static final int TAG_SEND = 1001;
	private static final int TAG_CLOSE = 1002;
	/**
	 * The limit is counted with ZHGlobalString.postTextLength on trimmed text. leftLen shows
	 * maxLen minus that length and may go negative.
	 */
	private final int maxLen = 3000;
	private EditText postEditor;
	private TextView leftLen;
	private SquareFeed feed;
	private GroupFeed groupFeed;
	private String ids;
	/**
	 * Built in onCreateDialog, and shown and dropped through showDialog and removeDialog with
	 * POST_DIALOG.
	 */
	private ProgressDialog dialog;
	private Button clearBtn;
	private Button emotionBtn;
	private LinearLayout ll;

	public static final String UPDATED_FEED_CONTENT = "updated_content";

	/**
	 * Shares the value 1001 with TAG_SEND, but it is only used as a dialog id, so the two are
	 * never compared.
	 */
	public static final int POST_DIALOG = 1001;

	private ExpressView ev;

	public SharedFeedActivity()
	{
	}

	@Override
	protected String getGAName()
	{
		return "新分享";
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedfeed);
		setNavigation();

		postEditor = (EditText) findViewById(R.id.post_box);
		leftLen = (TextView) findViewById(R.id.leftlen);
		leftLen.setOnClickListener(clearListener);

		clearBtn = (Button) findViewById(R.id.btn_clear);
		clearBtn.setOnClickListener(clearListener);

		postEditor.addTextChangedListener(new TextWatcher()
		{

			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0)
				{
					clearBtn.setVisibility(View.INVISIBLE);
				}
				else
				{
					clearBtn.setVisibility(View.VISIBLE);
				}

				// For example, 2990 units leave "10" in black, and 3005 units leave "-5" in red.
				// validInput later parses this text back into an int.
				if (maxLen - ZHGlobalString.postTextLength(content) >= 0)
				{
					leftLen.setText(String.valueOf(maxLen
							- ZHGlobalString.postTextLength(content)));
					leftLen.setTextColor(Color.BLACK);
				}
				else
				{
					leftLen.setText(String.valueOf(maxLen
							- ZHGlobalString.postTextLength(content)));
					leftLen.setTextColor(Color.RED);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}

			// Repeats the clear-button visibility rule from onTextChanged on the final text.
			public void afterTextChanged(Editable s)
			{
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0)
				{
					clearBtn.setVisibility(View.INVISIBLE);
				}
				else
				{
					clearBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		// 编辑区域事件
		postEditor.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				hideEmotion();
			}
		});

		// 添加表情按钮事件
		emotionBtn = (Button) findViewById(R.id.btn_emotion);
		emotionBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// A tap while the panel is visible switches back to the keyboard; otherwise
				// showEmotion collapses the keyboard and shows the panel.
				if (ev.getVisibility() == View.VISIBLE)
				{
					hideEmotion();
					showSoftInputMethod();
				}
				else
				{
					showEmotion();
				}
			}
		});
		// Either feed or group_feed is expected. addFeed and send take the square path when feed
		// is non-null and the group path otherwise. ids is expected to end with a comma, which
		// send strips.
		feed = (SquareFeed) getIntent().getSerializableExtra("feed");
		groupFeed = (GroupFeed) getIntent().getSerializableExtra("group_feed");
		ids = getIntent().getStringExtra("ids");
		// 转发的内容
		ll = (LinearLayout) findViewById(R.id.scroll_share_view);
		// 表情面板
		ev = (ExpressView) findViewById(R.id.ev_post);
		ev.setShowDel(true);
		ev.setOnExpressListener(new ExpressView.OnExpressListener()
		{

			@Override
			public void onExpressClicked(String text)
			{
				// The fixed sentinel text goes to ExpressParser.removeExp on the editor. Any other
				// text is appended to the whole content, which ChatViewUtil reformats at the
				// editor's line height before the cursor moves to the end.
				if (text.equals("sadsaddsadasdasdasdasdasdas"))
					ExpressParser.getInstance(SharedFeedActivity.this)
							.removeExp(postEditor);
				else
				{
					String content = postEditor.getText().toString();
					content += text;
					CharSequence con = ChatViewUtil.instance(
							SharedFeedActivity.this).formatText(content, null,
							postEditor.getLineHeight());
					postEditor.setText(con);
					postEditor.setSelection(con.length());
				}
			}
		});

		addFeed();
		loadInputContent();
		loadToolBar();
	}

	/**
	 * Inserts the preview as child 1 of the scroll container, with 10dp side and top margins and a
	 * 50dp bottom margin. It seeds the editor with the feed's content run through
	 * FeedHelper.fromHtml, and that setText already fires the text watcher.
	 */
	private void addFeed()
	{
		if (feed != null)
		{
			View view = SquareFeedBuilder.instance().getForwardView(this, feed);
			if (view != null)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtil.dip2px(10);
				params.rightMargin = DensityUtil.dip2px(10);
				params.topMargin = DensityUtil.dip2px(10);

				params.bottomMargin = DensityUtil.dip2px(50);
				view.setLayoutParams(params);
				ll.addView(view, 1);
				postEditor.setText(FeedHelper.fromHtml(feed.content));
				postEditor.setSelection(postEditor.getText().toString().length());
			}
		}
		else
		{
			// In this branch groupFeed may also be null. The builder is still called, and the
			// editor is pre-filled only when groupFeed exists.
			View view = GroupFeedBuilder.instance().getForwardView(this,
					groupFeed);
			if (view != null)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtil.dip2px(10);
				params.rightMargin = DensityUtil.dip2px(10);
				params.topMargin = DensityUtil.dip2px(10);

				params.bottomMargin = DensityUtil.dip2px(50);
				view.setLayoutParams(params);
				ll.addView(view, 1);
			}

			if (groupFeed != null)
			{
				postEditor.setText(FeedHelper.fromHtml(groupFeed.content));
				postEditor.setSelection(postEditor.getText().toString()
						.length());
			}
		}

	}

	private void loadInputContent()
	{
		setClearBtn();
	}

	/**
	 * Only sets the counter text and its colour from the pre-filled content. clearBtn's visibility
	 * comes from the text watcher instead.
	 */
	private void setClearBtn()
	{
		String content = postEditor.getText().toString().trim();
		if (maxLen - ZHGlobalString.postTextLength(content) >= 0)
		{
			leftLen.setText(String.valueOf(maxLen
					- ZHGlobalString.postTextLength(content)));
			leftLen.setTextColor(Color.BLACK);
		}
		else
		{
			leftLen.setText(String.valueOf(maxLen
					- ZHGlobalString.postTextLength(content)));
			leftLen.setTextColor(Color.RED);
		}
	}

	private void loadToolBar()
	{

	}

	@Override
	protected int titleType()
	{
		return 1;
	}

	private void setNavigation()
	{
		setTitle("分享");

		View vLeft = TitleCreatorFactory.style2Creator().createRoundButton(
				this, "取消");
		addLeftTitleButton(vLeft, TAG_CLOSE);
		View vRight = TitleCreatorFactory.style2Creator().createRoundButton(
				this, "发送");
		addRightTitleButton(vRight, TAG_SEND);
	}

	public void onTitleClicked(View view, int tagId)
	{
		switch (tagId)
		{
		case TAG_SEND:
			// An empty or blank editor still passes validInput, so a forward can go out with no
			// comment.
			if (validInput())
			{
				send();
			}
			break;
		case TAG_CLOSE:
			// Confirmation is asked only when trimmed text remains, which includes unedited
			// pre-filled feed content; an empty editor closes at once.
			if (getPostContent().length() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("确认取消分享吗？").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								finish();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				finish();
			}
			break;
		}
	}

	private void send()
	{
		// Nothing is sent when ids is empty. With ids "3,7," the request gets "3,7".
		if (ids.length() > 0)
		{
			String sendIds = ids.substring(0, ids.length() - 1);// 去掉最后一个逗号
			// Both callbacks of each branch remove this dialog before their toast, so it closes on
			// success and on failure.
			showDialog(POST_DIALOG);

			if (feed != null)
			{
				ZHBlogEngineFactory.getDrateRaEngineAPI().forwardToSquare(feed.id,
						sendIds, getPostContent(),
						new TaskCallback<Object, Failture, Object>()
						{
							@Override
							public void onSuccess(Object content)
							{
								removeDialog(POST_DIALOG);
								Toast.makeText(SharedFeedActivity.this, "发送成功",
										Toast.LENGTH_LONG).show();
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void onFailure(Failture failture)
							{
								removeDialog(POST_DIALOG);
								Toast.makeText(SharedFeedActivity.this, "发送失败",
										Toast.LENGTH_LONG).show();
							}
						});
			}
			else if (groupFeed != null)
			{
				ZHBlogEngineFactory.getDrateRaEngineAPI().forwardBetweenGroups(groupFeed.id, sendIds, getPostContent(),
						new TaskCallback<Object, Failture, Object>()
						{
							@Override
							public void onSuccess(Object content)
							{
								removeDialog(POST_DIALOG);
								Toast.makeText(SharedFeedActivity.this, "发送成功",
										Toast.LENGTH_LONG).show();
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void onFailure(Failture failture)
							{
								removeDialog(POST_DIALOG);
								Toast.makeText(SharedFeedActivity.this, "发送失败",
										Toast.LENGTH_LONG).show();
							}
						});
			}
		}
	}

	private boolean validInput()
	{
		String content = postEditor.getText().toString();
		if (content.trim().length() > 0)
		{
			// Relies on leftLen holding the integer written by the watcher or setClearBtn; a
			// negative value means the text is over the limit.
			if (Integer.parseInt(leftLen.getText().toString()) < 0)
			{
				Toast.makeText(this, "内容已超出字数范围", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Back finishes at once, without the confirmation that the cancel title button shows.
	 */
	public void onBackPressed()
	{
		finish();
	}

	private String getPostContent()
	{
		return postEditor.getText().toString().trim();
	}

	protected Dialog onCreateDialog(int id)
	{
		// Only POST_DIALOG gets a message; any other id leaves it null.
		String nottext = null;
		switch (id)
		{
		case POST_DIALOG:
			nottext = "发送中...";
			break;
		}

		dialog = DialogUtil.createProgressDialog(this);
		dialog.setMessage(nottext);

		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling with back removes the dialog and asks the base activity proxy to cancel tasks
		// tied to this activity, while touches outside are ignored.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				removeDialog(POST_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						SharedFeedActivity.this);
			}
		});
		return dialog;
	}

	// 删除/清空按钮
	private final View.OnClickListener clearListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Clearing is confirmed only when trimmed text exists. setText("") fires the watcher,
			// which hides clearBtn and resets the counter to 3000 in black.
			if (postEditor.getText().toString().trim().length() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SharedFeedActivity.this);
				builder.setMessage("确定要清除文字吗?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								postEditor.setText("");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	private void showEmotion()
	{
		collapseSoftInputMethod();
		// The panel appears 300 ms after the keyboard is asked to collapse, so the two do not show
		// together; the button switches to the keyboard icon at once.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				ev.setVisibility(View.VISIBLE);
			}
		}, 300);
		emotionBtn.setBackgroundResource(R.drawable.sel_post_keyboard);
	}

	private void hideEmotion()
	{
		// Only hides the panel and restores the emotion icon; callers such as the emotion button
		// bring the keyboard back themselves.
		ev.setVisibility(View.GONE);
		emotionBtn.setBackgroundResource(R.drawable.sel_post_emotion);
	}

	/** 强制隐藏输入法键盘 */
	private void collapseSoftInputMethod()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				postEditor.getWindowToken(), 0);
	}

	/** 显示输入法键盘 */
	private void showSoftInputMethod()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The flag 0 asks for the keyboard without forcing it, on behalf of postEditor.
		inputMethodManager.showSoftInput(postEditor, 0);
	}
}
