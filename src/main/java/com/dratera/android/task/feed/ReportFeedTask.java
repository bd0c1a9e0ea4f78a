/*
 * Reports a feed item by posting its id and a fixed content type to m_feed/inform. It builds on
 * BaseTaskG rather than BaseTask, and it reads the reply as a ZHResponse of plain Object, so
 * callers get no specific result model.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ReportFeedTask extends BaseTaskG<Object, Failture, Object> {
	private long weiboId = -1;

	public ReportFeedTask(long weiboId, Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.weiboId = weiboId;
	}

	public void execute() {
		RequestParams params = null;
		params = put(params, "content_id", weiboId);
		// content_type is sent as the string "1", not as an int like the other numeric fields.
		params = put(params, "content_type", "1");
		
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/inform";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
