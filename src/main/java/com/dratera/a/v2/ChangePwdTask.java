/*
 * Sends the old and new password to the user password endpoint on the GAPI server. The reply is
 * read as a ZHResponse wrapping DataBean, whose warning fields carry the server's answer. The
 * constructor stores both values, and execute posts them through BaseTask.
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

public class ChangePwdTask extends BaseTask<DataBean, Failture, Object> {
	private String oldpwd;
	private String newpwd;

	public ChangePwdTask(Context context, String oldpwd, String newpwd,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.oldpwd = oldpwd;
		this.newpwd = newpwd;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// The keys old_passw and passw must match the server's field names exactly; both values
		// are sent as given, with no checks here.
		put(params, "old_passw", oldpwd);
		put(params, "passw", newpwd);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {

		return "m_user/set_passw";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {

		// The TypeToken keeps DataBean as the generic argument so Gson can fill the nested reply.
		return new TypeToken<ZHResponse<DataBean>>() {
		}.getType();
	}

}
