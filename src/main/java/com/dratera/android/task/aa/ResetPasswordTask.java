/*
 * Requests a password reset for one user name by posting it to user/reset_pass.json under the
 * address from Configuration.GetCapiSafeUrl. The reply is read as a ZHResponse of plain Object.
 * The only state is the user name kept from the constructor.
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

public class ResetPasswordTask extends BaseTaskSafe<Object, Failture, Object> {
	
	private String username = null;

	public ResetPasswordTask(String userName, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		username = userName;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "user_name", username);
		// No check is made on username here, so a null name is handed to put as it is.
		post(params, null);
	}

	@Override
	protected String getUrl() {
		return Configuration.GetCapiSafeUrl() + "user/reset_pass.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

}
