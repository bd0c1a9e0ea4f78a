/*
 * Loads one page of daily SquareFeed items from "/daily/list.json" using a count of 20 and a
 * max_id cursor. GetWeiTalkListTask extends this class and reuses its request and reply type with
 * a different path.
 */
package com.dratera.android.task.more;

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

public class GetDailyListTask extends
		BaseTask<ZHPageData<String, SquareFeed>, Failture, Object> {

	/**
	 * Static and final, so every page request asks for 20 items.
	 */
	private static final int COUNT = 20;
	private final String max_id;

	public GetDailyListTask(Context context, String max_id,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.max_id = max_id;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		params = put(params, "count", COUNT);
		params = put(params, "max_id", max_id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		// GetWeiTalkListTask overrides only this method; it takes execute() and the deserialize
		// type from here.
		return "/daily/list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, SquareFeed>>>() {
		}.getType();
	}
}
