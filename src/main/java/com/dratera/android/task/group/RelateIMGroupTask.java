/*
 * Links a group to an instant-messaging group id by posting both ids to group/chat_update.json.
 * The reply is parsed as an untyped payload.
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

public class RelateIMGroupTask extends BaseTask<Object, Failture, Object> {

	private final long gid;
	private final long imGroupId;

	public RelateIMGroupTask(Context context, long gid, long imGId, TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.gid = gid;
		this.imGroupId = imGId;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

	@Override
	protected String getPartureUrl() {
		return "group/chat_update.json";
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", gid);
		// The constructor's imGId is stored as imGroupId and sent here as im_group_id, while gid
		// goes out as group_id.
		params = put(params, "im_group_id", imGroupId);
		post(params, null);
	}
}
