/*
 * Searches users by keyword at user/search.json, sending a relation filter, a cursor and a page
 * size, and parses the reply as a ZHResponse of ZHUserRes.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUserRes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SearchUsersTask extends BaseTask<ZHUserRes, Failture, Object> {
	
	private String keyword = null;
	private int relation = 0;
	private int count = 0;
	private long maxId = 0;
	
	/**
	 * The arguments come in the order keyword, maxId, count, relation, while execute sends
	 * keyword, maxid, relation, count; positional callers must follow the constructor, not the
	 * request.
	 */
	public SearchUsersTask(String keyword, long maxId, int count, int relation, Context context, TaskCallback<ZHUserRes, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.keyword = keyword;
		this.relation = relation;
		this.count = count;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		put(params, "keyword", keyword);
		// The cursor key is maxid with no underscore, unlike the max_id key that other tasks send.
		put(params, "maxid", maxId);
		put(params, "relation", relation);
		put(params, "count", count);
		
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "user/search.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUserRes>>() {}.getType();
	}
}
