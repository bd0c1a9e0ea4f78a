/*
 * Posts a comment on a feed to feed/add_comment.json: the constructor captures the text, feed id,
 * replied comment id and the isPost flag, execute turns them into form fields, and the reply is
 * read as ZHResponse<ZHRetweetRes>.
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

public class CommentTask extends
		BaseTask<ZHRetweetRes, Failture, Object> {

	private String content = null;
	private long commentId = -1;
	private long feedid = -1;
	private int isPost = -1;

	public CommentTask(String content, long feedid, int isPost,
			long commentId, Context context,
			TaskCallback<ZHRetweetRes, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.content = content;
		this.feedid = feedid;
		this.isPost = isPost;
		this.commentId = commentId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// A null content leaves the content field out entirely, while every field below is always
		// sent.
		if (content != null) {
			params = put(params, "content", content);
		}

		params = put(params, "reply_comment_id", commentId);
		params = put(params, "weibo_id", feedid);
		// isPost goes out under the key transpond, unchanged.
		params = put(params, "transpond", isPost);
		// from is a fixed 8 on every comment, the same value EditFeedTask sends.
		params = put(params, "from", 8);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/add_comment.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHRetweetRes>>() {
		}.getType();
	}

}
