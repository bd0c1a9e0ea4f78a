/*
 * Sends a handling action for one group notification to "group/message_handle.json", posting the
 * notification id and an action code. BaseTask does the post and reads the reply as a ZHResponse
 * with an untyped body.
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

public class DealWithGroupMsgTask extends BaseTask<Object, Failture, Object> {

	/**
	 * The defaults 0 and -1 are always overwritten in the constructor, so they are never what gets
	 * sent.
	 */
	private long msgId = 0;
	private int action = -1;
	
	public DealWithGroupMsgTask(long msgId, int action, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.msgId = msgId;
		this.action = action;
	}
	
	@Override
	public void execute() {
		RequestParams params = null;
		// The message id goes out as "notify_id" and the action as "type".
		params = put(params, "notify_id", msgId);
		params = put(params, "type", action);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/message_handle.json";
	}
	
	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}
}
