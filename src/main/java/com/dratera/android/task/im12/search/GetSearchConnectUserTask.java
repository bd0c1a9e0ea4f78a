/*
 * Posts a keyword to m_search/associate_user and hands the reply, read as a ZHPageData of String
 * values, to the callback. Only connect_keyword can be sent, with no count or max_id, and the
 * constructor passes two extra true flags to BaseTask.
 */
package com.dratera.android.task.im12.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetSearchConnectUserTask extends BaseTask<ZHPageData<String,String>, Failture, Object>{

	String ConnectKeyword;
	public GetSearchConnectUserTask(Context context,String ConnectKeyword ,TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback) {
		super(context, responseCallback, true, true);
		this.ConnectKeyword = ConnectKeyword;
	}
	
	@Override
	public void execute() {
		
		RequestParams param = null;
		// When the keyword is null or empty, no put runs and post receives a null param.
		if (!StringUtil.isNullOrEmpty(ConnectKeyword)) {
			param = put(param, "connect_keyword", ConnectKeyword);
		}
		post(param, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/associate_user";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass captures the nested generic reply type so Gson can rebuild it
		// despite erasure.
		return new TypeToken<ZHResponse<ZHPageData<String, String>>>() {
		}.getType();
	}

}
