/*
 * Loads one expert's detail from m_expert/detail on the GAPI server, keyed by the user id given at
 * construction. The reply is parsed into Professor through a ZHResponse wrapper and handed to the
 * caller's callback.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetProDetailTask extends BaseTask<Professor, Failture, Object> {
	private String id;

	public GetProDetailTask(Context context, String id,
			TaskCallback<Professor, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.id = id;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// skill_id is fixed at "0" for every request; only user_id changes between calls.
		put(params, "skill_id", "0");
		put(params, "user_id", id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/detail";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// 使用GSON库进行json到Model对象的自动转换
		return new TypeToken<ZHResponse<Professor>>() {
		}.getType();
	}

}
