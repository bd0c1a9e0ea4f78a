/*
 * Posts group_id and a type to /group/member_all_list.json. The reply is read as a ZHResponse
 * wrapping one ZHGroupLightUserItem. The TYPE_ constants hold the admin, normal and all strings
 * this class defines for type.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHGroupLightUserItem;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLightInviteAdmin extends
BaseTask<ZHGroupLightUserItem,Failture,Object> {

	public static final String TYPE_ADMIN="admin";
	public static final String TYPE_NORMAL="normal";
	public static final String TYPE_All="all";

	/**
	 * Both values are sent as given; type is not checked against the constants.
	 */
	private final long group_id;
	private final String type;
	
	public GetLightInviteAdmin(Context context,long group_id,String type,
			TaskCallback<ZHGroupLightUserItem,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.group_id = group_id;
		this.type = type;
	}

	@Override
	public void execute() {
		// Null start; each put result is kept and the last one is posted.
		RequestParams params = null;
		params = put(params, "group_id", group_id);
		params = put(params, "type", type);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/group/member_all_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHGroupLightUserItem>>() {
		}.getType();
	}
}
