/*
 * Fetches the skill data for the current expert from the m_expert/my_skill endpoint on the GAPI
 * server. The reply is parsed into MySkillBean and delivered to the callback passed to the
 * constructor. The constructor takes no parameters beyond the context and callback.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.a.model.MySkillBean;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMySkillTask extends BaseTask<MySkillBean, Failture, Object> {
	public GetMySkillTask(Context context, TaskCallback<MySkillBean, Failture, Object> responseCallback) {
		super(context, responseCallback);

	}

	@Override
	public void execute() {

		// No fields are added, so the request carries only what BaseTask.post itself contributes.
		RequestParams params = new RequestParams();


		post(params, null);
	}

	@Override
	protected String getPartureUrl() {

		return "m_expert/my_skill";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}
	@Override
	protected Type getDeserializeType() {
		// 使用GSON库进行json到Model对象的自动转换
		return new TypeToken<ZHResponse<MySkillBean>>() {
		}.getType();
	}

}
