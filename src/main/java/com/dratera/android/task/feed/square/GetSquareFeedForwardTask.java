/*
 * Fetches one page of forwards of a feed item from feed/forward_list.json. It sends the same four
 * fields as GetSquareFeedCommentTask, but it extends BaseTask and reads the items as SquareFeed
 * keyed by String.
 */
package com.dratera.android.task.feed.square;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSquareFeedForwardTask extends BaseTask<ZHPageData<String,SquareFeed>, Failture, Object>{
	
	/**
	 * The constructor's type argument is stored here and sent as type.
	 */
	private int followType = 0; //默认值为0
	private int count = 0;
	private String maxId = null;
	private long weiboId = -1;
	
	public GetSquareFeedForwardTask(int type, int count, String maxId, long weiboId, Context context, TaskCallback<ZHPageData<String,SquareFeed>, Failture, Object> callback) {
		super(context, callback);
		this.followType = type;
		this.count = count;
		this.maxId = maxId;
		this.weiboId = weiboId;
	}
	
	public void execute() {
		RequestParams params = null;
		params = put(params, "type", followType);
		params = put(params, "count", count);
		// maxId is put even when it is null, just as in GetSquareFeedCommentTask.
		params = put(params, "max_id", maxId);
		params = put(params, "weibo_id", weiboId);
		
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/forward_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String,SquareFeed>>>(){}.getType();
	}
}
