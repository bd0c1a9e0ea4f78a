/*
 * Sends an existing group feed item to the square with added text. It posts the source feed id,
 * the groupdIds string, the content and a fixed from value to group/weibo_convert.json, and parses
 * the reply as an untyped payload.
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
 * 向圈友广场发布动态
 *
 */
public class SendToSquareTask extends BaseTask<Object, Failture, Object> {
	/**
	 * 原始的圈子动态id
	 */
	private long sourceFeedId = -1;
	/**
	 * 圈子的id
	 */
	private String groupdIds;
	/**
	 * 内容
	 */
	private String content;

	/**
	 * 向圈友广场发布动态的构造函数
	 *
	 */
	public SendToSquareTask(long sourceFeedId, String groupdIds, String content,
							Context context,TaskCallback<Object, Failture, Object> callback) {
		super(context, callback, false);
		this.sourceFeedId = sourceFeedId;
		this.groupdIds = groupdIds;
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
		// The key here is source_feed_id, while SendBetweenGroupsTask sends the same kind of id as
		// source_group_weibo_id. The names differ per endpoint, so copying one task's fields into
		// the other would change the key that is sent.
		localRequestParams = put(localRequestParams, "source_feed_id",
				sourceFeedId);
		localRequestParams = put(localRequestParams, "group_id", groupdIds);
		localRequestParams = put(localRequestParams, "content", content);
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_convert.json";
	}

}
