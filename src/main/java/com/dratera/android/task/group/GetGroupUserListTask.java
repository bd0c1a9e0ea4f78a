/*
 * Lists members of a group at group/member_list.json, filtered by a type string such as the
 * constants below. Results come in pages of 40, bounded by max_id and min_id. The reply is read as
 * a ZHResponse wrapping a ZHPageData of GroupMember keyed by String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupMember;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 群组用户列表，自己加入的群
 *
 *
 */
public class GetGroupUserListTask  extends BaseTask<ZHPageData<String, GroupMember>, Failture, Object>{


	private final String type;
	private final long group_id;
	/**
	 * Fixed page size, sent as count on every request.
	 */
	private final int count=40;
	
	/**
	 * Type strings this class defines; the constructor does not check that the type it receives is
	 * one of them.
	 */
	public static final String JOINED="joined";//自己加入的群
	public static final String APPLY="apply";//申请入群
	public static final String NORMAL="normal";//普通成员
	public static final String ADMIN="admin";//管理员
	public static final String CONTROLLER="controller";//群主
	
	private final String maxId;
    private final String minId;

    
	public GetGroupUserListTask(Context context, long group_id, String type, int page, String maxId,
             String minId,
			TaskCallback<ZHPageData<String, GroupMember>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.group_id=group_id;
		this.type=type;
		this.maxId=maxId;
		this.minId=minId;
	}

	@Override
	public void execute() {
		// Starts null; the params posted are the ones the last put returns.
		RequestParams params = null;
		params = put(params, "group_id", group_id);
		params = put(params, "type", type);
		params = put(params, "count", count);
		params = put(params, "max_id", maxId);
		params = put(params, "min_id", minId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/member_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupMember>>>() {
		}.getType();
	}

}
