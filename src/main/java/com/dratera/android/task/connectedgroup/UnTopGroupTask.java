/*
 * Reverses SetTopGroupTask by posting group_id and the pinned group's ID to m_joingroup/untop on
 * the server given by Configuration.GetGApiUrl(). The reply is a ZHResponse<Object>, so the caller
 * gets no typed payload.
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

public class UnTopGroupTask extends
		BaseTask<Object, Failture, Object> {

	long groupId; // 当前群号
	long topGroupId; // 置顶群号

	public UnTopGroupTask(Context context, long groupId, long topGrouId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.groupId = groupId;
		// The constructor's topGrouId parameter is stored as topGroupId.
		this.topGroupId = topGrouId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		// The key here is untop_group_id, not the top_group_id used by SetTopGroupTask, even
		// though the field has the same name.
		params = put(params, "untop_group_id", topGroupId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_joingroup/untop";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
