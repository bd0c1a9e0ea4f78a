/*
 * Fetches the feed tag configuration from the m_misc/config_feed_tag endpoint on the GAPI server.
 * The request carries only a timestamp. The reply is read as ZHResponse<ExpertFeedTypes> and
 * passed to the callback supplied at construction.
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

public class GetFeedTagsNewTask extends BaseTask<ExpertFeedTypes, Failture, Object> {

	public GetFeedTagsNewTask(Context context,
			TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback) {
		super(context, taskCallback);
	}
	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// last_time is the device clock in epoch milliseconds, read when execute runs, so every
		// call sends a new value.
		put(params, "last_time", System.currentTimeMillis());
		post(params, null);
	}

	/**
	 * 获取服务器地址
	 */
	@Override
	protected String getBaseUrl() {
		// 返回GAPI设置的URL
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		// 返回GAPI接口路径
		return "m_misc/config_feed_tag";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ExpertFeedTypes>>() {
		}.getType();
	}

}
