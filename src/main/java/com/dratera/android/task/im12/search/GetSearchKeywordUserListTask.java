/*
 * Searches users by keyword through m_search/user and reads each page as ZHPageData of ZHNewUser.
 * execute posts count, plus max_id and keyword when they are non-empty. Before the reply is
 * parsed, handleStringProxy edits the raw text and then hands it to the parent handler.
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

/**
 * 搜索关键字查询查询用户
 */
public class GetSearchKeywordUserListTask extends BaseTask<ZHPageData<String,ZHNewUser>, Failture, Object>{
	String maxId,keyWord;
	int count = 20;
	public GetSearchKeywordUserListTask(Context context,String maxId,String keyWord ,TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.keyWord = keyWord;
	}

	@Override
	public void execute() {
		RequestParams param = null;
		// count is 20 on every call, and the value put returns replaces the initially null param.
		param = put(param, "count", count);

		if (!StringUtil.isNullOrEmpty(maxId)) {
			param = put(param, "max_id", maxId);
		}
		// A null or empty keyWord is left out instead of being sent as a blank value.
		if (!StringUtil.isNullOrEmpty(keyWord)) {
			param = put(param, "keyword", keyWord);
		}
		post(param, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/user";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String,ZHNewUser>>>() {
		}.getType();
	}
	
	// Strips a boolean "last_online_time" value before deserialization
	@Override
	protected ZHPageData<String, ZHNewUser> handleStringProxy(String result)
			throws Exception {
		// Example: {"id":"7","last_online_time":false,"name":"a"} becomes {"id":"7","name":"a"},
		// so Gson never sees false for that field. Only the form followed by a comma matches, so
		// false as the last member of an object stays in the text. replaceAll reads the pattern as
		// a regex, but it holds no special characters and matches literally.
		if(result!=null && result.contains("\"last_online_time\":false,")){
			result = result.replaceAll("\"last_online_time\":false,", "");
		}
		
		return super.handleStringProxy(result);
	}


}
