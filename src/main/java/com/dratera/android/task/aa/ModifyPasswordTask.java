/*
 * Posts the current and new passwords to user/modify_pass.json under the address from
 * Configuration.GetCapiSafeUrl. The reply is read as a ZHResponse of plain Object, so callers get
 * an untyped result through the callback.
 */
package com.dratera.android.task.aa;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTaskSafe;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 修改密码
 */
public class ModifyPasswordTask extends BaseTaskSafe<Object, Failture, Object> {

	private String password = null;
	private String newPassword = null;
	
	public ModifyPasswordTask(String password, String newPassword, 
			Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.password = password;
		this.newPassword = newPassword;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "password", password);
		params = put(params, "new_password", newPassword);
		// The confirmation field is filled from the same value as new_password, so the two always
		// match and the caller supplies the new password only once.
		params = put(params, "renew_password", newPassword);
		
		post(params, null);
	}

	@Override
	protected String getUrl() {
		return Configuration.GetCapiSafeUrl() + "user/modify_pass.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

}
