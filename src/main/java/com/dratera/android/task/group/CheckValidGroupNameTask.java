/*
 * Posts a candidate group name to group/base_name_exists.json. Because the result type is Object,
 * the outcome reaches the caller only as a success or failure callback.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CheckValidGroupNameTask extends BaseTask<Object, Failture, Object> {

	private String name;

	/**
	 * The name comes before the context here, unlike most constructors in these tasks.
	 */
	public CheckValidGroupNameTask(String name, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.name = name;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "name", name);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/base_name_exists.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
