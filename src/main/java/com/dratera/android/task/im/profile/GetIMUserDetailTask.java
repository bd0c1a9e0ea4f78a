/*
 * Fetches one user's profile details by user id and parses them into IMUserDetail. execute posts
 * the id as "user_id". Before parsing, handleStringProxy edits the raw reply text, then hands it
 * to the parent's handling, which uses the type from getDeserializeType.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetIMUserDetailTask extends
		BaseTaskG<IMUserDetail, Failture, Object> {

	private long uid;

	public GetIMUserDetailTask(Context context, long uid,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.uid = uid;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "user_id", uid);
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "m_user/get_base_info";
	}

	@Override
	protected IMUserDetail handleStringProxy(String content) throws Exception {
		// drop a boolean "last_online_time" that does not fit the dto's type
		if (!StringUtil.isNullOrEmpty(content)) {
			// The match is on literal text that includes the trailing comma, so a false value
			// written as the last field, or with spaces, is left in place. For example,
			// {"a":1,"last_online_time":false,"b":2} becomes {"a":1,"b":2}.
			content = content.replace("\"last_online_time\":false,", "");
		}
		return super.handleStringProxy(content);
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}
}
