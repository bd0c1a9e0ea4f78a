/*
 * Posts max_id, count, child and lastmodify to weitalk.php and reads the reply as a ZHResponse
 * holding a ZHSpecialTopicList. The result type is the same as in GetSpecialTopicListTask, and the
 * request has one extra field.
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

public class GetWeiTalkTask extends BaseTaskM<ZHSpecialTopicList, Failture, Object> {

	private long maxId = -1;
	
	/**
	 * Held as a long although the constructor takes an int, so the int is widened on assignment
	 * and put gets a long value, as it does for maxId.
	 */
	private long count = 10;
	
	private int child;
	
	private long lastmodify = -1;

	public GetWeiTalkTask(long maxId, int count, int child, long lastmodify,
			Context context,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.count = count;
		this.child = child;
		this.lastmodify = lastmodify;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		params = put(params, "child", child);
		params = put(params, "lastmodify", lastmodify);
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "weitalk.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHSpecialTopicList>>() {
		}.getType();
	}
}
