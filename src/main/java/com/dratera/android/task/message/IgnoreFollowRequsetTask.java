/*
 * Posts the id of a user whose follow request is ignored to "notify/forfollow_ignore.json".
 * BaseTask sends it and reads the reply as a ZHResponse with an untyped body for the callback.
 */
package com.dratera.android.task.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class IgnoreFollowRequsetTask extends BaseTask<Object, Failture, Object> {

	private long userId = -1;
	
	public IgnoreFollowRequsetTask(long user_id, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		userId = user_id;
	}
	
	@Override
	public void execute() {
		RequestParams params = null;
		// Sent as "user_id". The constructor always replaces the -1 default, so the caller's value
		// is what goes out.
		params = put(params, "user_id", userId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "notify/forfollow_ignore.json";
	}
	
	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}
}
