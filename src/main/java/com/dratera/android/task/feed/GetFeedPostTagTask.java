/*
 * Fetches a tag list by posting with no parameters to /feed/tags.json and reading the reply as
 * ZHResponse<ArrayList<Tag>>.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.Tag;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetFeedPostTagTask extends
		BaseTask<ArrayList<Tag>, Failture, Object> {

	public GetFeedPostTagTask(Context context,
			TaskCallback<ArrayList<Tag>, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// No parameters are built; the task has no fields of its own to send.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/feed/tags.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ArrayList<Tag>>>() {
		}.getType();
	}

}
