/*
 * Posts a single IM group ID to group/chat_del.json. The reply is read as ZHResponse<Object>, so
 * the caller gets only success or failure.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DelRelatedIMGroupTask extends BaseTask<Object, Failture, Object> {

	private final long imGroupId;

	public DelRelatedIMGroupTask(Context context, long imGId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		imGroupId = imGId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "im_group_id", imGroupId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/chat_del.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
