/*
 * Clears the user's feed system notices by sending a POST with no parameters to
 * m_feed/feednotice_clear. It is built on BaseTaskG rather than BaseTask, so it inherits that
 * class's base URL and request handling.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 清除feed 系统消息
 */
public class ClearMyFeedMsgTask extends BaseTaskG<Object, Failture, Object> {

	public ClearMyFeedMsgTask(Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// Null for both arguments: the call carries no parameters of its own.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/feednotice_clear";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
