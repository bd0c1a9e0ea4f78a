/*
 * Loads a page of all users from user/all_lists.json, sending a cursor and a page size, and parses
 * the result as a ZHResponse carrying ZHUserRes.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUserRes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetAllUsersTask extends BaseTask<ZHUserRes, Failture, Object> {
	
	private int count = 0;
	private long maxId = 0;
	
	public GetAllUsersTask(long maxId, int count, Context context, TaskCallback<ZHUserRes, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.count = count;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		// params is created up front instead of starting from null, and the values returned by put
		// below are discarded; post receives this same reference.
		RequestParams params = new RequestParams();
		
		// maxId travels under the key nextpage, not max_id.
		put(params, "nextpage", maxId);
		put(params, "count", count);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "user/all_lists.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUserRes>>() {
		}.getType();
	}
}
