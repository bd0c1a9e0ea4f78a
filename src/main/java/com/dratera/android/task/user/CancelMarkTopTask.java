/*
 * Removes the top mark from a feed item by posting its id to /feed/top_del.json; the reply payload
 * is not typed beyond Object.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CancelMarkTopTask extends BaseTask<Object, Failture, Object> {
	
	private long feedId = 0;
	
	public CancelMarkTopTask(long feedId, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.feedId = feedId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The feed id goes out under the key weibo_id, the same key MarkTopTask uses when setting
		// the mark, so both tasks address the item the same way.
		params = put(params, "weibo_id", feedId);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "/feed/top_del.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {}.getType();
	}
}
