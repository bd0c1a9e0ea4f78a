/*
 * Loads one page of DailyUser entries from "daily/landers.json", posting a count of 20 and the
 * caller's max_id cursor. The reply is read as ZHPageData keyed by String.
 */
package com.dratera.android.task.more;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.DailyUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetDailyUserListTask extends
		BaseTask<ZHPageData<String, DailyUser>, Failture, Object> {

	private static final int COUNT = 20;
	/**
	 * Fixed at construction, so moving to the next page needs a new task built with the next
	 * cursor.
	 */
	private final String max_id;

	public GetDailyUserListTask(Context context, String max_id,
			TaskCallback<ZHPageData<String, DailyUser>, Failture, Object> responseCallback) {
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
		return "daily/landers.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the nested generic type, so Gson can build
		// DailyUser items instead of untyped maps.
		return new TypeToken<ZHResponse<ZHPageData<String, DailyUser>>>() {
		}.getType();
	}
}
