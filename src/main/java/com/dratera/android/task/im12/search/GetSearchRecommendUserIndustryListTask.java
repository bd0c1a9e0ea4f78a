/*
 * Loads one page of users from m_search/list_users_bytrade and reads the reply as ZHPageData of
 * ZHNewUser for the callback. No industry value is passed in, only count and an optional max_id.
 */
package com.dratera.android.task.im12.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetSearchRecommendUserIndustryListTask extends BaseTask<ZHPageData<String,ZHNewUser>, Failture, Object>{

	String maxId;
	int count = 20;

	public GetSearchRecommendUserIndustryListTask(Context context, String maxId,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
	}

	@Override
	public void execute() {

		RequestParams param = null;
		// put is first given null, and its return value is kept for the next call; count is fixed
		// at 20.
		param = put(param, "count", count);

		// With maxId null or empty, max_id is left out and only count is posted.
		if (!StringUtil.isNullOrEmpty(maxId)) {
			param = put(param, "max_id", maxId);
		}
		post(param, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/list_users_bytrade";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass lets Gson see the full ZHResponse of ZHPageData of ZHNewUser type
		// at runtime.
		return new TypeToken<ZHResponse<ZHPageData<String,ZHNewUser>>>() {
		}.getType();
	}

}
