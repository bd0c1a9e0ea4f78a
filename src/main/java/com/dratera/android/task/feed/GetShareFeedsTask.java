/*
 * Loads one page of a user's feeds from feed/user_list.json, posting feed type, page size, a
 * string min/max id window and the user id, and reads the reply as ZHResponse<ZHPageData<String,
 * SquareFeed>>. It mirrors GetFavoriteFeedsTask except for the endpoint and the string page ids.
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

public class GetShareFeedsTask extends
		BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {

	private int feedType = 0;
	private int count = 0;
	private String minId = null;
	private String maxId = null;
	/**
	 * The -1 default is always replaced; whatever uid the caller passes, including -1 or zero, is
	 * sent as user_id unchecked.
	 */
	private long uid = -1;

	public GetShareFeedsTask(
			long uid,
			int feedType,
			int count,
			String minId,
			String maxId,
			Context context,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.uid = uid;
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
		// Unlike GetFavoriteFeedsTask, null bounds reach put here rather than failing in the
		// constructor.
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "user_id", uid);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/user_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>() {
		}.getType();
	}

}
