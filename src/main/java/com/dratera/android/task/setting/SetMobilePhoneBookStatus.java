/*
 * Sets phone book visibility by posting a single integer visible value. The reply is parsed as a
 * ZHResponse of Object, matching the Object result type in the callback.
 */
package com.dratera.android.task.setting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SetMobilePhoneBookStatus extends BaseTaskM<Object, Failture, Object> {

	/**
	 * Value sent as the visible parameter. The code does no range check, so any int is posted as
	 * given.
	 */
	private int visible;

	public SetMobilePhoneBookStatus(int visible, Context ctx, TaskCallback<Object, Failture, Object> responseCallback) {
		super(ctx, responseCallback);
		this.visible = visible;
	}

	@Override
	public void execute() {
		// Params are created first and put's return value is assigned back, so the object put
		// returns is what gets posted.
		RequestParams params = new RequestParams();
		params = put(params, "visible", visible);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "setMobilePhoneBook.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
