/*
 * Requests counts for the given items from "user/counts.json", together with the shared
 * ZHGlobalString.LATEST_TIME value. The reply is read as a ZHResponse holding a LinkedHashMap from
 * name to value, which keeps keys in the order they were read.
 */
package com.dratera.android.task.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class MessageCountTask extends BaseTaskM<Object, Failture, Object> {

	private String tags = null;

	public MessageCountTask(String tags, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.tags = tags;
	}

	@Override
	public void execute() {
		RequestParams params = null;

		params = put(params, "items", tags);
		params = put(params, "latest_time", ZHGlobalString.LATEST_TIME);
		MLog.d("latesttime", "" + ZHGlobalString.LATEST_TIME);
		// The reset comes after the value is copied into params, so a stored time goes out on one
		// request only. Later runs send -1 until other code sets the field again.
		ZHGlobalString.LATEST_TIME = -1;

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/counts.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<LinkedHashMap<String, Object>>>() {
		}.getType();
	}

}
