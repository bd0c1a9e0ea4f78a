/*
 * Awards coins ("gold") to one item by posting its id, the coin amount and a type code to
 * gold/add.json. The reply is parsed as ZHResponse<Object>, so the caller learns only whether the
 * award succeeded.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class AddAllCoinTask extends BaseTask<Object, Failture, Object> {

	/**
	 * These codes are sent as "type". GetAllCoinListTask declares the same numbers (1, 12, 13, 14)
	 * for its gold_type.
	 */
	public final static int TYPE_SQUARE_FEED = 1;
	public final static int TYPE_GROUP_COMMENT = 12;
	public final static int TYPE_SQAURE_COMMENT = 13;
	public final static int TYPE_GROUP = 14;

	private final int type;
	private final long weiboId;
	private final long coin;

	public AddAllCoinTask(Context context, int type, long weiboId,
			int cointCount, TaskCallback<Object, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.type = type;
		this.weiboId = weiboId;
		// The int count from the constructor is widened into the long field.
		this.coin = cointCount;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "id", weiboId);
		params = put(params, "gold", coin);
		params = put(params, "type", type);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "/gold/add.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

}
