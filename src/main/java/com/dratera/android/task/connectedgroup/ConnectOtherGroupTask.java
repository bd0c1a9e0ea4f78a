/*
 * Links another group to the current one by posting group_id and group_agent to
 * m_joingroup/addjoin on the server given by Configuration.GetGApiUrl(). The reply is read as a
 * ZHResponse holding a ZHNewGroupVcard. The fields are package-private and not final, so code in
 * the same package can change them before execute() runs.
 */
package com.dratera.android.task.connectedgroup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 加入另一个群
 */
public class ConnectOtherGroupTask extends
		BaseTask<ZHNewGroupVcard, Failture, Object> {

	long id; // 当前群id
	/**
	 * Posted as group_agent; it is a String, while the current group's id is a long.
	 */
	String invideId;

	public ConnectOtherGroupTask(Context context, long id, String invideId,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.id = id;
		this.invideId = invideId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// params starts as null and the object returned by each put is kept for the next key.
		params = put(params, "group_id", id);
		params = put(params, "group_agent", invideId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_joingroup/addjoin";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass keeps the full generic type at runtime so Gson can build the
		// ZHNewGroupVcard.
		return new TypeToken<ZHResponse<ZHNewGroupVcard>>() {
		}.getType();
	}

}
