/*
 * Posts an action id and a user id to baoming_status.php and reads the reply as a ZHResponse of
 * plain Object, which leaves callers an untyped result.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetActionStatusTask extends BaseTaskM<Object, Failture, Object> {

	/**
	 * TYPE_HISTROY is 1 and TYPE_NOTICE is 2 here, the reverse of GetActionTask, so the two sets
	 * of constants cannot be swapped for each other.
	 */
	public static final int TYPE_ALL = 0;

	public static final int TYPE_HISTROY = 1;

	public static final int TYPE_NOTICE = 2;

	/**
	 * The -1 start value is always replaced, because the only constructor overwrites it.
	 */
	private long userId = -1;

	private long actionId = -1;

	public GetActionStatusTask(Context context, long userId, long actionId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.actionId = actionId;
		this.userId = userId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "act_id", actionId);
		params = put(params, "uid", userId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "baoming_status.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
