/*
 * Posts a phone number together with a verification code to the expert verification endpoint on
 * the GAPI server. The reply is parsed into DataBean through a ZHResponse wrapper and passed to
 * the TaskCallback given to the constructor. Both values are fixed at construction, so each new
 * submission needs a new task.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.a.model.DataBean;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CodeCommitTask extends BaseTask<DataBean, Failture, Object> {
	private String phone;
	private String code;

	public CodeCommitTask(Context context, String phone, String code,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		put(params, "phone", phone);
		// The key is case-sensitive, spelled "VerificationCode". Nothing here checks the phone or
		// code, and empty strings are posted as they are.
		put(params, "VerificationCode", code);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {

		return "m_expert/get_Verification";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}
	
	@Override
	protected Type getDeserializeType() {

		return new TypeToken<ZHResponse<DataBean>>() {
		}.getType();
	}

}
