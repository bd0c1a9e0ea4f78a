/*
 * Loads one page of ZHLookforSection entries from search/index.json by posting max_id and count.
 * The reply is read as a ZHResponse wrapping a ZHPageData keyed by String. The base URL comes from
 * BaseTask, because this class does not override it.
 */
package com.dratera.android.task.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.lookfor.ZHLookforSection;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLookforHomeTask extends
		BaseTask<ZHPageData<String, ZHLookforSection>, Failture, Object> {

	private int count;
	private final String maxId;

	public GetLookforHomeTask(
			Context context,
			int count,
			String maxId,
			TaskCallback<ZHPageData<String, ZHLookforSection>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.count = count;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// max_id is added with no null or empty check, so whatever value the caller passed,
		// including null, goes to put; the object put returns is kept for the next key.
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "search/index.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass keeps the nested generic type at runtime so Gson can build the
		// sections.
		return new TypeToken<ZHResponse<ZHPageData<String, ZHLookforSection>>>() {
		}.getType();
	}

}
