/*
 * Edits a group post by posting the new content, the post ID and a fixed "from" value to
 * group/weibo_modify.json. The updated GroupFeed is parsed from the reply.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class EditGroupFeedTask extends BaseTask<GroupFeed, Failture, Object> {

	private String content = null;
	private long weiboId = 0;

	public EditGroupFeedTask(long weiboId, String content, Context context,
			TaskCallback<GroupFeed, Failture, Object> responseCallback) {
		// Passes false as the third constructor flag; the other group tasks use the two-argument
		// constructor.
		super(context, responseCallback, false);
		this.content = content;
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "content", content);
		params = put(params, "weibo_id", weiboId);
		// The same value 8 is sent on every edit; no caller can change it.
		params = put(params, "from", 8);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_modify.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<GroupFeed>>() {
		}.getType();
	}
}
