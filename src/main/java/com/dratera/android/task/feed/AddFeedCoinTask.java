/*
 * Sends one coin grant for a feed: the constructor stores the feed id, coin amount and target, and
 * execute posts them as weibo_id, gold and target to feed/add_gold.json. The reply is declared as
 * ZHResponse<Object>, so the callback receives no typed payload.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class AddFeedCoinTask extends
		BaseTask<Object, Failture, Object> {

	/**
	 * Values for the target argument; the constructor stores target as given and does not check it
	 * against these two.
	 */
	public static final int ORIGINAL_FEED = 0;
	public static final int FORWAD_FEED = 1;

	private final long weiboId;
	private final long coin;
	private final int target;

	/**
	 * 给feed加金币
	 * 
	 * @param target
	 *            ORIGINAL_FEED 或 FORWAD_FEED
	 */
	public AddFeedCoinTask(Context context, int target, long feedId,
			int cointCount,
			TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.target = target;
		this.weiboId = feedId;
		// The int count is widened to long with no range check, so zero or negative counts are
		// sent as given.
		this.coin = cointCount;
	}

	@Override
	public void execute() {
		RequestParams params = null;

		params = put(params, "weibo_id", weiboId);
		params = put(params, "gold", coin);
		params = put(params, "target", target);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/add_gold.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}
}
