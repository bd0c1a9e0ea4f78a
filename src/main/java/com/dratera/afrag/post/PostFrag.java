/*
 * Lets the user write a comment or reply on a square feed or a group feed, with an emoji panel,
 * @-user insertion, a forward checkbox and a live remaining-length counter. The host must call
 * setArgs before the view is created, because onCreateView reads isSupAt, isFor and postType to
 * set up the views and the hint. On send, validInput checks the counter, and onPost routes square
 * types to retweetComment and group types to sendGroupComment. Each shows the progress dialog and
 * calls the engine. Success dismisses it, hides the keyboard and finishes the host, while failure
 * dismisses it and shows a toast. The host passes @-user picker results back in through setAtUser.
 */
package com.dratera.afrag.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.data.BlogUri;
import com.dratera.zhislandim.message.chat.ExpressParser;
import com.dratera.android.blog.chats.ExpressView;
import com.dratera.android.blog.list.LetterNavAtUserList;
import com.dratera.android.dto.ZHRetweetRes;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

public class PostFrag extends Fragment implements View.OnClickListener {

	public static final String isForword = "isForword";
	public static final String isSupportAt = "isSupportAt";
	/**
	 * Post type codes: the S_ values are sent to the square comment API and the G_ values to the
	 * group comment API in onPost.
	 */
	public static final int S_COMMENT = 1;
	public static final int S_REPLY = 2;
	public static final int G_COMMENT = 3;
	public static final int G_REPLY = 4;

	public static final String commentType = "post_type";

	public static final String Feed = "feed";
	public static final String GroupFeed = "group_feed";

	public static final String Comment = "comment";
	public static final String GroupComment = "group_comment";
	public static final int POST_DIALOG = 1001;
	/**
	 * Limit counted by ZHGlobalString.postTextLength on trimmed text, which is not necessarily
	 * String.length.
	 */
	private static final int MAX_COMMENT_LEN = 1000;

	FragBaseActivity activity;
	private RelativeLayout emotion;
	private ImageView ivExpress, ivAt;
	private TextView leftLen;
	private CheckBox checkBox;
	private EditText etEdit;
	private ExpressView ev;
	private ExpressParser parser;
	private View outside;
	private Button delBack, btnSend, clearBtn;

	/**
	 * Created on the thread that builds the fragment; used to delay showing the emoji panel.
	 */
	protected Handler handler = new Handler();

	SquareFeed feed;
	GroupFeed groupFeed;

	SquareComment comment;
	GroupComment groupComment;

	/**
	 * 0 matches no post type, so with it no hint is set and onPost sends nothing.
	 */
	int postType = 0;
	/**
	 * Sent as the forward flag for square posts; 0 also hides the forward checkbox.
	 */
	int isFor = 1;
	boolean isSupAt = false;
	String content;
	public static final int EVENT_ATUSER_INPUT = 1005;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast activity is used for dialogs, toasts and the input method service, so any other
		// host fails immediately on attach.
		if (!(activity instanceof FragBaseActivity)) {
			throw new UnsupportedOperationException(
					"activity must extends from FragbaseActivity");
		}
		this.activity = (FragBaseActivity) activity;
	}

	@Override
	public void onDestroyView() {
		// Hides the keyboard while etEdit still has its window token, before the view is torn
		// down.
		collapseSoftInputMethod();
		super.onDestroyView();
	}

	/**
	 * Only stores values; they take effect when onCreateView runs, so call this first.
	 */
	public void setArgs(String content, int posttype, int isforword,
			boolean isSupAt, SquareFeed feed, GroupFeed groupFeed,
			SquareComment comment, GroupComment groupComment) {
		this.postType = posttype;
		this.content = content;
		this.isFor = isforword;
		this.isSupAt = isSupAt;
		this.feed = feed;
		this.groupFeed = groupFeed;
		this.comment = comment;
		this.groupComment = groupComment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.post_frag, container, false);
		
		parser = ExpressParser.getInstance(activity);
		ivExpress = (ImageView) root.findViewById(R.id.iv_post_express);
		ivExpress.setOnClickListener(this);

		ivAt = (ImageView) root.findViewById(R.id.iv_post_at);
		ivAt.setOnClickListener(this);
		if (!isSupAt)
			ivAt.setVisibility(View.GONE);

		checkBox = (CheckBox) root.findViewById(R.id.chb_post_forward);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggling the box rewrites isFor, which onPost later passes as the forward
				// argument.
				isFor = isChecked ? 1 : 0;
			}
		});

		// With isFor 0 the box is hidden and isFor stays 0; any other value shows the box checked.
		if (isFor == 0)
			checkBox.setVisibility(View.GONE);

		else
			checkBox.setChecked(true);

		emotion = (RelativeLayout) root.findViewById(R.id.view_emotion);
		ev = (ExpressView) root.findViewById(R.id.ev_post);
		ev.setOnExpressListener(new ExpressView.OnExpressListener() {
			@Override
			public void onExpressClicked(String text) {
				// The emoji text is appended at the end of the whole text, not at the cursor, and
				// the full text is re-formatted at the editor's line height; the cursor then moves
				// to the end.
				String content = etEdit.getText().toString();
				content += text;
				CharSequence con = ChatViewUtil.instance(activity).formatText(
						content, null, etEdit.getLineHeight());
				etEdit.setText(con);

				etEdit.setSelection(con.length());
			}
		});

		outside = root.findViewById(R.id.view_outside);
		outside.setOnClickListener(this);

		delBack = (Button) root.findViewById(R.id.btn_backdelete);
		delBack.setOnClickListener(this);

		btnSend = (Button) root.findViewById(R.id.btn_post_send);
		btnSend.setOnClickListener(this);

		etEdit = (EditText) root.findViewById(R.id.et_post_edit);
		etEdit.setOnClickListener(this);
		etEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counter is the limit minus the trimmed length: 20 units shows 980 in white, 1003
				// units shows -3 in red; validInput later parses this text.
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
				if (MAX_COMMENT_LEN
						- ZHGlobalString.postTextLength(content) >= 0) {
					leftLen.setText("" + (MAX_COMMENT_LEN - ZHGlobalString.postTextLength(content)));
					leftLen.setTextColor(Color.WHITE);
				} else {
					leftLen.setText("" + (MAX_COMMENT_LEN - ZHGlobalString.postTextLength(content)));
					leftLen.setTextColor(Color.RED);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
			}

		});

		// A view keeps one click listener, so this replaces the fragment listener set above; both
		// paths only call hideEmotion.
		etEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideEmotion();
			}
		});

		clearBtn = (Button) root.findViewById(R.id.btn_clear);
		clearBtn.setOnClickListener(this);

		leftLen = (TextView) root.findViewById(R.id.leftlen);
		// Runs after etEdit is bound because it sets the editor's hint.
		initPlaceHolder();
		return root;
	}

	/**
	 * Reply types need comment or groupComment to be non-null to read the replied user's name for
	 * the hint.
	 */
	private void initPlaceHolder() {
		switch (postType) {
		case S_REPLY:
			String s = "回复@" + comment.user.name + ":";
			etEdit.setHint(s);
			break;
		case G_REPLY:
			s = "回复@" + groupComment.user.name + ":";
			etEdit.setHint(s);
			break;
		case S_COMMENT:
		case G_COMMENT:
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			// Asks for confirmation only when there is non-blank text; confirming clears the
			// editor, which updates the counter through the watcher.
			if (etEdit.getText().toString().trim().length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("确定要清除文字吗?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								etEdit.setText("");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

			break;
		case R.id.iv_post_express:
			if (emotion.getVisibility() == View.VISIBLE)
				hideEmotion();
			else
				showEmotion();
			break;
		case R.id.iv_post_at:
			// The result goes to the host activity's onActivityResult, which passes it to
			// setAtUser when the request code is EVENT_ATUSER_INPUT.
			Intent intent = new Intent(getActivity(), LetterNavAtUserList.class);
			getActivity().startActivityForResult(intent, EVENT_ATUSER_INPUT);
			break;
		case R.id.btn_post_send:
			if (validInput())
				onPost();
			break;
		case R.id.et_post_edit:
			hideEmotion();
			break;
		case R.id.btn_backdelete:
			parser.removeExp(etEdit);
			break;
		case R.id.view_outside:
			// Tapping outside the panel finishes the host and discards the draft.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Non-blank text with a negative counter gives the over-limit toast, blank text gives the
	 * empty-content toast, and only the remaining case returns true.
	 */
	private boolean validInput() {
		String content = etEdit.getText().toString();
		if (content.trim().length() > 0
				&& Integer.parseInt(leftLen.getText().toString()) < 0) {
			Toast.makeText(activity, "内容已超出字数范围", Toast.LENGTH_LONG).show();
		} else if (content.trim().length() == 0) {
			Toast.makeText(activity, "请输入分享内容", Toast.LENGTH_LONG).show();
		} else
			return true;
		return false;
	}

	private void onPost() {
		// Square comments send 0L as the comment id, square replies send comment.id and group
		// replies send groupComment.commentId; all send the trimmed text.
		switch (postType) {
		case S_COMMENT:
			retweetComment(etEdit.getText().toString().trim(), feed.id, isFor,
					0L);
			break;
		case S_REPLY:
			retweetComment(etEdit.getText().toString().trim(), feed.id, isFor,
					comment.id);
			break;
		case G_COMMENT:
			sendGroupComment(etEdit.getText().toString().trim(), groupFeed.id,
					0L);
			break;
		case G_REPLY:
			sendGroupComment(etEdit.getText().toString().trim(), groupFeed.id,
					groupComment.commentId);
			break;
		}
	}

	private void showEmotion() {
		// The keyboard is hidden first and the panel appears 300 ms later so they do not show at
		// once; the icon is marked selected at once.
		collapseSoftInputMethod();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				emotion.setVisibility(View.VISIBLE);
			}
		}, 300);
		ivExpress.setSelected(true);
	}

	private void hideEmotion() {
		// Hiding the panel brings the keyboard back for typing.
		showSoftInputMethod();
		emotion.setVisibility(View.GONE);
		ivExpress.setSelected(false);
	}

	/**
	 * 转发动态或者评论
	 * 
	 * @param content
	 *            转发内容
	 * @param feedid
	 *            转发或者评论的id
	 * @param forward
	 *            是否转发
	 * @param commentid
	 *            评论的id
	 */
	protected void retweetComment(String content, final long feedid,
			int forward, long commentid) {
		// showDialog sets the dialog field that the callbacks below dismiss.
		showDialog(POST_DIALOG);
		switch (postType) {
		case S_COMMENT:
		case S_REPLY: {
			ZHBlogEngineFactory.getDrateRaEngineAPI().commentText(content,
					feedid, forward, commentid,
					new TaskCallback<ZHRetweetRes, Failture, Object>() {
						@Override
						public void onSuccess(final ZHRetweetRes content) {
							// On success the host is finished; then, if the response carries a
							// comment, observers are notified at the square comment URI built from
							// feedid and the new comment's id.
							dialog.dismiss();
							collapseSoftInputMethod();
							Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG).show();
							if (getActivity() != null) {
								getActivity().finish();
							}
							if (content != null && content.comment != null)
								DataResolver
										.instance()
										.notifyChange(
												BlogUri.squareCommentAddUri(
														feedid, content.comment.id),
												content.comment);
						}

						@Override
						public void onFailure(Failture failture) {
							dialog.dismiss();
							Toast.makeText(activity, "发送失败", Toast.LENGTH_LONG).show();
						}
					});
			break;
		}
		case G_COMMENT:
		case G_REPLY:

		default: {
			// For non-square types nothing is sent: the dialog is dismissed and the activity's
			// tasks are cancelled through the proxy.
			dialog.dismiss();
			StaticWrapper.getBaseActivityProxy().cancelTask(activity);
			break;
		}
		}
	}

	/**
	 * Like retweetComment but for groups: on success the host is given RESULT_OK before finishing,
	 * and no change notification is sent.
	 */
	protected void sendGroupComment(String content, long feedid, long commentid) {
		showDialog(POST_DIALOG);
		switch (postType) {
		case G_COMMENT:
		case G_REPLY: {
			ZHBlogEngineFactory.getDrateRaEngineAPI().postGroupCommentText(
					feedid, content, commentid,
					new TaskCallback<Object, Failture, Object>() {
						@Override
						public void onSuccess(Object content) {
							dialog.dismiss();
							collapseSoftInputMethod();
							Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG).show();
							// The fragment may be detached by the time the request returns, so the
							// result and finish are skipped then.
							if (getActivity() == null) {
								return;
							}
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}

						@Override
						public void onFailure(Failture failture) {
							dialog.dismiss();
							Toast.makeText(activity, "发送失败", Toast.LENGTH_LONG).show();
						}
					});
			break;
		}
		default: {
			dialog.dismiss();
			StaticWrapper.getBaseActivityProxy().cancelTask(activity);
			break;
		}
		}
	}

	/**
	 * Replaced by each showDialog call; callbacks dismiss whichever dialog is current when they
	 * run.
	 */
	public ProgressDialog dialog;

	protected void showDialog(int id) {
		String nottext = null;
		// Any id other than POST_DIALOG leaves the message null.
		switch (id) {
		case POST_DIALOG:
			nottext = "发送中...";
			break;
		default:
			break;
		}
		dialog = DialogUtil.createProgressDialog(activity);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog; cancelling also cancels the activity's tasks through the
		// proxy.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				StaticWrapper.getBaseActivityProxy().cancelTask(activity);
			}
		});

		dialog.show();
	}

	public void setAtUser(Intent data) {
		// Reads the "atusers" string extra and inserts it at the selection start. For example,
		// text "hi" with the cursor at 2 and users "@a " gives "hi@a " with the cursor at 5.
		String users = (String) data.getExtras().get("atusers");

		StringBuilder contentBuilder = new StringBuilder(etEdit.getText()
				.toString());
		int curSelection = etEdit.getSelectionStart();

		contentBuilder.insert(curSelection, users);
		String content = contentBuilder.toString();

		etEdit.setText(content);
		etEdit.setSelection(users.length() + curSelection);
	}

	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
	}

	private void showSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etEdit, 0);
	}

}
