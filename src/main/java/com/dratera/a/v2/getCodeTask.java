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

/**
 * Asks the server to send a registration verification code by SMS to a phone number. The reply
 * is a DataBean whose warning_code "-1" means the code was not sent; CodeCommitTask then checks
 * the code the user typed. The lower-case class name is the one ZHProfileImpl uses.
 */
public class getCodeTask extends BaseTask<DataBean, Failture, Object> {
	private String phone;

	public getCodeTask(Context context, String phone,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.phone = phone;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		put(params, "phone", phone);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/get_code";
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
