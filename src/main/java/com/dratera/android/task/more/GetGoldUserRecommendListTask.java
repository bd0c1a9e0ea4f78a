/*
 * Fetches a page of recommended ZHUser entries for one user from "user/get_recommend_list.json",
 * sending count, the max_id cursor and user_id. The reply is read as ZHPageData keyed by String.
 */
package com.dratera.android.task.more;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGoldUserRecommendListTask extends
		BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {

	/**
	 * Static and not final, so all instances share this value, and an assignment anywhere also
	 * changes later requests.
	 */
	private static int COUNT = 20;
	
	private final String max_id;
	private final long user_id;

	public GetGoldUserRecommendListTask(Context context,long user_id, String max_id,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.user_id = user_id;
		this.max_id = max_id;
	}

	@Override
	public void execute() {
		// Starts from a new RequestParams instead of null, and put's return value replaces it
		// after each call.
		RequestParams params = new RequestParams();
		params = put(params, "count", COUNT);
		params = put(params, "max_id", max_id);
		params = put(params, "user_id", user_id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/get_recommend_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
		}.getType();
	}
}
