/*
 * Uploads the user's picture list from an IMUserDetail and expects the updated detail back.
 * execute reads only the images field and posts it as "user_pics".
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UpdataUserImageTask extends
		BaseTask<IMUserDetail, Failture, Object> {

	private IMUserDetail userDetail;

	public UpdataUserImageTask(Context context, IMUserDetail userDetail,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userDetail = userDetail;
	}

	@Override
	public void execute() {

		RequestParams params = null;

		// images must be non-null here, or endsWith throws. Exactly one trailing comma is cut, so
		// "a,b," is sent as "a,b", but "a,," becomes "a," because only one character is removed.
		if (userDetail.images.endsWith(",")) {
			 String images = userDetail.images.substring(0, userDetail.images.length()-1);
			 params = put(params, "user_pics", images);
		} else {
			 params = put(params, "user_pics", userDetail.images);
		}
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "user/info_update_all.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}
}
