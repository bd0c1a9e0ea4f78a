/*
 * Fetches one page of public accounts from m_user/get_om_list. execute gathers the query values
 * and posts them. The three protected overrides give BaseTask the base address, the relative path
 * and the Gson type that turns the reply into ZHPageData of ZHIMPublicAccount for the callback.
 */
package com.dratera.android.task.im12.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.search.ZHIMPublicAccount;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

/**
 * 获取加入的公众号列表
 */
public class GetPublicAcountListTask extends BaseTask<ZHPageData<String,ZHIMPublicAccount>, Failture, Object>{


	String maxId;
	int count = 20;

	public GetPublicAcountListTask(Context context, String maxId,
			TaskCallback<ZHPageData<String, ZHIMPublicAccount>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
	}

	@Override
	public void execute() {

		RequestParams param = null;
		// param starts as null and the value put returns is kept, so each later put adds to that
		// same instance; count always goes out as 20.
		param = put(param, "count", count);

		// A null or empty maxId leaves max_id out of the request, so only count is sent.
		if (!StringUtil.isNullOrEmpty(maxId)) {
			param = put(param, "max_id", maxId);
		}
		post(param, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_user/get_om_list";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the nested generic type at runtime, which a plain
		// class literal would lose to erasure.
		return new TypeToken<ZHResponse<ZHPageData<String,ZHIMPublicAccount>>>() {
		}.getType();
	}

}
