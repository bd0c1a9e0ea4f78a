/*
 * Fetches one page of SquareFeed items from feed/hot_comment.json, sending feed_type, count and
 * the max_id cursor. HotestWeekTask builds the same request and differs only in its endpoint.
 */
package com.dratera.android.task.feed.square;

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

public class HotestAllTask extends BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {
	
	/**
	 * Sent as feed_type without validation; 0 is only the default before the constructor assigns
	 * it.
	 */
	private int feedType = 0;
	private int count = 0;
	private String maxId = null;

	public HotestAllTask(int feedType, int count, String maxId, Context context, TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> callback) {
		super(context, callback);
		this.feedType = feedType;
		this.count = count;
		this.maxId = maxId;
	}

	public void execute() {
		RequestParams params = null;
		params = put(params, "feed_type", feedType);
		params = put(params, "count", count);
		// maxId is put even when it is null.
		params = put(params, "max_id", maxId);
		
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/hot_comment.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>(){}.getType();
	}
}
