/*
 * Posts an error report text and a user id to catchexception.php on the M API base, with no
 * callback to notify. The report is also logged when the task is constructed.
 */
package com.dratera.android.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHUpgrade;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class SendExceptionTask extends BaseTaskM  <Object, Failture, Object> {
	private String content;
	private long uid;

	public SendExceptionTask(String content, long uid, Context c) {
		super(c, null);
		this.content = content;
		this.uid = uid;
		MLog.e("excp",content);
	}

	@Override
	public void execute() {
		RequestParams params = null;

		// An empty or null report leaves out the excep field, while uid is always sent.
		if (!StringUtil.isNullOrEmpty(content)) {
			params = put(params, "excep", content);
		}
		params = put(params, "uid", uid);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "catchexception.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUpgrade>>() {
		}.getType();
	}
}
