/*
 * Posts a comment, or a reply to a comment, on a group feed item, optionally with an image.
 * execute sends the text, the feed id as weibo_id, the replied comment id, an optional image file,
 * the comment type and a fixed from value to m_feed/do_comment. The path is resolved against the
 * base URL from Configuration.GetGApiUrl() instead of the inherited one. The reply is parsed as an
 * untyped payload.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 发表圈子评论
 *
 */
public class PostGroupCommentTask extends BaseTask<Object, Failture, Object> {
	/**
	 * 评论的文本内容
	 */
	private String content = null;
	/**
	 * 评论的图片路径
	 */
	private String imagePath = null;
	/**
	 * 评论类型
	 */
	private int type = -1;
	/**
	 * 圈子的动态 id
	 */
	private long feedId = 0;
	/**
	 * 回复的评论id
	 */
	private long commentId = 0;

	/**
	 * 发表圈子评论构造方法
	 * 
	 * @param feedId
	 *            圈子动态的id
	 * @param type
	 *            评论类型
	 * @param content
	 *            发表的评论内容
	 * @param imagePath
	 *            评论的图片路径
	 * @param commentId
	 *            回复的评论id
	 * @param callback
	 *            回调
	 */
	public PostGroupCommentTask(long feedId, int type, String content,
			String imagePath, long commentId, Context context,
			TaskCallback<Object, Failture, Object> callback) {
		super(context, callback);
		this.content = content;
		this.imagePath = imagePath;
		this.type = type;
		this.feedId = feedId;
		this.commentId = commentId;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "content", content);
		localRequestParams = put(localRequestParams, "weibo_id", feedId);
		// reply_comment_id is always sent. The field starts at 0 and holds whatever the
		// constructor received.
		localRequestParams = put(localRequestParams, "reply_comment_id",
				commentId);

		// Only a non-null image path adds a resource file; with null, the comment carries text
		// alone.
		if (imagePath != null) {
			File image = new File(imagePath);
			localRequestParams = put(localRequestParams, "resource", image);
		}
		localRequestParams = put(localRequestParams, "type", type);
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/do_comment";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}
}
