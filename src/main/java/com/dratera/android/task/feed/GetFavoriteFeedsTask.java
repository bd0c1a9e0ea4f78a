/*
 * Loads one page of a user's favorite feeds from feed/favorite_list.json, paged by count and a
 * min/max id window, and reads the reply as ZHResponse<ZHPageData<Long, SquareFeed>>, so page ids
 * are numbers here while the other list tasks in this package use strings.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetFavoriteFeedsTask extends
		BaseTask<ZHPageData<Long, SquareFeed>, Failture, Object> {

	/**
	 * Every default below is overwritten by the constructor, so the values sent are always the
	 * caller's.
	 */
	private int feedType = 0;
	private int count = 0;
	private long minId = -1;
	private long maxId = -1;
	private long uid = -1;

	public GetFavoriteFeedsTask(
			long uid,
			int feedType,
			int count,
			Long minId,
			Long maxId,
			Context context,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.uid = uid;
		this.feedType = feedType;
		this.count = count;
		// minId and maxId arrive as Long and unbox into long fields, so passing null throws
		// NullPointerException right in the constructor.
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "feed_type", feedType);
		params = put(params, "count", count);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "user_id", uid);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/favorite_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<Long, SquareFeed>>>() {
		}.getType();
	}

}
