/*
 * Requests one page of friends shared with a given user, parsed as a page of ZHNewUser keyed by
 * String. The caller passes max_id for the page to load, and execute sends it together with the
 * user id.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSameFriendsTask extends
		BaseTask<ZHPageData<String, ZHNewUser>, Failture, Object> {
	private String max_id;
	private long user_id;

	public GetSameFriendsTask(Context context, long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.user_id = uid;
		this.max_id = max_id;
	}

	@Override
	public void execute() {
		// Here params starts as a new RequestParams rather than null. max_id is passed to put
		// without a null check, so a first-page call with null relies on how put handles null.
		RequestParams params = new RequestParams();
		params = put(params, "max_id", max_id);
		params = put(params, "user_id", user_id);
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "user/common_friends.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewUser>>>() {
		}.getType();
	}
}
