/*
 * Posts a keyword to user/light_user_list.json and reads back a ZHResponse of ZHLightUserList.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHLightUserList;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class LightUserListTask extends BaseTask<ZHLightUserList, Failture, Object> {

	private String keyword = null;
	
	public LightUserListTask(String keyword, Context context, TaskCallback<ZHLightUserList, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.keyword = keyword;
		// This runs after super returns, so it replaces any priority the base constructor
		// assigned; the field is inherited and how it is used lies in the base class.
		this.priority = 2;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		
		// keyword is sent as given, with no check for null or empty.
		put(params, "keyword", keyword);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "user/light_user_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHLightUserList>>() {
		}.getType();
	}
}
