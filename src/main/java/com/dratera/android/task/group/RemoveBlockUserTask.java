/*
 * Removes users from a group's block list in one POST to /group/remove_from_blacksheet.json. It
 * sends the group id and the uids string exactly as the caller built it.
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

public class RemoveBlockUserTask extends
		BaseTask<Object, Failture, Object> {

	private final long group_id;
	private final String uids;

	public RemoveBlockUserTask(Context context,long group_id,  String uids, TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.group_id = group_id;
		this.uids = uids;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

	@Override
	protected String getPartureUrl() {
		return "/group/remove_from_blacksheet.json";
	}

	@Override
	public void execute() {
		// As in GroupInviteUserTask, the params object is made here and put's return values are
		// not kept, so both fields reach post only through this instance.
		RequestParams params = new RequestParams();
        put(params, "group_id", group_id);
		put(params, "uids", uids);
		post(params, null);
	}
}
