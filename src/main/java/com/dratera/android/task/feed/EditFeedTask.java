/*
 * Saves edits to an existing feed: the constructor stores id, text, title, tag and date, and
 * execute posts them to feed/modify.json, reading the reply as ZHResponse<SquareFeed> so the
 * callback gets the updated feed.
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

public class EditFeedTask extends
		BaseTask<SquareFeed, Failture, Object> {

	private String content = null;
	private String title = null;
	private long feedId;
	private long date;
	private int tagId;

	public EditFeedTask(long weiboid, String content, String title, int tag,
			long date, Context context,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.content = content;
		this.title = title;
		this.feedId = weiboid;
		this.date = date;
		this.tagId = tag;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// content and title are always put, even when null, unlike CommentTask which skips a null
		// content.
		params = put(params, "content", content);
		params = put(params, "title", title);
		params = put(params, "from", 8);

		params = put(params, "weibo_id", feedId);
		// Only a positive tag is sent; e.g. tag 0 or -1 leaves tag_id out, while tag 5 sends
		// tag_id=5.
		if (tagId > 0) {
			params = put(params, "tag_id", tagId);
		}
		params = put(params, "date_time", date);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/modify.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
