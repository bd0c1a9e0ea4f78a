/*
 * Deletes a post by posting its ID to m_feed/delete. It is built on BaseTaskM, with getBaseUrl
 * overridden to Configuration.GetGApiUrl instead of the inherited base URL.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DelWeiboTask extends BaseTaskM<Object, Failture, Object> {

	private long weiboId = -1;

	public DelWeiboTask(Context context, long weiboId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/delete";
	}

	@Override
	protected String getBaseUrl() {
		// The m_feed/delete path is requested against this URL rather than BaseTaskM's own.
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
