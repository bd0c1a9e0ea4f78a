/*
 * Fetches expert feed tag types from the m_misc/config_feed_tagss endpoint on the GAPI server. It
 * builds the same timestamp-only request as GetFeedTagsNewTask but posts to a different path. The
 * reply is read as ZHResponse<ExpertFeedTypes>.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ExpertFeedTypes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetFeedTagsTask extends BaseTask<ExpertFeedTypes, Failture, Object> {

	public GetFeedTagsTask(Context context,
			TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback) {
		super(context, taskCallback);
	}
	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// The timestamp is taken at execute time, in epoch milliseconds, not when the task is
		// constructed.
		put(params, "last_time", System.currentTimeMillis());
		post(params, null);
	}

	/**
	 * 获取服务器地址
	 */
	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_misc/config_feed_tagss";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ExpertFeedTypes>>() {
		}.getType();
	}

}
