/*
 * Posts a request with no parameters to the visit-clean path. The reply is read as a response
 * whose payload stays a plain Object, and the only inputs are the context and the callback.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteGuestTask extends BaseTask<Object, Failture, Object> {
	public DeleteGuestTask(Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {

		return "user/visit_clean.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
