/*
 * Applies one member-management action to several users of a group in a single POST to
 * /group/member_action_batch.json. The caller passes the action as a string, usually one of the
 * constants declared here, and the user ids already joined into one string. execute sends both
 * with the group id. No deserialize type is overridden, so the reply is parsed by whatever the
 * base task provides.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

/**
 * 圈子成员管理 添加管理员 删除负责人等 批量提交
 *
 */
public class GroupMemberActionBatchTask extends
		BaseTask<Object, Failture, Object> {

	public static final int CODE1 = 88030;
	public static final int CODE2 = 88031;
	public static final int CODE3 = 88032;

	/**
	 * These are the values for the action field. The constructor accepts any string, so nothing
	 * limits a caller to this set.
	 */
	public static final String APPLY = "apply";
	public static final String APPROVE = "approve";
	public static final String QUIT = "quit";
	public static final String IGNORE = "ignore";
	public static final String KICKOFF = "kickoff";
	public static final String DEL_CONTROL = "del_control";
	public static final String ADD_CONTROL = "add_control";
	public static final String JOIN = "join";

	/**
	 * 将要执行的操作值
	 */
	private final String action;
	/**
	 * 用户id
	 */
	private final String uid;
	/**
	 * 圈子id
	 */
	private final long groupId;

	/**
	 * GroupMemberActionBatchTask的构造函数
	 * 
	 * @param context
	 * @param groupId
	 *            圈子Id
	 * @param uid
	 *            用户Id列表
	 * @param action
	 *            将要执行的操作值
	 * @param callback
	 *            回调
	 */
	public GroupMemberActionBatchTask(Context context, long groupId,
			String uid, String action,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback, false);
		this.uid = uid;
		this.groupId = groupId;
		this.action = action;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		// The single uid string is sent under the plural key uids, so one call can cover several
		// users.
		params = put(params, "uids", uid);
		params = put(params, "action", action);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/group/member_action_batch.json";
	}
}
