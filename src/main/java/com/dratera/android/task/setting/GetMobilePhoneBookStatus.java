/*
 * Reads the phone book status by posting with no parameters. The reply is parsed as a ZHResponse
 * wrapping a ZHPrimitiveObject of Integer.
 */
package com.dratera.android.task.setting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHPrimitiveObject;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMobilePhoneBookStatus extends BaseTaskM<ZHPrimitiveObject<Integer>, Failture, Object> {

	public GetMobilePhoneBookStatus(Context ctx,
			TaskCallback<ZHPrimitiveObject<Integer>, Failture, Object> responseCallback) {
		super(ctx, responseCallback);
	}

	@Override
	public void execute() {
		// No parameters are needed, so null is passed for both arguments of post.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "getMobilePhoneBook.php";
	}

	@Override
	protected Type getDeserializeType() {
		// The TypeToken subclass keeps the Integer type argument so Gson builds the wrapped value
		// with its declared type.
		return new TypeToken<ZHResponse<ZHPrimitiveObject<Integer>>>() {
		}.getType();
	}

}
