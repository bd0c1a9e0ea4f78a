/*
 * Adds one feed to favorites by posting its id as weibo_id to feed/add_favorite.json, and declares
 * the reply as ZHResponse<SquareFeed> so the callback gets a feed object back.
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

public class AddToFavoriteTask extends BaseTask<SquareFeed, Failture, Object> {
	private long weiboId = -1;

	public AddToFavoriteTask(long weiboId, Context context,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.weiboId = weiboId;
	}

	@Override
	public void execute() {
		// params starts null and is replaced by the return value of each put, so that value must
		// be kept and handed to post.
		RequestParams params = null;
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/add_favorite.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
