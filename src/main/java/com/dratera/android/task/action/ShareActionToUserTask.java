/*
 * Posts a target user id, an action id and a free-text content string to huodong_share.php and
 * reads the reply as a ZHResponse of plain Object. The three values are fixed by the constructor
 * and nothing here changes them afterwards, so each share needs a new task.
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

public class ShareActionToUserTask extends BaseTaskM<Object, Failture, Object> {

	/**
	 * TYPE_HISTROY is 1 and TYPE_NOTICE is 2 here, as in GetActionStatusTask but the reverse of
	 * GetActionTask.
	 */
	public static final int TYPE_ALL = 0;

	public static final int TYPE_HISTROY = 1;

	public static final int TYPE_NOTICE = 2;

	private long userId = -1;
	
	private String content = null;

	private long actionId = -1;

	public ShareActionToUserTask(Context context, long userId, String content,
			long actionId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userId = userId;
		this.content = content;
		this.actionId = actionId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The user id is sent as target_uid, not as uid as in the signup tasks.
		params = put(params, "target_uid", userId);
		params = put(params, "act_id", actionId);
		params = put(params, "content", content);
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "huodong_share.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
