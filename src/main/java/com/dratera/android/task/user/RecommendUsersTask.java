/*
 * Requests recommended users from user/recommend.json through BaseTask1 with no parameters,
 * parsing the payload straight into an ArrayList of ZHUser rather than a paged ZHPageData.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask1;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendUsersTask extends BaseTask1<ArrayList<ZHUser>, Failture, Object> {
	
	public RecommendUsersTask(Context context, TaskCallback<ArrayList<ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public void execute() {
		// post gets null for both arguments, so this class builds and sends no request fields.
		post(null, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "user/recommend.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ArrayList<ZHUser>>>() {}.getType();
	}
}
