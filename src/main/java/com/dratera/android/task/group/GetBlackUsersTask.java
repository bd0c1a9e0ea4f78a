/*
 * Loads a page of a group's blacklisted users. It posts the group ID, max_id and min_id cursors
 * and a fixed count to group/base_blacksheet_list.json. GetBlockUsersTask calls the same path but
 * takes the group ID as a String.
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

public class GetBlackUsersTask extends
		BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {
	final private String maxId;
	final private String minId;
	/**
	 * The page size is fixed at 20; no constructor argument changes it.
	 */
	final private int count = 20;
	final private long group_Id;

	public GetBlackUsersTask(Context context, long group_Id, String maxId,
			String minId,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.group_Id = group_Id;
		this.maxId = maxId;
		this.minId = minId;
	}

	@Override
	public void execute() {
		// Unlike most tasks here, params is created up front and the return value of put is not
		// reassigned.
		RequestParams params = new RequestParams();
		put(params, "group_id", group_Id);
		put(params, "max_id", maxId);
		put(params, "min_id", minId);
		put(params, "count", count);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/base_blacksheet_list.json";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
		}.getType();
	}

}
