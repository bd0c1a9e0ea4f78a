/*
 * Posts a user name and password to user/login.json under the address from
 * Configuration.GetCapiSafeUrl and has the reply read as a ZHResponse holding a ZHLogin. It is the
 * same request as ActivateTask except that no activation code is sent.
 */
package com.dratera.android.task.aa;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.ZHLogin;
import com.dratera.android.task.BaseTaskSafe;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 登录验证
 */
public class LoginTask extends BaseTaskSafe<ZHLogin, Failture, Object> {

	private String username = null;
	private String pwd = null;
	
	public LoginTask(String userName, String password, 
			Context context, TaskCallback<ZHLogin, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.username = userName;
		this.pwd = password;
	}

	@Override
	public void execute() {
		// params starts as null and is reassigned from each put, so every later key goes into the
		// instance that the previous put returned.
		RequestParams params = null;
		params = put(params, "user_name", username);
		params = put(params, "password", pwd);
		post(params, null);
	}

	@Override
	protected String getUrl() {
		return Configuration.GetCapiSafeUrl() + "user/login.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHLogin>>() {
		}.getType();
	}

}
