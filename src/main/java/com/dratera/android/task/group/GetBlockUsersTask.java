/*
 * Posts group_id, max_id, min_id and count to /group/base_blacksheet_list.json, the list
 * GetBlackUsersTask reads, and parses ZHPageData<String, ZHUser>. Here the group ID arrives as a
 * String, and the path has a leading slash.
 */
package com.dratera.android.task.group;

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

public class GetBlockUsersTask extends
		BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {

	/**
	 * The count is 20 and is never reassigned, even though the field is not final.
	 */
	private int count = 20;
	private String group_id;
	private String max_id;
	private String min_id;

	public GetBlockUsersTask(
			String group_id,
			String max_id,
			String min_id,
			Context context,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.group_id = group_id;
		this.max_id = max_id;
		this.min_id = min_id;
	}

	@Override
	public void execute() {
		// As in GetBlackUsersTask, params is created first and the return value of put is not
		// reassigned.
		RequestParams params = new RequestParams();
		put(params, "group_id", group_id);
		put(params, "max_id", max_id);
		put(params, "min_id", min_id);
		put(params, "count", count);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/group/base_blacksheet_list.json";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
		}.getType();
	}

}
