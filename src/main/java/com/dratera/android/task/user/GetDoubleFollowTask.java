/*
 * Requests the double-follow list of one user from relation/get_double_follow.json through
 * BaseTask1, bounded by minId, maxId and count, and parses it as a ZHResponse of ZHLightUserList.
 * execute chains put from a null start, feeding each returned RequestParams into the next call.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHLightUserList;
import com.dratera.android.task.BaseTask1;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetDoubleFollowTask extends BaseTask1<ZHLightUserList, Failture, Object> {

	private long userId = 0;
	private long minId = 0;
	private long maxId = 0;
	private long count = 0;

	public GetDoubleFollowTask(long userId, long minId, long maxId,
			long count, Context context,
			TaskCallback<ZHLightUserList, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userId = userId;
		this.minId = minId;
		this.maxId = maxId;
		this.count = count;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// All four values are sent on every call with no check for negatives, unlike
		// GetFansListTask.
		params = put(params, "user_id", userId);
        params = put(params, "min_id", minId);
        params = put(params, "max_id",	 maxId);
        params = put(params, "count", count);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "relation/get_double_follow.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHLightUserList>>() {
		}.getType();
	}
}
