/*
 * Fetches a page of Gold entries for a feed item from gold/get_gold.json. In execute, the caller's
 * int type becomes the string gold_list_type, sent along with count, max_id and weibo_id.
 */
package com.dratera.android.task.feed.square;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.Gold;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSquareGoldsListTask extends
		BaseTask<ZHPageData<String, Gold>, Failture, Object> {
	/* 分页 */
	private int count = 0;
	private String maxId = null;
	private long weiboId = -1;

	/**
	 * Only the value 1 has a meaning of its own; every other value selects TYPE_COM_ALL.
	 */
	private final int type;
	/* 类型：myfol 关注，comAll 全部 */
	private static final String TYPE_MY_FOL = "myfol";
	private static final String TYPE_COM_ALL = "comAll";


	public GetSquareGoldsListTask(int type, int count, String maxId,
			long weiboId, Context context,
			TaskCallback<ZHPageData<String, Gold>, Failture, Object> callback) {
		super(context, callback);
		this.count = count;
		this.maxId = maxId;
		this.weiboId = weiboId;
		this.type = type;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "count", count);
		params = put(params, "max_id", maxId);
		params = put(params, "weibo_id", weiboId);
		
		// For example, type 1 sends myfol, while type 0, 2 or -1 each send comAll.
		if (1 == type) {
			params = put(params, "gold_list_type", TYPE_MY_FOL);
		} else {
			params = put(params, "gold_list_type", TYPE_COM_ALL);
		}

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "gold/get_gold.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, Gold>>>() {
		}.getType();
	}

}
