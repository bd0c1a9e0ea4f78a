/*
 * Deletes a feed by posting its id as weibo_id to feed/delete.json, with the reply declared as
 * ZHResponse<Object>.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteFeedTask extends
		BaseTask<Object, Failture, Object> {

	private long weiboId = -1;

	public DeleteFeedTask(long weiboId, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The id is sent exactly as given; nothing here keeps it from being -1 or zero.
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/delete.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the generic argument available at runtime, which
		// a plain class literal would lose to erasure.
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
