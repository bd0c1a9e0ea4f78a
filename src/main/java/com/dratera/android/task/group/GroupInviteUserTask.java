/*
 * Invites a batch of users to a group in one POST to /group/invite_batch.json. It sends the group
 * id, the inviting uid and the target ids, both ids as the strings the caller passed.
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

public class GroupInviteUserTask extends
		BaseTask<Object, Failture, Object> {

	private final long group_id;
	private final String uid;
	private final String target_ids;

	public GroupInviteUserTask(Context context,long group_id,  String uid, String target_ids, TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.group_id = group_id;
		this.uid = uid;
		this.target_ids = target_ids;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}

	@Override
	protected String getPartureUrl() {
		return "/group/invite_batch.json";
	}

	@Override
	public void execute() {
		// Unlike most sibling tasks, the params object is created here and put's return values are
		// discarded, so all three fields reach post only through this same instance.
		RequestParams params = new RequestParams();
        put(params, "group_id", group_id);
		put(params, "uid", uid);
		put(params, "target_ids", target_ids);
		post(params, null);
	}
}
