/*
 * Recommends a group feed item under a tag by posting the feed id, group id and tag to
 * group/recommend.json. GroupRecommendCancelTask is the task that undoes this.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

/**
 * 推荐
 *
 */
public class GroupRecommendTask extends BaseTask<Object, Failture, Object> {

	private long weiboId = -1;
	private long groupId = -1;
	private String tag;

	public GroupRecommendTask(Context context, long weiboId, long groupId,
			String tag,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId = weiboId;
		this.groupId = groupId;
		this.tag = tag;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "weibo_id", weiboId);
		// As in the cancel task, the group id is sent under comment_id. TopFeedTask posts to the
		// same endpoint but names it group_id and sends no tag.
		localRequestParams = put(localRequestParams, "comment_id", groupId);
		localRequestParams = put(localRequestParams, "tag", tag);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/recommend.json";
	}

}
