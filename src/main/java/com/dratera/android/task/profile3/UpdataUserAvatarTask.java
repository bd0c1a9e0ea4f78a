/*
 * Uploads a new avatar image. The constructor keeps a local file path, execute wraps it in a File
 * and posts it as the "image" field to user/update_avatar.json, and the reply is parsed into a
 * ZHResponse carrying the updated UserDetail.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 更新用户头像图片
 */
public class UpdataUserAvatarTask extends
		BaseTask<UserDetail, Failture, Object> {

	/**
	 * The empty default is overwritten by the constructor, even when null is passed in.
	 */
	private String imagePath = "";

	public UpdataUserAvatarTask(Context context, String imagePath,
			TaskCallback<UserDetail, Failture, Object> responseCallback) {
		// This is the only task here that uses the three-argument super call, passing false.
		super(context, responseCallback, false);
		this.imagePath = imagePath;
	}

	@Override
	public void execute() {
		RequestParams requestParams = new RequestParams();
		// No existence or size check is made here, so a bad path is passed on as is.
		File  file = new File(imagePath);
		
		requestParams = put(requestParams, "image", file);
		post(requestParams, null);
	}


	@Override
	protected String getPartureUrl() {
		return "user/update_avatar.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<UserDetail>>() {
		}.getType();
	}
}
