/*
 * Posts one target user's id to relation/user_relation_release.json and reads back an untyped
 * ZHResponse; it is built the same way as AddAttenttionTask but calls a different path.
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

public class RemoveAttentionTask extends BaseTask<Object, Failture, Object> {
	
	private long uid = 0;
	
	public RemoveAttentionTask(long targetId, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.uid = targetId;
	}

	@Override
	public void execute() {
		// No RequestParams is created here, so the one handed to post is whatever put returns.
		RequestParams params = null;
		params = put(params, "target_user_id", uid);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "relation/user_relation_release.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {}.getType();
	}
}
