/*
 * Sends a user name, password and activation code to user/active.json under the address from
 * Configuration.GetCapiSafeUrl. The reply is read as a ZHResponse wrapping a ZHLogin. The
 * constructor only stores the strings, execute posts them, and getUrl and getDeserializeType
 * supply the address and the reply type.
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

public class ActivateTask extends BaseTaskSafe<ZHLogin, Failture, Object>{
	
	private String username = null;
	private String pwd = null;
	private String activateCode = null;
	
	public ActivateTask(String userName, String password, String activateCode, 
			Context context, TaskCallback<ZHLogin, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.username = userName;
		this.pwd = password;
		this.activateCode = activateCode;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "user_name", username);
		params = put(params, "password", pwd);
		params = put(params, "activate_code", activateCode);
		post(params, null);
	}

	@Override
	protected String getUrl() {
		return Configuration.GetCapiSafeUrl() + "user/active.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The empty anonymous subclass lets Gson's TypeToken keep the full generic type
		// ZHResponse<ZHLogin>, which erasure would drop from a plain class literal.
		return new TypeToken<ZHResponse<ZHLogin>>() {
		}.getType();
	}

}
