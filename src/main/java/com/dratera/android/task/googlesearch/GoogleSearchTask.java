/*
 * Base class for the search tasks. It points requests at the configured search host and adds
 * referer, version and per-user quota parameters to every request. It then turns the raw JSON body
 * into the subclass's result type. Subclasses supply execute, the path and the envelope type
 * through getDeserializeType.
 */
package com.dratera.android.task.googlesearch;

import android.content.Context;

import com.dratera.android.blog.Configuration;
import com.dratera.android.gson.BlogGsonHelper;
import com.dratera.android.task.BaseTask;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;

import java.lang.reflect.Type;

/**
 * Google Search对应的所有task的基类，主要负责和服务器交互通用的过程。
 * 
 * 
 */

public abstract class GoogleSearchTask<S, F, P> extends BaseTask<S, F, P> {

	public GoogleSearchTask(Context context,
			TaskCallback<S, F, P> responseCallback) {
		super(context, responseCallback, true);

	}

	public GoogleSearchTask(Context context,
			TaskCallback<S, F, P> responseCallback, boolean shouldCancel) {
		super(context, responseCallback, shouldCancel);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected S handleStringProxy(String responseBody) throws Exception {
		// The subclass must return a GoogleSearchResponse type here, because the assignment on the
		// next line assumes that shape.
		Type listType = getDeserializeType();
		GoogleSearchResponse<S> res = BlogGsonHelper.getGson().fromJson(
				responseBody, listType);
		// Gson returns null for an empty body, so an empty reply is raised as an exception rather
		// than passed on as a null result.
		if (res == null) {
			throw new Exception(
					"server response the request, but return nothing.");
		}
		// Any status other than 200, for example 403, is thrown as a ZHException carrying that
		// code and the responseDetails text.
		if (res.status_code != 200) {
			ZHException ex = new ZHException(res.status_code, 0, res.status_desc);
			throw ex;
		}
		return res.data;
	}

	@Override
	protected F handleFailureMessageInBackGround(Throwable e,
			String responseBody) {
		// Every failure is wrapped as a Failture holding the body and its cause. The unchecked
		// cast holds only when F is Failture, as it is for the search tasks shown.
		return (F) new Failture(responseBody, e);
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.getGoogleSearchHostUrl();
	}

	@Override
	protected RequestParams applyCommonParams(RequestParams params) {
		// BaseTask's common params are applied first, and a new set is created if that returns
		// null, so the three keys below are always added.
		params = super.applyCommonParams(params);
		if (params == null) {
			params = new RequestParams();
		}
		params.put("Referer", "http://www.sample.example");
		params.put("v", "1.0");
		// The quota key carries the current user's ID as text.
		params.put("quotaUser",
				String.valueOf(AppPreference.getInstance().getUserID()));
		return params;
	}
}
