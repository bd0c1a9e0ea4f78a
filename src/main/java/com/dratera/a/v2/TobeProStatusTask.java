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
 * Reads the state of the signed-in user's application to become an expert. The state comes back
 * in DataBean.warning_code ("2" while an application is waiting, which blocks a second one), its
 * wording in warning_desc.
 */
public class TobeProStatusTask extends BaseTask<DataBean, Failture, Object> {

	public TobeProStatusTask(Context context,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// The user is the one of the common parameters; nothing else is sent.
		RequestParams params = new RequestParams();
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/request_status";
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
