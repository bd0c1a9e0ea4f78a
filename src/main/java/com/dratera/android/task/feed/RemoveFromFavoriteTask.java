/*
 * Removes a feed item from favorites by posting its id as weibo_id to feed/del_favorite.json, and
 * parses the reply as a ZHResponse of SquareFeed.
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

public class RemoveFromFavoriteTask extends
		BaseTask<SquareFeed, Failture, Object> {
	/**
	 * Sent as weibo_id with no check, so 0 or -1 reaches the server as given.
	 */
	private long weiboId = -1;

	public RemoveFromFavoriteTask(long id, Context context,
			TaskCallback<SquareFeed, Failture, Object> callback) {
		super(context, callback, false);
		weiboId = id;
	}

	public void execute() {
		RequestParams params = null;
		// This is the only field the request carries.
		params = put(params, "weibo_id", weiboId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/del_favorite.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
