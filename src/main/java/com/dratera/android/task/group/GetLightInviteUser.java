/*
 * Posts a group_id and a uids value to /group/invite_all_list.json through BaseTask1. The reply is
 * read as a ZHResponse wrapping one ZHGroupLightUserItem.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHGroupLightUserItem;
import com.dratera.android.task.BaseTask1;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLightInviteUser extends
		BaseTask1<ZHGroupLightUserItem,Failture,Object> {

	private final long group_id;
	/**
	 * A single string sent under the uids key, so any list format inside it is up to the caller.
	 */
	private final String uid;
	
	public GetLightInviteUser(Context context,long group_id,String uid,
			TaskCallback<ZHGroupLightUserItem,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.group_id = group_id;
		this.uid = uid;
	}

	@Override
	public void execute() {
		// params is created up front, so the values put returns are not kept.
		RequestParams params = new RequestParams();
		put(params, "group_id", group_id);
		put(params, "uids", uid);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/group/invite_all_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHGroupLightUserItem>>() {
		}.getType();
	}
}
