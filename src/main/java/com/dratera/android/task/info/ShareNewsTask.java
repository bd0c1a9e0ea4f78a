/*
 * Posts a news share request to "news/share.php" with the class id, resource id, resource URL and
 * target given to the constructor. The base task sends the post and reads the reply as a
 * ZHResponse with an untyped body, which goes to the callback.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ShareNewsTask extends
		BaseTaskM<Object, Failture, Object> {

	/**
	 * These fields are public and not final, so any value changed after construction is what
	 * execute() sends.
	 */
	public long classId;
	public long resId;
	public String resUrl;
	public String target;

	public ShareNewsTask(long classId, long resId, String resUrl,
			String target, Context context,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.classId = classId;
		this.resId = resId;
		this.resUrl = resUrl;
		this.target = target;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "classid", classId);
		params = put(params, "resid", resId);
		params = put(params, "resurl", resUrl);
		params = put(params, "target", target);
		post(params, null);
	}

	@Override
	public String getPartureUrl() {

		return "news/share.php";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the generic type ZHResponse<Object> at runtime,
		// which erasure would otherwise drop.
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
