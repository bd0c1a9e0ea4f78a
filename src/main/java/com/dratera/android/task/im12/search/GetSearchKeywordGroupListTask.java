/*
 * Searches groups by keyword through m_search/group, one page per call. execute always sends
 * count. It adds max_id and keyword only when they are non-empty, and the reply is read as
 * ZHPageData of ZHNewGroup for the callback.
 */
package com.dratera.android.task.im12.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetSearchKeywordGroupListTask extends BaseTask<ZHPageData<String,ZHNewGroup>, Failture, Object>{

	String maxId,keyWord;
	int count = 20;
	public GetSearchKeywordGroupListTask(Context context,String maxId,String keyWord ,TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.keyWord = keyWord;
	}

	@Override
	public void execute() {
		RequestParams param = null;
		// The value put returns is reassigned each time because param begins as null.
		param = put(param, "count", count);

		// Leaving maxId null or empty omits max_id, so only count and any keyword are posted.
		if (!StringUtil.isNullOrEmpty(maxId)) {
			param = put(param, "max_id", maxId);
		}
		// An empty keyword is dropped rather than sent blank, so the request may then hold only
		// count and possibly max_id.
		if (!StringUtil.isNullOrEmpty(keyWord)) {
			param = put(param, "keyword", keyWord);
		}
		post(param, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/group";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String,ZHNewGroup>>>() {
		}.getType();
	}

}
