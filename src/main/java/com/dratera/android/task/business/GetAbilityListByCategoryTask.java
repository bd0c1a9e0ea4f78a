/*
 * Asks the server for the child categories under one parent category ID, posting it as pid to
 * ability/loads_bypid.json. The reply is read as a ZHResponse wrapping a ZHPageData of strings.
 * The base URL is whatever BaseTask supplies, because this class does not override it.
 */
package com.dratera.android.task.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 给分类ID，获取下属子分类
 * 
 */
public class GetAbilityListByCategoryTask extends
		BaseTask<ZHPageData<String, String>, Failture, Object> {

	private long pid; // 父分类 ID

	public GetAbilityListByCategoryTask(Context context, long catoryId,
			TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		// The constructor's catoryId is stored here and posted as pid.
		pid = catoryId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The object returned by put replaces the initial null params.
		params = put(params, "pid", pid);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "ability/loads_bypid.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, String>>>() {
		}.getType();
	}

}
