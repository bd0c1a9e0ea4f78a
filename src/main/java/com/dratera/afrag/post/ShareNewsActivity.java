/*
 * Collects a name and a phone number or email address. On the Done title button, it sends them
 * through the engine's shareNews call, together with the class id, resource id and resource URL
 * read from the intent. onCreate reads the intent extras once into the public fields and shows the
 * group-share button only when a positive feed id arrived. Close hides the keyboard and finishes.
 * A successful send shows a toast and finishes, while a failed one shows a toast and leaves the
 * form open so the user can send again.
 */
package com.dratera.afrag.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.feed.group.GroupForwardListActvity;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class ShareNewsActivity extends BaseActivity
{
	public final static String CLASS_ID_KEY = "CLASS_ID_KEY";
	public final static String RES_ID_KEY = "RES_ID_KEY";
	public final static String RES_URL_KEY = "RES_URL_KEY";
	public final static String FEED_ID_KEY = "FEED_ID_KEY";
	public long classId;
	public long resId;
	public String resUrl;
	public long feedId;
	private EditText etNameLabel;
	private EditText etEmailLabel;
	
	private Button btnShareToGroup;
	
	private static final int TAG_DONE = 100;
	private static final int TAG_CLOSE = 101;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_news);

		// Missing extras fall back to class id 1, resource id 0 and feed id -1, and the -1 default
		// keeps the group button hidden below.
		classId = getIntent().getIntExtra(CLASS_ID_KEY, 1);
		resId = getIntent().getLongExtra(RES_ID_KEY, 0L);
		resUrl = getIntent().getStringExtra(RES_URL_KEY);
		feedId = getIntent().getLongExtra(FEED_ID_KEY, -1L);
		
		etNameLabel = (EditText) findViewById(R.id.share_news_name);
		etEmailLabel = (EditText) findViewById(R.id.share_news_email);
		
		// Only a positive feed id can be forwarded to a group. Otherwise btnShareToGroup stays
		// null, so any new use of it must keep this check.
		if(feedId > 0)
		{
			btnShareToGroup = (Button) findViewById(R.id.share_to_group);
			btnShareToGroup.setVisibility(View.VISIBLE);
			btnShareToGroup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareToGroup();
				}
			});
		}

		setTitle("分享内容");
		addLeftTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "关闭"), TAG_CLOSE);
		addRightTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "完成"), TAG_DONE);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	private void shareToGroup()
	{
		// The exclusion list is the fixed string "0", and the feed id travels as forward_feed_id,
		// both as extras for GroupForwardListActvity.
		String excludeIds = "0";
		Intent intent = new Intent(this, GroupForwardListActvity.class);
		intent.putExtra("exclude_ids", excludeIds);
		intent.putExtra("forward_feed_id", feedId);
		startActivity(intent);
	}
	
	@Override
	public void onTitleClicked(View view, int tagId)
	{
		switch (tagId)
		{
		case TAG_DONE:
		{
			String strNameLabel = etNameLabel.getText().toString().trim();
			String strEmailLabel = etEmailLabel.getText().toString().trim();
			// An empty name only shows a toast and falls through to break, while an empty contact
			// returns early; both leave the activity open.
			if (strNameLabel.length() == 0)
			{
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
			}
			else
			{
				if (strEmailLabel.length() == 0)
				{
					Toast.makeText(this, "请输入手机号或邮件地址", Toast.LENGTH_LONG).show();
					return;
				}
				hideSoftInput();
				ZHBlogEngineFactory.getDrateRaEngineAPI().shareNews(classId, resId, resUrl, strNameLabel + "_" + strEmailLabel,
						new TaskCallback<Object, Failture, Object>()
						{
							@Override
							public void onSuccess(Object content)
							{
								Toast.makeText(ShareNewsActivity.this, "发送成功", Toast.LENGTH_LONG).show();
								finish();
							}

							@Override
							public void onFailure(Failture failture)
							{
								Toast.makeText(ShareNewsActivity.this, "发送失败,请再次发送", Toast.LENGTH_LONG).show();
							}
						});
			}
		}
			break;
		case TAG_CLOSE:
			hideSoftInput();
			finish();
			break;
		default:
		}
	}
	
	/**
	 * Runs before both the send and Close so the keyboard does not stay up over the finishing or
	 * waiting screen; each field's window token is passed in turn.
	 */
	private void hideSoftInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(this.etNameLabel.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.etEmailLabel.getWindowToken(), 0);
	}

	@Override
	protected String getGAName() {
		return "分享给朋友";
	}
}
