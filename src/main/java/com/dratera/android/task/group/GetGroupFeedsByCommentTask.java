/*
 * Loads GroupFeeds for a group from group/weibo_good_list.json, paged by min_id, max_id and count.
 * The reply is read as a ZHResponse wrapping GroupFeeds. The handleSuccessStringMessage override
 * passes the body straight to the base class.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 根据评论的发布时间获取朋友圈数据.
 * 
 */
public class GetGroupFeedsByCommentTask extends
		BaseTask<GroupFeeds, Failture, Object> {
	private String minId = null;
	private String maxId = null;
	private final int count;
	private long groupId = -1;

	public GetGroupFeedsByCommentTask(int count, long groupId, Context context, String minId,
			String maxId, TaskCallback<GroupFeeds, Failture, Object> responseCallback) {
		// The third argument, false, goes to BaseTask as given.
		super(context, responseCallback,false);
		this.groupId = groupId;
		this.minId = minId;
		this.maxId = maxId;
		this.count = count;
	}

	@Override
	public void execute() {
		// Starts null; each later put builds on what the earlier one returned.
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_good_list.json";
	}

	/**
	 * Returns the base class's parse of the body unchanged, so any exception it throws reaches the
	 * caller.
	 */
	@Override
	public GroupFeeds handleSuccessStringMessage(String responseBody)
			throws Exception {
		return super.handleSuccessStringMessage(responseBody);
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<GroupFeeds>>() {
		}.getType();
	}
}
