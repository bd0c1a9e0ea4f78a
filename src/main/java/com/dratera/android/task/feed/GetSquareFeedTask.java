/*
 * Loads a single feed by posting its id as weibo_id to feed/load.json and reading the reply as
 * ZHResponse<SquareFeed>.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取feed对象
 * 
 */
public class GetSquareFeedTask extends
		BaseTask<SquareFeed, Failture, Object> {

	/**
	 * Overwritten in the constructor, so -1 is never sent.
	 */
	private long weiboId = -1;

	public GetSquareFeedTask(long weiboId, Context context,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The request body is the same as in AddToFavoriteTask and DeleteFeedTask; only the
		// endpoint path tells them apart.
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/load.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
