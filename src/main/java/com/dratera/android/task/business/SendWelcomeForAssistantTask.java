/*
 * Posts a welcome request to m_assistant/welcome on the server given by
 * Configuration.GetGApiUrl(), sending the target ID as to_id together with a key. The reply type
 * ZHResponse<Object> puts no fixed shape on the returned data.
 */
package com.dratera.android.task.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SendWelcomeForAssistantTask extends
		BaseTask<Object, Failture, Object> {

	private final long id;
	private final String key;

	public SendWelcomeForAssistantTask(Context context, long id, String key,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.id = id;
		this.key = key;
	}

	@Override
	public void execute() {
		RequestParams params = null;

		// The id field goes out under the name to_id.
		params = put(params, "to_id", id);
		params = put(params, "key", key);

		post(params, null);
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "/m_assistant/welcome";
	}

	@Override
	protected Type getDeserializeType() {
		// With Object as the payload type, Gson fills the data with its generic maps, lists or
		// primitives rather than a DTO.
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
