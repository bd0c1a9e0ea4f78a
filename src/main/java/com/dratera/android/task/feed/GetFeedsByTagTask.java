/*
 * Loads one page of feeds for a tag from feed/tag_feed_list.json: the tag id, page size and a
 * string min/max id window are posted, and the reply is read as ZHResponse<ZHPageData<String,
 * SquareFeed>>.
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

public class GetFeedsByTagTask extends
		BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {

	private long tagId = 0;
	private int count = 0;
	/**
	 * Page bounds are strings here, so null is accepted by the constructor and handed to put as
	 * is.
	 */
	private String minId = null;
	private String maxId = null;

	public GetFeedsByTagTask(
			long tagId,
			int count,
			String minId,
			String maxId,
			Context context,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.tagId = tagId;
		this.count = count;
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The tag id goes out under the key tag, not tag_id as in EditFeedTask.
		params = put(params, "tag", tagId);
		params = put(params, "count", count);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/tag_feed_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>() {
		}.getType();
	}

}
