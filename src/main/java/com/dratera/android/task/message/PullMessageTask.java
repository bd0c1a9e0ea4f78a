/*
 * Polls "a_push.php" with no request parameters. The reply is read as a ZHResponse holding a list
 * of ZHPullMes items, and BaseTaskM hands it to the callback.
 */
package com.dratera.android.task.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHPullMes;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PullMessageTask extends
		BaseTaskM<ArrayList<ZHPullMes>, Failture, Object> {

	public PullMessageTask(Context context,
			TaskCallback<ArrayList<ZHPullMes>, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// Both arguments are null, so the task adds no fields of its own.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "a_push.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ArrayList<ZHPullMes>>>() {
		}.getType();
	}
}
