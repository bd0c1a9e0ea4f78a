/*
 * Fetches a user's message type setting from "message_type_get.php". While the reply is parsed, a
 * usable value is copied into MessagePreferenceUtil before the callback sees it. The reply is read
 * as a ZHResponse wrapping a ZHPrimitiveObject<String>. handleStringProxy runs the base parse
 * first and then checks primitiveValue.
 */
package com.dratera.android.task.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHPrimitiveObject;
import com.dratera.android.task.BaseTaskM;
import com.dratera.android.util.MessagePreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetMesTypeTask extends
		BaseTaskM<ZHPrimitiveObject<String>, Failture, Object> {

	private long uid = -1;

	public GetMesTypeTask(long uid, Context context,
			TaskCallback<ZHPrimitiveObject<String>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.uid = uid;
		// priority is an inherited field, and this constructor sets it to 2 for every instance.
		priority = 2;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "uid", uid);
		post(params, null);
	}

	@Override
	public ZHPrimitiveObject<String> handleStringProxy(String responseBody)
			throws Exception {
		// If the base parse throws, the exception propagates and no setting is stored. In every
		// other case the parsed object is returned unchanged, whether or not it was stored.
		ZHPrimitiveObject<String> res = super
				.handleStringProxy(responseBody);
		// store the server-side message type setting unless it is unset
		if (res != null && !StringUtil.isNullOrEmpty(res.primitiveValue)
				&& !res.primitiveValue.equals("unset")) {
			MLog.d("messync", "get mes type: " + res.primitiveValue);
			MessagePreferenceUtil.updateSetting(res.primitiveValue);
		}
		return res;
	}

	@Override
	protected String getPartureUrl() {
		return "message_type_get.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPrimitiveObject<String>>>() {
		}.getType();
	}
}
