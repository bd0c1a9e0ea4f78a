/*
 * Posts one target user's id to relation/forfollow.json and parses the reply as a ZHResponse with
 * an untyped Object payload; it is built like AddAttenttionTask and differs from it only in the
 * path.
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

public class AskFollowTask extends BaseTask<Object, Failture, Object> {
	
	private long uid = 0;
	
	public AskFollowTask(long targetId, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.uid = targetId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "target_user_id", uid);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "relation/forfollow.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
		// build ZHResponse<Object> despite type erasure.
		return new TypeToken<ZHResponse<Object>>() {}.getType();
	}
}
