/*
 * Requests a list from hottalk.php by posting max_id, count and lastmodify, and reads the reply as
 * a ZHResponse holding a ZHSpecialTopicList. GetSpecialTopicListTask1 sends the same fields to the
 * same path but parses the reply into a ZHPageRefreshData instead.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ZHSpecialTopicList;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSpecialTopicListTask extends BaseTaskM<ZHSpecialTopicList, Failture, Object> {

	private long maxId = -1;
	
	/**
	 * The start value 10, and the -1 values beside it, are always overwritten by the only
	 * constructor, so callers must pass every value themselves.
	 */
	private int count = 10;
	
	private long lastmodify = -1;

	public GetSpecialTopicListTask(long maxId, int count, long lastmodify,
			Context context,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.count = count;
		this.lastmodify = lastmodify;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		params = put(params, "lastmodify", lastmodify);
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "hottalk.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHSpecialTopicList>>() {
		}.getType();
	}
}
