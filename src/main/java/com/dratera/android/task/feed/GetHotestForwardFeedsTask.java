/*
 * Loads one page of feeds from feed/hot_transpond_week.json, posting feed type, page size and a
 * string min/max id window, and reads the reply as ZHResponse<ZHPageData<String, SquareFeed>>. It
 * matches GetHotestFeedsTask field for field and differs only in that endpoint.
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

public class GetHotestForwardFeedsTask extends
		BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {

	/**
	 * The constructor overwrites every default below, so these initial values are never sent.
	 */
	private int feedType = 0;
	private int count = 0;
	private String minId = null;
	private String maxId = null;

	public GetHotestForwardFeedsTask(
			int feedType,
			int count,
			String minId,
			String maxId,
			Context context,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.feedType = feedType;
		this.count = count;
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

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/hot_transpond_week.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps ZHPageData<String, SquareFeed> visible at runtime
		// so Gson can build the page with typed SquareFeed items.
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>() {
		}.getType();
	}
}
