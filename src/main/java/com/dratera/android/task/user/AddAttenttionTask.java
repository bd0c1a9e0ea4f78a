/*
 * Sends a follow request for one target user to relation/normal_follow.json, passing only
 * target_user_id, and reads back a ZHResponse whose payload is left as a plain Object.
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

public class AddAttenttionTask extends BaseTask<Object, Failture, Object> {
	
	private long uid = 0;
	
	/**
	 * The constructor parameter targetId is stored in the field uid, which execute sends under the
	 * key target_user_id.
	 */
	public AddAttenttionTask(long targetId, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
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
		return "relation/normal_follow.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {}.getType();
	}
}
