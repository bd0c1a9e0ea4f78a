/*
 * Runs the same keyword search as GoogleSearchPicTask, with the same parameters, result type and
 * parsing, but against the web path instead of images.
 */
package com.dratera.android.task.googlesearch;

import android.content.Context;

import com.dratera.android.dto.googlesearch.GoogleSearchItem;
import com.dratera.android.dto.googlesearch.ZHGoogleSearchPageData;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * Google搜索网页
 * 
 * 
 */

public class GoogleSearchWebTask extends GoogleSearchPicTask {

	public GoogleSearchWebTask(
			Context context,
			String keyword,
			String start,
			int count,
			TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback) {
		super(context, keyword, start, count, responseCallback);
	}

	@Override
	protected String getPartureUrl() {
		// This is the only override; the request and the parsing come unchanged from the parent.
		return "web";
	}

}
