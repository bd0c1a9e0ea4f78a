/*
 * Uploads a user image: execute wraps the stored path in a File, puts it into fresh request params
 * under "image" and posts them, with user/update_info.json as the relative URL and the reply
 * deserialized as a ZHResponse wrapping a ZHUser.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

public class UpdateUserInfoTask extends
		BaseTask<ZHUser, Failture, Object> {
	private String imagePath = "";

	public UpdateUserInfoTask(String aImagePath,Context aContext,
			TaskCallback<ZHUser, Failture, Object> responseCallback) {
		super(aContext, responseCallback, false);
		imagePath = aImagePath;
	}
	
	@Override
	public void execute() {
		RequestParams params = new RequestParams();

		File file = new File(imagePath);
		
		params = put(params, "image", file);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/update_info.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the generic arguments that erasure would
		// otherwise drop, so Gson sees the full type.
		return new TypeToken<ZHResponse<ZHUser>>() {
		}.getType();
	}
}
