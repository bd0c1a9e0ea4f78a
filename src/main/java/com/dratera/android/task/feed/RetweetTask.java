/*
 * Forwards an existing feed item, with optional added text, to feed/transpond.json and parses the
 * result as ZHRetweetRes. execute sends the source id as transpond_id, the comment flag, privacy 0
 * and the from marker.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHRetweetRes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class RetweetTask extends BaseTask<ZHRetweetRes, Failture, Object> {

	private String content = null;

	private long feedid = -1;

	/**
	 * Set from the constructor's isc argument and passed through as comment unchanged.
	 */
	private int isComment = -1;

	public RetweetTask(String content, long fid, int isc, Context context,
			TaskCallback<ZHRetweetRes, Failture, Object> callback) {
		super(context, callback, false);
		this.content = content;
		this.feedid = fid;
		this.isComment = isc;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// Only null content is left out; an empty string is still sent.
		if (null != content) {
			params = put(params, "content", content);			
		}
		params = put(params, "transpond_id", feedid);
		params = put(params, "comment", isComment);
		// privacy 0 is the same value that PostTextWithImageTask sends as POST_PUBLIC.
		params = put(params, "privacy", 0);
		//客户端标识
		params = put(params, "from", 8);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/transpond.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHRetweetRes>>() {
		}.getType();
	}

}
