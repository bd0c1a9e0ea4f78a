/*
 * Sets the top mark on one feed item by posting its id and a label to /feed/top_set.json;
 * CancelMarkTopTask clears it through /feed/top_del.json using the same weibo_id key.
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

public class MarkTopTask extends BaseTask<Object, Failture, Object> {
	
	private long feedId = 0;
	private String topLabel = null;
	
	public MarkTopTask(long feedId, String topLabel, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.feedId = feedId;
		this.topLabel = topLabel;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "weibo_id", feedId);
		// topLabel goes out under the key tag and is passed to put even when null; how put treats
		// a null value is left to the base class.
		params = put(params, "tag", topLabel);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "/feed/top_set.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {}.getType();
	}
}
