/*
 * Publishes a text post to feed/publish.json and expects the created SquareFeed back. An optional
 * ids string is sent as source. execute adds title, source and date_time only when they are set,
 * and always sends tag, type, privacy fixed to POST_PUBLIC, and the from marker.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class PostTextWithImageTask extends
		BaseTask<SquareFeed, Failture, Object> {
	/**
	 * Always sent as privacy, and no constructor argument changes it.
	 */
	private static final int POST_PUBLIC = 0;

	private String content = null;

	private String title = null;

	private String ids = null;

	private int tagId = -1;

	long dateTime = -1;

	int type = -1;

	public PostTextWithImageTask(int type, String content, String ids,
			String title, int tagId, long data, Context context,
			TaskCallback<SquareFeed, Failture, Object> callback) {
		super(context, callback, false);
		this.content = content;
		this.title = title;
		this.ids = ids;
		this.dateTime = data;
		this.tagId = tagId;
		this.type = type;
	}

	public void execute() {
		RequestParams params = null;
		params = put(params, "content", content);
		if (null != title && title.length() > 0)
			params = put(params, "title", title);
		params = put(params, "tag", tagId);

		// A null or empty ids string leaves source out entirely rather than sending an empty
		// value.
		if (ids != null && ids.length() > 0) {
			params = put(params, "source", ids);
		}

		// dateTime must be positive to be sent, so the -1 default omits it.
		if (dateTime > 0) {
			params = put(params, "date_time", dateTime);
		}

		// type is whatever the caller passed in; it is sent even when it is -1.
		params = put(params, "type", type);
		params = put(params, "privacy", POST_PUBLIC);
		//客户端标识
		params = put(params, "from", 8);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/publish.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
