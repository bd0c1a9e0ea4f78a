/*
 * Withdraws a recommendation of a group feed item by posting the feed id and group id to
 * group/recommend_del.json. No deserialize type is overridden, so reply parsing follows the base
 * task.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

/**
 * 取消推荐
 *
 */
public class GroupRecommendCancelTask extends BaseTask<Object, Failture, Object> {

	private long weiboId = -1;
	private long groupId = -1;

	public GroupRecommendCancelTask(Context context, long weiboId,
			long groupId, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId = weiboId;
		this.groupId = groupId;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "weibo_id", weiboId);
		// The group id travels under the comment_id key, the same key GroupRecommendTask uses for
		// it.
		localRequestParams = put(localRequestParams, "comment_id", groupId);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/recommend_del.json";
	}

}
