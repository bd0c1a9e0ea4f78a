/*
 * Performs one member-management action on a single user of a group. It posts the group id, user
 * id, action and mid to group/member_action.json and parses the reply as a ZHResExtra for the
 * callback. It is the single-user counterpart of the batch task, which sends a uids string instead
 * of one long uid.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHResExtra;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 圈子成员管理 添加管理员 删除负责人等
 *
 */
public class GroupMemberActionTask extends
		BaseTask<ZHResExtra, Failture, Object> {

	/**
	 * 将要执行的操作值
	 */
	private final String action;
	/**
	 * 用户id
	 */
	private long uid = -1;
	private final long groupId;

	/**
	 * Sent as mid alongside the action. Its -1 initial value is always replaced by the constructor
	 * argument.
	 */
	private long mid = -1;
	/**
	 * GroupMemberActionTask的构造函数
	 * 
	 * @param context
	 * @param uid
	 *            用户Id
	 * @param groupId
	 *            圈子Id
	 * @param action
	 *            将要执行的操作值
	 * @param callback
	 *            回调
	 */
	public GroupMemberActionTask(Context context, long uid, long groupId,
			String action, long mid, TaskCallback<ZHResExtra, Failture, Object> callback) {
		super(context, callback, false);
		this.uid = uid;
		this.groupId = groupId;
		this.action = action;
		this.mid = mid;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHResExtra>>(){}.getType();
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "uid", uid);
		params = put(params, "action", action);
		params = put(params, "mid", mid);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/member_action.json";
	}
}
