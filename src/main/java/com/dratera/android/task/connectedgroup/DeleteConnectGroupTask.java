/*
 * Removes one linked group from the current group by posting group_id and del_group_id to
 * m_joingroup/deljoin on the server given by Configuration.GetGApiUrl(). The reply type
 * ZHResponse<Object> gives the caller no typed payload, so success or failure reaches it only
 * through the callback.
 */
package com.dratera.android.task.connectedgroup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 删除牵线的群
 */
public class DeleteConnectGroupTask extends
		BaseTask<Object, Failture, Object> {
	long groupId; // 当前群号
	long delGroupId; // 被删的群号

	public DeleteConnectGroupTask(
			Context context,
			long groupId, long delGroupId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.groupId = groupId;
		this.delGroupId = delGroupId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// Neither ID is checked for zero or negative values; the caller's numbers are sent as they
		// are, and each put's returned object is kept for the next key.
		params = put(params, "group_id", groupId);
		params = put(params, "del_group_id", delGroupId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_joingroup/deljoin";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// Object as the payload type accepts whatever the data field holds.
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
