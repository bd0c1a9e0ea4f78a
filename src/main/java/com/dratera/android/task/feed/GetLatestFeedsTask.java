/*
 * Loads one page of the newest feeds from feed/newest.json and also times the first response
 * received off Wi-Fi. onStart stamps startTime, and handleStringProxy reads it when the body
 * arrives, stores the elapsed milliseconds in the shared static ZHGlobalString.LATEST_TIME, then
 * lets the base class parse the body as ZHResponse<ZHPageData<String, SquareFeed>>.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLatestFeedsTask extends
		BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {
	public static final int LATEST_ALL = 0;
	public static final int LATEST_FOLLOW = 1;
	private int feedType = 0;
	private int followType = 0;
	private int count = 0;
	private String minId = null;
	private String maxId = null;

	/**
	 * Stays -1 until onStart runs; handleStringProxy relies on onStart having run first, otherwise
	 * the elapsed time would come out as the current time plus one.
	 */
	private long startTime = -1;

	public GetLatestFeedsTask(
			int feedType,
			int followType,
			int count,
			String minId,
			String maxId,
			Context context,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.feedType = feedType;
		this.followType = followType;
		this.count = count;
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;

		params = put(params, "feed_type", feedType);
		params = put(params, "follow_type", followType);
		params = put(params, "count", count);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/newest.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>() {
		}.getType();
	}

	@Override
	protected void onStart() {
		// 记录开始时间
		startTime = System.currentTimeMillis();
	}

	@Override
	protected ZHPageData<String, SquareFeed> handleStringProxy(
			String responseBody) throws Exception {
		// Measured only while LATEST_TIME is not positive and the connection is not Wi-Fi; e.g. a
		// start at 1000 ms and a body at 1350 ms store 350, after which later responses skip this.
		// An elapsed time of 0 leaves it at 0, so the next response measures again.
		if (ZHGlobalString.LATEST_TIME <= 0
				&& !ConnectionManager.getInstance().isWifi()) {
			// 非wifi下首次记录请求耗时
			ZHGlobalString.LATEST_TIME = System.currentTimeMillis() - startTime;
		}

		return super.handleStringProxy(responseBody);
	}
}
