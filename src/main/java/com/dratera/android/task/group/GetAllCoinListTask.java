/*
 * Loads one page of coin (Gold) records for a post. It posts count, a max_id cursor, the post ID
 * and a gold type to gold/get_gold.json, and parses the reply as ZHPageData keyed by String.
 */
package com.dratera.android.task.group;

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

public class GetAllCoinListTask extends
		BaseTask<ZHPageData<String, Gold>, Failture, Object> {

	/**
	 * These are values for gold_type and match AddAllCoinTask's TYPE_ constants; for example, 14
	 * is the group item type in both.
	 */
	public static final int GROUP_FEED = 14;
	public static final int SQUARE_COMMENT = 13;
	public static final int SQUARE_FEED = 1;
	public static final int GROUP_COMMENT = 12;

	private final int type;
	private int count = 0;
	/**
	 * The String type matches the String key type of ZHPageData.
	 */
	private String maxId = null;
	private long weiboId = -1;

	public GetAllCoinListTask(int type, int count, String maxId, long weiboId,
			Context context,
			TaskCallback<ZHPageData<String, Gold>, Failture, Object> responseCallback) {
		super(context, responseCallback);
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
		// The type goes under gold_type here, while AddAllCoinTask sends the same codes under
		// "type".
		params = put(params, "gold_type", type);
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
