/*
 * Publishes a post with text, an optional title and optional image ids to group id groupId. Two
 * constructors differ only in taking a title. Both store a caller-supplied local id that execute
 * sends as local_id. execute builds one POST to circle/weibo_publish_new.json carrying these
 * fields plus type and a fixed from value. getDeserializeType reads groupId to choose between a
 * group feed and a square feed as the reply type.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 发布圈子
 *
 */
public class PostGroupTask extends BaseTask<Object, Failture, Object> {
	/**
	 * 圈子内容
	 */
	private String content = null;
	/**
	 * 图片Id
	 */
	private String imageIds = null;
	/**
	 * 圈子的标签
	 */
	private int type = -1;
	/**
	 * 圈子id
	 */
	private long groupId = 0;
	/**
	 * 圈子标题
	 */
	private String title = null;

	private String localId;
	
	/**
	 * 发布圈子的构造函数
	 * 
	 * @param groupId
	 *            圈子id
	 * @param type
	 *            圈子的标签
	 * @param content
	 *            圈子内容
	 * @param imageIds
	 *            图片id
	 * @param callback
	 *            回调
	 */
	public PostGroupTask(String localId,long groupId, int type, String content,
			String imageIds, Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback,false);
		this.localId = localId;
		this.content = content;
		this.imageIds = imageIds;
		this.type = type;
		this.groupId = groupId;
	}
	/**
	 * 发布圈子的构造函数
	 * 
	 * @param groupId
	 *            圈子id
	 * @param type
	 *            圈子的标签
	 * @param title
	 *            圈子标题
	 * @param content
	 *            圈子内容
	 * @param imageIds
	 *            图片id
	 * @param callback
	 *            回调
	 */
	public PostGroupTask(String localId,long groupId, int type, String title,
			String content, String imageIds, Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback, false);
		this.localId = localId;
		this.content = content;
		this.imageIds = imageIds;
		this.type = type;
		this.groupId = groupId;
		this.title = title;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "local_id", localId);
		localRequestParams = put(localRequestParams, "content", content);
        // title is null when the shorter constructor was used, yet it is still passed to put like
        // every other field.
        localRequestParams = put(localRequestParams, "title", title);
		localRequestParams = put(localRequestParams, "group_id", groupId);
		// Image ids are added only when non-null and non-empty, so both null and "" leave out the
		// source field.
		if (imageIds != null && imageIds.length()>0) {
			localRequestParams = put(localRequestParams, "source", imageIds);
		}
		localRequestParams = put(localRequestParams, "type", type);
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "circle/weibo_publish_new.json";
	}

	@Override
	protected Type getDeserializeType() {
		// groupId chooses the reply type. For example, groupId 15 parses into GroupFeed, while 0
		// or -1 parses into SquareFeed. The callback is typed Object, so it receives either.
		return groupId>0?new TypeToken<ZHResponse<GroupFeed>>() {
		}.getType():new TypeToken<ZHResponse<SquareFeed>>() {
        }.getType();
	}
}
