/*
 * Fetches a paged user list for userId from relation/get_follow_users.json and parses it as
 * ZHPageData of ZHUser keyed by Long. Its body matches GetFansListTask line for line apart from
 * the path, so keeping the two in step means editing both.
 */
package com.dratera.android.task.user;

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

public class GetFollowerListTask extends BaseTask<ZHPageData<Long, ZHUser>, Failture, Object> {
	
	private long userId = 0;
	private long minId = 0;
	private long maxId = 0;
	private long count = 0;
	private long pageId = 0;
	
	public GetFollowerListTask(long userId, long minId, long maxId, long count, long pageId, Context context, TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userId = userId;
		this.minId = minId;
		this.maxId = maxId;
		this.count = count;
		this.pageId = pageId;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		put(params, "user_id", userId);
		
		// A negative value means omit: min_id, max_id, count and page are each added only when >=
		// 0, while user_id is sent whatever its value.
		if (minId >= 0) {
			put(params, "min_id", minId);
		}
		if (maxId >= 0) {
			put(params, "max_id", maxId);
		}
		if (count >= 0) {
			put(params, "count", count);
		}
		if (pageId >= 0) {
			put(params, "page", pageId);
		}
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "relation/get_follow_users.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<Long, ZHUser>>>() {}.getType();
	}
}
