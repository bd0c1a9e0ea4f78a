/*
 * Posts a group ID and a post ID to group/recommend_del.json to cancel the post's top placement in
 * that group. The reply is parsed as ZHResponse<Object>, so callers learn only whether the call
 * succeeded.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Cancel top weibo of special group
 */
public class CancelTopFeedTask extends BaseTask<Object, Failture, Object> {
	/**
	 * These fields are not final, but only the constructor assigns them.
	 */
	private long groupId;
	private long weiboId;

	public CancelTopFeedTask(Context context, long groupId, long weiboId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.groupId = groupId;
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/recommend_del.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
