/*
 * Forwards an existing group feed item to one or more groups with added text. It posts the source
 * feed id, the group ids string, the content and a fixed from value to group/weibo_transpond.json,
 * and the reply is parsed as an untyped payload. It pairs with SendToSquareTask, which sends the
 * same kind of fields but names the source key source_feed_id and posts to
 * group/weibo_convert.json.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 向多个圈子发布动态
 *
 */
public class SendBetweenGroupsTask extends BaseTask<Object, Failture, Object> {
	/**
	 * 要转发的圈子动态id
	 */
	private long sourceFeedId = -1;
	/**
	 * 圈子的id
	 */
	private String groupIds = null;
	/**
	 * 圈子的内容
	 */
	private String content = null;

	/**
	 * 向多个圈子发布动态的构造函数
	 * 
	 * @param sourceGroupFeedId
	 *            要转发的圈子动态id
	 * @param groupIds
	 *            圈子的id
	 * @param content
	 *            圈子的内容
	 * @param callback
	 *            回调
	 */
	public SendBetweenGroupsTask(long sourceGroupFeedId, String groupIds,
								 String content,  Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback, false);
		this.sourceFeedId = sourceGroupFeedId;
		this.groupIds = groupIds;
		this.content = content;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		// The source id is stored as sourceFeedId but sent under source_group_weibo_id. Its -1
		// default is always overwritten by the constructor.
		localRequestParams = put(localRequestParams, "source_group_weibo_id",
				sourceFeedId);
		localRequestParams = put(localRequestParams, "group_id", groupIds);
		localRequestParams = put(localRequestParams, "content", content);
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_transpond.json";
	}

}
