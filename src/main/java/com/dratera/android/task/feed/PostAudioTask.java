/*
 * Publishes an audio post to feed/publish_audio.json and expects the created SquareFeed back. The
 * constructor only stores the inputs. execute builds the form, attaching the audio file and adding
 * title and date_time only when they are set, then posts it.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

public class PostAudioTask extends
		BaseTask<SquareFeed, Failture, Object> {
	private String content = null;

	private String audioPath = null;

	private String title = null;

	/**
	 * The constructor overwrites all of these defaults, and tag is sent even when it is -1.
	 */
	private int tagId = -1;

	long dateTime = -1;

	/**
	 * The argument named data is the timestamp stored in dateTime.
	 */
	public PostAudioTask(String content, String audioPath, String title,
			int tagId, long data, Context context,
			TaskCallback<SquareFeed, Failture, Object> callback) {
		super(context, callback, false);
		this.content = content;
		this.audioPath = audioPath;
		this.tagId = tagId;
		this.title = title;
		this.dateTime = data;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "content", content);
		
		// The path is wrapped in a File without any check that the file exists, and a null path
		// sends the post with no resource part.
		if (null != audioPath) {
			File imageFile = new File(this.audioPath);
			params = put(params, "resource", imageFile);
		}
		
		if (null != title && title.length() > 0)
			params = put(params, "title", title);
		
		params = put(params, "tag", tagId);
		
		// Zero or a negative value leaves date_time out, as with the -1 default.
		if (dateTime > 0) {
			params = put(params, "date_time", dateTime);
		}
		
		//客户端标识
		params = put(params, "from", 8);
		
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/publish_audio.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<SquareFeed>>() {
		}.getType();
	}

}
