/*
 * Uploads a user's message types to "message_type_set.php". Once the reply parses, it clears
 * MessagePreferenceUtil's changed flag, so the flag is false after a successful upload.
 */
package com.dratera.android.task.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.android.util.MessagePreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.lang.reflect.Type;

public class SetMesTypeTask extends BaseTaskM<Object, Failture, Object> {

	private long uid = -1;
	private String types = null;
	
	public SetMesTypeTask(long uid, String types, Context context, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.uid = uid;
		this.types = types;
	}
	
	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "uid", uid);
		params = put(params, "types", types);
		post(params, null);
	}
	
	@Override
	public Object handleStringProxy(String responseBody) throws Exception {
		// The base parse runs first. If it throws, setIsChanged(false) is skipped and the flag
		// keeps its previous value, so a reply that fails to parse leaves the change marked.
		Object obj = super.handleStringProxy(responseBody);
		MessagePreferenceUtil.setIsChanged(false);
		MLog.d("messync", "update mes type: " + types);
		return obj;
	}

	@Override
	protected String getPartureUrl() {
		return "message_type_set.php";
	}
	
	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>(){}.getType();
	}
}
