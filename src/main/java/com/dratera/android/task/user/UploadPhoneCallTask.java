/*
 * Sends the phone-call text given at construction as the "user_behavior" parameter through post,
 * and expects the reply as a ZHResponse wrapping a PhoneCalldto.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group3.PhoneCalldto;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UploadPhoneCallTask extends BaseTask<PhoneCalldto, Failture, Object> {
	String mPhoneCall;
	public UploadPhoneCallTask(Context aContext,String aPhoneCall, 
			TaskCallback<PhoneCalldto, Failture, Object> responseCallback) {
		super(aContext, responseCallback);
		mPhoneCall = aPhoneCall;
	}
	
	@Override
	public void execute() {
		  RequestParams params = null;
		  // The params actually posted are whatever put returns, not the local started here.
		  params = put(params, "user_behavior", mPhoneCall);
		  post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return null;
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass preserves ZHResponse<PhoneCalldto> for Gson despite
		// type erasure.
		return new TypeToken<ZHResponse<PhoneCalldto>>() {
		}.getType();
	}
}
