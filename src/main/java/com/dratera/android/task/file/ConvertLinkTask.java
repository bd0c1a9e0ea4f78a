/*
 * Posts a link to "link/brief.json" with the base class's common parameters and a "link" field,
 * and gives the base class the type used to parse the reply: a ZHResponse wrapping a
 * LinkToTemplateMgr.LinkConvertResult.
 */
package com.dratera.android.task.file;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.LinkToTemplateMgr;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ConvertLinkTask extends
		BaseTask<LinkToTemplateMgr.LinkConvertResult, Failture, Object> {

	private final String url;

	public ConvertLinkTask(String url, Context cxt,
			TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.url = url;
	}

	@Override
	public void execute() {
		// params starts as null and each helper returns the params to use next, so every call's
		// result must be reassigned or the added fields are lost.
		RequestParams params = null;
		params = applyCommonParams(params);
		params = put(params, "link", url);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "link/brief.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the nested generic type at runtime, which a class
		// literal would lose to erasure.
		return new TypeToken<ZHResponse<LinkToTemplateMgr.LinkConvertResult>>() {
		}.getType();
	}

}
