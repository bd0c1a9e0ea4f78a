/*
 * Runs an image search over HTTP GET, sending the result count, start offset and keyword as query
 * parameters. The reply is parsed through the GoogleSearchResponse envelope that GoogleSearchTask
 * unwraps into a page of GoogleSearchItem. GoogleSearchWebTask reuses all of this and changes only
 * the path segment.
 */
package com.dratera.android.task.googlesearch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.googlesearch.GoogleSearchItem;
import com.dratera.android.dto.googlesearch.ZHGoogleSearchPageData;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

import java.lang.reflect.Type;

/**
 * Google搜索图片
 * 
 * 
 */

public class GoogleSearchPicTask
		extends
		GoogleSearchTask<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> {

	/**
	 * The initial 6 has no effect on constructed instances, because the only constructor always
	 * overwrites it.
	 */
	private int count = 6;
	private final String start;
	private final String keyword;

	public GoogleSearchPicTask(
			Context context,
			String keyword,
			String start,
			int count,
			TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback) {
		// Passes true for shouldCancel explicitly, the same value GoogleSearchTask's two-argument
		// constructor uses.
		super(context, responseCallback, true);
		this.keyword = keyword;
		this.start = start;
		this.count = count;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "rsz", count);
		params = put(params, "start", start);
		params = put(params, "q", keyword);
		get(params, null);
	}

	@Override
	protected String getPartureUrl() {
		// Path segment that selects image search; a subclass overrides only this to reach another
		// search type.
		return "images";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Type getDeserializeType() {
		// This names the envelope type, not the page type, because
		// GoogleSearchTask.handleStringProxy parses the whole envelope and returns only its data
		// field.
		return new TypeToken<GoogleSearchResponse<ZHGoogleSearchPageData<GoogleSearchItem>>>() {
		}.getType();
	}

}
