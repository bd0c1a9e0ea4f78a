/*
 * Posts a user_id to the GAPI server to follow an expert, or to unfollow when listtype is 2. The
 * reply is read as a ZHResponse wrapping Attention. After execute, BaseTask delivers the result to
 * the caller's TaskCallback.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Attention;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class AttentionTask extends BaseTask<Attention, Failture, Object> {
	private String user_id;
	private final String minId="0";
	/**
	 * Picks the endpoint in getPartureUrl; only this value changes which path is called.
	 */
	private int listtype;
	public AttentionTask(Context context ,
			String user_id,int listtype,TaskCallback<Attention, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.user_id = user_id;
		this.listtype=listtype;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		put(params, "user_id", user_id);
		post(params, null);
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		String url="m_expert/attention";
		// Only 2 picks the removal path; for example, listtype 0 or 1 both post to
		// m_expert/attention.
		if (listtype==2) {
			url="m_expert/remove_attention";
			
		}
		return url;
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic argument, so Gson builds
	 * ZHResponse<Attention> instead of a raw ZHResponse.
	 */
	@Override
	protected Type getDeserializeType() {
		// 使用GSON库进行json到Model对象的自动转换
		return new TypeToken<ZHResponse<Attention>>() {
		}.getType();
	}

}
