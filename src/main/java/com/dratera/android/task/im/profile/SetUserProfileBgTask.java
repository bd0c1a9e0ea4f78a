/*
 * Sets the user's profile background by posting the given image name as "image_id" to the
 * profile-image path. The reply is read as a response with an untyped Object payload.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SetUserProfileBgTask extends
		BaseTaskG<Object, Failture, Object> {

	/**
	 * The image name from the constructor, sent unchanged as the "image_id" parameter.
	 */
	String mImg;

	public SetUserProfileBgTask(Context context, String imgName,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.mImg = imgName;
	}

	@Override
	public void execute() {

		RequestParams params = null;
		params = put(params, "image_id", mImg);
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "m_user/set_profile_img";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
