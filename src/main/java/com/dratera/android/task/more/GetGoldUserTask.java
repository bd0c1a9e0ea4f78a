/*
 * Fetches a page of GoldUser entries from "user/medal_user_list.json", bounded by both min_id and
 * max_id cursors and filtered by an integer type. The reply is read as ZHPageData keyed by String.
 */
package com.dratera.android.task.more;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.GoldUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGoldUserTask extends
		BaseTask<ZHPageData<String, GoldUser>, Failture, Object> {

	/**
	 * Values meant for the type field. The constructor takes any int and sends it unchanged.
	 */
	public final static int TYPE_GOLD = 1;
	public final static int TYPE_ALL = 2;

	/**
	 * The page size, 20 on every request because it is final and set inline.
	 */
	private final int count = 20;
	private final String maxId;
	private final String minId;
	private final int type;

	public GetGoldUserTask(
			Context context,
			String min_id,
			String max_id,
			int type,
			TaskCallback<ZHPageData<String, GoldUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.minId = min_id;
		this.maxId = max_id;
		this.type = type;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "count", count);
		// Both bounds are put on every request, whichever of them the caller fills in.
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "type", type);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/medal_user_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GoldUser>>>() {
		}.getType();
	}
}
