/*
 * Posts a fixed set of parameters to tools/check_upgrade. Unlike the other tasks here, it uses the
 * GetApiUrl base rather than GetGApiUrl. The constructor takes no data because every value sent is
 * a constant.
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

public class SendPlatFormInfoTask extends BaseTask<DataBean, Failture, Object> {

	public SendPlatFormInfoTask(Context con,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(con, responseCallback);
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// All three values are constant strings, so every call sends an identical request.
		put(params, "type", "im_phone");
		put(params, "is_install", "0");
		put(params, "first", "im-first");
		post(params, null);
		
	}

	@Override
	protected String getPartureUrl() {
		return "tools/check_upgrade";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The reply is parsed as a ZHResponse that wraps a DataBean, the same as in the other
		// tasks.
		return new TypeToken<ZHResponse<DataBean>>() {
		}.getType();
	}

}
