/*
 * Fetches every group the user has joined by posting an IM group ID to group/my_list_all.json. The
 * reply is parsed as an ArrayList of Group.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.Group;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 获取所有我加入的群
 */
public class GetAllMyGroupTask extends
		BaseTask<ArrayList<Group>, Failture, Object> {

	private final long imGroupId;

	/**
	 * 
	 * @param context
	 * @param imGId
	 *            -1表示没有imGroupId这个字段
	 * @param responseCallback
	 */
	public GetAllMyGroupTask(Context context, long imGId,
			TaskCallback<ArrayList<Group>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.imGroupId = imGId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// This is sent even when it is -1, the documented "no IM group" value. CreateGroupTask, by
		// contrast, omits IDs that are not positive.
		params = put(params, "im_group_id", imGroupId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/my_list_all.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ArrayList<Group>>>() {
		}.getType();
	}
}
