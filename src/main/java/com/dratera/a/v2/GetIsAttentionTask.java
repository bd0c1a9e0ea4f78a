/*
 * Asks the GAPI server whether the current account follows the given user. It posts user_id to
 * m_expert/is_attention and parses the reply as ZHResponse<Attention>, the same result type that
 * AttentionTask uses to follow or unfollow.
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

public class GetIsAttentionTask extends BaseTask<Attention, Failture, Object> {
	private String user_id;
	private final String minId="0";
	public GetIsAttentionTask(Context context ,
			String user_id,TaskCallback<Attention, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.user_id = user_id;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// user_id is sent as the string passed in; a null or empty id is not checked before
		// posting.
		put(params, "user_id", user_id);
		post(params, null);
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/is_attention";
	}

	@Override
	protected Type getDeserializeType() {
		// 使用GSON库进行json到Model对象的自动转换
		return new TypeToken<ZHResponse<Attention>>() {
		}.getType();
	}

}
