/*
 * Requests one page of a user's feed from feed/user_list.json. The constructor stores the user id
 * and the feed type, and execute posts them as user_id and feed_type. getDeserializeType gives the
 * Gson type for the reply: a ZHResponse wrapping a ZHPageData of SquareFeed keyed by Long.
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

/**
 * 获取用户主页的简约，和完整
 */
public class GetUserFeedList extends
		BaseTask<ZHPageData<Long, SquareFeed>, Failture, Object> {

	/** 用户Id */
	private final long uid;

	/**
	 * Sent unchanged as feed_type; no range is checked here.
	 */
	private final long type;
 
	public GetUserFeedList(Context context, long uid, long type,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> callback) {
		super(context, callback);
		this.uid = uid;
		this.type = type;
	}

	@Override
	public void execute() {
		// params starts as null and is replaced by whatever each put returns, so every put must be
		// assigned back to params.
		RequestParams params = null;
		params = put(params, "feed_type", type);
		params = put(params, "user_id", uid);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/user_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the full generic type, which a plain class
		// literal would erase.
		return new TypeToken<ZHResponse<ZHPageData<Long, SquareFeed>>>() {
		}.getType();
	}

}
