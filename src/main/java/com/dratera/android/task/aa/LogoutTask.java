/*
 * Posts to the relative path user/logout.json with no parameters and reads the reply as a
 * ZHResponse holding a ZHUser.
 */
package com.dratera.android.task.aa;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 与服务器通信，获得注销的状态
 */
public class LogoutTask extends BaseTask<ZHUser, Failture, Object> {

	public LogoutTask(Context context,
			TaskCallback<ZHUser, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUser>>() {
		}.getType();
	}

	@Override
	public void execute() {
		// Both arguments are null, so this request carries no fields of its own.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/logout.json";
	}
}
