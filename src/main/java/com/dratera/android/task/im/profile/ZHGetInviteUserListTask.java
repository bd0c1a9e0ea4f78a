/*
 * Loads one page of users invited by a given user, with a fixed page size. execute sends count,
 * max_id and user_id. The reply text is cleaned in handleStringProxy, then the parent parses it
 * into a page of ZHNewUser keyed by String.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class ZHGetInviteUserListTask extends
		BaseTaskG<ZHPageData<String, ZHNewUser>, Failture, Object> {

	/**
	 * The page size, sent as "count" on every request.
	 */
	private final int count = 20;
	private String maxId = null;
	/**
	 * -1 is only the initial value, and the constructor always replaces it with the caller's id.
	 */
	private long userId = -1;

	public ZHGetInviteUserListTask(Context context, long userId,
			String maxId,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userId = userId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "count", count);
		params = put(params, "max_id", maxId);
		params = put(params, "user_id", userId);
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "m_user/invited_friends";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewUser>>>() {
		}.getType();
	}

	@Override
	protected ZHPageData<String, ZHNewUser> handleStringProxy(String content) throws Exception {
		// drop fields whose values do not fit the dto's types
		if (!StringUtil.isNullOrEmpty(content)) {
			// Both removals match literal text with a trailing comma, so a field written last or
			// with other spacing survives. For example, {"total":"","data":[]} becomes
			// {"data":[]}.
			content = content.replace("\"total\":\"\",", "");
			content = content.replace("\"last_online_time\":false,", "");
		}
		return super.handleStringProxy(content);
	}
}
