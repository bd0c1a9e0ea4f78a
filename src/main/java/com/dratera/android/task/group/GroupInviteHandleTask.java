/*
 * Posts a reply to a group invitation for one user to group/invite_handle.json, sending the group
 * id, the user id and a fixed type of 1, and expects a reply with an untyped payload.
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

public class GroupInviteHandleTask extends
		BaseTask<Object, Failture, Object> {

	private final long groupId;
	private final long userId;

	public GroupInviteHandleTask(Context context, long groupId, long userId, TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.groupId = groupId;
		this.userId = userId;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

	@Override
	protected String getPartureUrl() {
		return "group/invite_handle.json";
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "uid", userId);
		// The type is hardcoded to 1 and no constructor argument changes it, so every instance
		// sends the same value.
		params = put(params, "type", 1);
		post(params, null);
	}
}
