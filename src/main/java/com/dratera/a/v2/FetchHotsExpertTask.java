/*
 * Requests a page of hot experts from the GAPI server, sending a count and a starting id. The
 * reply is parsed as ZHResponse<ProfessorType> and handed to the caller's callback. Both values
 * are final and set once in the constructor, so fetching another page means building a new task.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ProfessorType;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取热门专家列表Task
 * 
 */
public class FetchHotsExpertTask extends
		BaseTask<ProfessorType, Failture, Object> {
	private final String maxId;
	private final int count;

	public FetchHotsExpertTask(Context context, int count, String maxId,
			TaskCallback<ProfessorType, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.count = count;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// The count goes out as an int. For example, 100 asks the server for up to 100 experts.
		put(params, "count", count);
		// The constructor's maxId value is sent under the min_id key.
		put(params, "min_id", maxId);
		post(params, null);
	}
	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/hots";
	}

	@Override
	protected Type getDeserializeType() {
		// 使用GSON库进行json到Model对象的自动转换
		return new TypeToken<ZHResponse<ProfessorType>>() {
		}.getType();
	}

}
