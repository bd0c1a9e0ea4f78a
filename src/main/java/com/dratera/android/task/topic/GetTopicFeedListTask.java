/*
 * Builds the POST parameters for one page of a topic's feed and hands them to the inherited post
 * call, aimed at topic/feeds.json. The constructor captures every filter and paging value, execute
 * turns them into RequestParams, and getDeserializeType makes the base class read the reply as a
 * ZHResponse wrapping ZHPageData of SquareFeed keyed by Long.
 */
package com.dratera.android.task.topic;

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

/**
 * Task to get the topic's feeds
 */
public class GetTopicFeedListTask extends BaseTask<ZHPageData<Long, SquareFeed>, Failture, Object> {
	
	private int followType = 0;
	private int count = 0;
	private long minId = -1;
    private long maxId = -1;
    private long topicId = -1;

	public GetTopicFeedListTask(long topicId, int followType, int count, long minId, long maxId,
                                Context context, TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.followType = followType;
		this.count = count;
        this.minId = minId;
        this.maxId = maxId;
        this.topicId = topicId;
	}

	@Override
	public void execute() {
		// Starts as null, and each put receives the current value and replaces it with what it
		// returns, so the object handed to post is whatever the last put gave back.
		RequestParams params = null;
        params = put(params, "feed_type", followType);
        params = put(params, "count", count);
        // All five values are sent every time, including -1 for minId or maxId if the caller
        // passes it; unlike GetFansListTask, nothing is filtered out here.
        params = put(params, "min_id", minId);
        params = put(params, "max_id", maxId);
        params = put(params, "topic_id", topicId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "topic/feeds.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<Long, SquareFeed>>>() {}.getType();
	}
}
