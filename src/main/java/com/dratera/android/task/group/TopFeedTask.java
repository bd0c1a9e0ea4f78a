/*
 * Posts a group id and a feed id to group/recommend.json and parses the reply as an untyped
 * payload.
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

public class TopFeedTask extends BaseTask<Object, Failture, Object> {

	private final long groupId;

	private final long weiboId;

	public TopFeedTask(Context context, long groupId, long weiboId,
					   TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.groupId = groupId;
		this.weiboId = weiboId;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

	@Override
	protected String getPartureUrl() {
		// This is the same endpoint as GroupRecommendTask, but this task sends the group id under
		// group_id rather than comment_id and sends no tag field.
		return "group/recommend.json";
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}
}
