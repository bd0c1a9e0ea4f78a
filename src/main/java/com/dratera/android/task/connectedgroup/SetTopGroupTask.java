/*
 * Pins a linked group at the top of the current group's list by posting group_id and top_group_id
 * to m_joingroup/settop on the server given by Configuration.GetGApiUrl(). UnTopGroupTask reverses
 * this through m_joingroup/untop. The reply is a ZHResponse<Object>, so the caller gets no typed
 * payload.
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

public class SetTopGroupTask extends
		BaseTask<Object, Failture, Object> {

	long groupId; // 当前群号
	long topGroupId; // 置顶群号

	public SetTopGroupTask(
			Context context,
			long groupId,long topGroupId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.groupId = groupId;
		this.topGroupId = topGroupId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		// The group to pin goes out as top_group_id; params starts as null and each put's returned
		// object is kept.
		params = put(params, "top_group_id", topGroupId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_joingroup/settop";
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
