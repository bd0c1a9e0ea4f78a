/*
 * Posts a group ID and a post ID to group/weibo_good.json to mark or unmark the post as featured,
 * according to the class comment. The request carries only the two IDs, with no flag choosing
 * between marking and unmarking.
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
 * 加精或者取消精华
 * 
 * 
 */
public class BestGroupFeedTask extends BaseTask<Object, Failture, Object> {

	private final long groupId;
	private final long weiboId;

	public BestGroupFeedTask(Context context, long groupId, long weiboId,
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
		return "group/weibo_good.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The payload is read as Object, so the callback gets only success or failure.
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
