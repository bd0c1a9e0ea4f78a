/*
 * Publishes an audio post to a group. execute packs the text, the audio file, the group id and a
 * fixed from value into one POST to group/weibo_publish_audio.json. The reply is parsed as a
 * GroupFeed for the callback. The constructor takes the group id first and the Context after the
 * content and path, unlike the tasks that take Context first.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 发布圈子的音频
 *
 */
public class PostGroupAudioTask extends BaseTask<GroupFeed, Failture, Object> {
	/**
	 * 内容
	 */
	private String content = null;
	/**
	 * 音频路径
	 */
	private String audioPath = null;
	/**
	 * 圈子id
	 */
	private long groupId = 0;

	/**
	 * 发布圈子音频的构造函数
	 * 
	 * @param groupId
	 *            圈子id
	 * @param content
	 *            内容
	 * @param path
	 *            音频路径
	 * @param responseCallback
	 *            回调
	 */
	public PostGroupAudioTask(long groupId, String content, String path,
			Context context,
			TaskCallback<GroupFeed, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.content = content;
		this.audioPath = path;
		this.groupId = groupId;
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "content", content);
		// A null path skips the resource field, so the post goes out with text only. A non-null
		// path is wrapped in a File here, and the File object itself is handed to put.
		if (audioPath != null) {
			File audio = new File(audioPath);
			localRequestParams = put(localRequestParams, "resource", audio);
		}
		localRequestParams = put(localRequestParams, "group_id", groupId);
		// The from value is fixed and the same for every instance; no constructor argument changes
		// it.
		localRequestParams = put(localRequestParams, "from", 8);
		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/weibo_publish_audio.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<GroupFeed>>() {
		}.getType();
	}

}
