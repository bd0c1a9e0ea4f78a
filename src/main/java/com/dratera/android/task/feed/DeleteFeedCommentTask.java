/*
 * Deletes one comment by posting its id as comment_id to feed/del_comment.json; the reply is
 * declared as ZHResponse<Object>, so the callback gets no typed payload.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteFeedCommentTask extends
		BaseTask<Object, Failture, Object> {

	/**
	 * The -1 default is always replaced by the constructor argument, so it is never what gets
	 * sent.
	 */
	private long commentId = -1;

	public DeleteFeedCommentTask(long commentId, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.commentId = commentId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "comment_id", commentId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/del_comment.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
