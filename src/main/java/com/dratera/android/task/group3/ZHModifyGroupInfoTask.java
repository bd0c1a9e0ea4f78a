/*
 * Sends changes to a group's details and expects the updated group card back. The constructor
 * stores the group id and four optional text fields. execute turns them into request parameters
 * and posts them, and the reply is parsed as the type from getDeserializeType.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ZHModifyGroupInfoTask extends
		BaseTask<ZHNewGroupVcard, Failture, Object> {
	long group_id;
	String description, type, name, group_pics;

	public ZHModifyGroupInfoTask(Context context, long group_id,
			String description, String type, String name, String group_pics,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.group_id = group_id;
		this.description = description;
		this.type = type;
		this.name = name;
		this.group_pics = group_pics;
	}

	@Override
	public void execute() {

		// The group id is always sent, but each text field is added only when it is non-null, so a
		// null argument leaves that field out of the request. params starts null, and the value
		// each put returns replaces it.
		RequestParams params = null;
		params = put(params, "group_id", group_id);
		if (description != null)
			params = put(params, "description", description);
		if (type != null)
			params = put(params, "type", type);
		if (name != null)
			params = put(params, "name", name);
		if (group_pics != null)
			params = put(params, "group_pics", group_pics);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/base_update.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHNewGroupVcard>>() {
		}.getType();
	}

}
