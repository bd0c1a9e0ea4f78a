/*
 * Fetches pages of Group from group/one_interest.json, sending only max_id and count, with count
 * fixed at 20. The reply is read as a ZHResponse wrapping a ZHPageData keyed by String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.Group;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetRecommendGroupTask  extends BaseTask<ZHPageData<String, Group>, Failture, Object>{
	private int count=20;
	/**
	 * Sent under max_id; a null value is handed to put as is.
	 */
	private String prev_id;
	
	

	public GetRecommendGroupTask(Context context,String prev_id,String next_id,
			TaskCallback<ZHPageData<String, Group>,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.prev_id=prev_id;
	}

	@Override
	public void execute() {
		// Null start; each put result is kept and the last one is posted.
		RequestParams params=null;
		params=put(params, "max_id", prev_id);
		params=put(params, "count", count);
		post(params,null);
	}

	@Override
	protected String getPartureUrl() {
		return "group/one_interest.json";
	}

	@Override 
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, Group>>>(){}.getType();
	}

}
