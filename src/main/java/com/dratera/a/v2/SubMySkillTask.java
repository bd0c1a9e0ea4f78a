/*
 * Posts a single text value to m_expert/edit_skill_do on the GApi base URL and parses the reply as
 * a ZHResponse that wraps a DataBean.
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

public class SubMySkillTask extends BaseTask<DataBean, Failture, Object> {
	private String info;
	public SubMySkillTask(Context con, String info,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(con, responseCallback);
		this.info = info;
	}

	@Override
	public void execute() {

		RequestParams params = new RequestParams();
		// The value is sent under the key "tobepro", the same key SubtoboproTask uses, but this
		// task sends it to a different path.
		put(params, "tobepro", info);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/edit_skill_do";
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
