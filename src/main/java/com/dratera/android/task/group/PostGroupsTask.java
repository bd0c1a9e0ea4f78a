/*
 * Publishes one post to several groups at once. It sends the text, the group ids as one string, an
 * optional image file, the type and a fixed from value to group/weibo_publish_multi.json. Unlike
 * PostGroupTask, which sends image ids, this task sends the image file itself under resource. The
 * reply is parsed as an untyped payload.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 在多个圈子发布
 *
 */
public class PostGroupsTask extends BaseTask<Object, Failture, Object> {
	/**
	 * 内容
	 */
	private String content = null;
	/**
	 * 图片路径
	 */
	private String imagePath = null;
	/**
	 * 类型
	 */
	private int type = -1;
	/**
	 * 圈子id
	 */
	private String groupIds = null;

	/**
	 * 构造函数
	 * 
	 * @param groupIds
	 *            圈子id
	 * @param type
	 *            类型
	 * @param content
	 *            内容
	 * @param imagePath
	 *            图片路径
	 * @param callback
	 *            回调
	 */
	public PostGroupsTask(String groupIds, int type, String content,
			String imagePath, Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.content = content;
		this.imagePath = imagePath;
		this.type = type;
		this.groupIds = groupIds;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "content", content);
		localRequestParams = put(localRequestParams, "group_id", groupIds);
		// The image file is attached only when the path is non-null and non-empty. An empty string
		// is treated the same as null here, unlike the null-only checks in the audio and comment
		// tasks.
		if (imagePath != null && imagePath.length() > 0) {
			localRequestParams = put(localRequestParams, "resource", new File(
					imagePath));
		}
		localRequestParams = put(localRequestParams, "type", type);
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_publish_multi.json";
	}
}
