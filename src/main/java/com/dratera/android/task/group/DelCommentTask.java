/*
 * Deletes one comment from a post by posting both IDs to group/comment_del.json. The reply is
 * parsed as a page of group comments keyed by String, and that page is what the callback receives.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Delete a comment of a weibo
 */
public class DelCommentTask extends
		BaseTask<ZHPageData<String, GroupComment>, Failture, Object> {

	/**
	 * The -1 initial values are always overwritten by the constructor.
	 */
	private long weiboId = -1;
	private long commentId = -1;

	public DelCommentTask(
			Context context,
			long weiboId,
			long commentId,
			TaskCallback<ZHPageData<String, GroupComment>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId = weiboId;
		this.commentId = commentId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "weibo_id", weiboId);
		params = put(params, "comment_id", commentId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/comment_del.json";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Type getDeserializeType() {
		// The payload type must match this task's result type, ZHPageData<String, GroupComment>,
		// because that parsed page is what the callback receives.
		return new TypeToken<ZHResponse<ZHPageData<String, GroupComment>>>() {
		}.getType();
	}

}
