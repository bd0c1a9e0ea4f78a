/*
 * Posts a group_ids value to group/can_forward_list.json and reads the reply as a ZHResponse
 * wrapping an ArrayList of LightGroupInfo, which is also the result type the callback is typed
 * for. execute builds and posts the params, getPartureUrl names the relative endpoint, and
 * getDeserializeType gives the Gson type for the base class to parse the reply with.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.LightGroupInfo;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetCanSendGroupsTask extends
		BaseTask<ArrayList<LightGroupInfo>,Failture,Object> {

	/**
	 * Sent as one string; this class neither splits nor checks it.
	 */
	private String groupIds;

	public GetCanSendGroupsTask(Context context, String groupIds,
			TaskCallback<ArrayList<LightGroupInfo>,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.groupIds = groupIds;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// params is created just above, so put's return value does not need to be kept here.
		put(params, "group_ids", groupIds);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/can_forward_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ArrayList<LightGroupInfo>>>() {
		}.getType();
	}
}
