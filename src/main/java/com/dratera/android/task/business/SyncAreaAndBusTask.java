/*
 * Fetches the ZHSyncAreaAndBus data from search/filter_index.json in a single post, using the base
 * URL that BaseTask supplies.
 */
package com.dratera.android.task.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHSyncAreaAndBus;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 同步地区、供需类别等
 * 
 */
public class SyncAreaAndBusTask extends
		BaseTask<ZHSyncAreaAndBus, Failture, Object> {

	public SyncAreaAndBusTask(Context context,
			TaskCallback<ZHSyncAreaAndBus, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// Both arguments are null: the request carries no parameters, so the result does not
		// depend on anything the caller passes in.
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "search/filter_index.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass keeps ZHResponse<ZHSyncAreaAndBus> as a full generic type at
		// runtime for Gson.
		return new TypeToken<ZHResponse<ZHSyncAreaAndBus>>() {
		}.getType();
	}

}
