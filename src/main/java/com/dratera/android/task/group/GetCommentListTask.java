/*
 * Requests one page of GroupComment items for a weibo_id from m_feed/commentlist. The page is
 * bounded by min_id and max_id and sized by count. The reply is read as a ZHResponse wrapping a
 * ZHPageData keyed by String, the same type the callback receives.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetCommentListTask extends
BaseTaskM<ZHPageData<String, GroupComment>,Failture,Object> {

	/**
	 * Both bounds take whatever the constructor is given, which may be null; the null initializers
	 * are always overwritten there.
	 */
	private String minId = null;
	private String maxId = null;
	private final int count;
	private long weiboId = -1;
	
	public GetCommentListTask(int count,long weiboId,Context context, String minId,
			String maxId, TaskCallback<ZHPageData<String, GroupComment>,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId = weiboId;
		this.minId = minId;
		this.maxId = maxId;
		this.count = count;
	}

	@Override
	public void execute() {
		// Starts from null and keeps what each put returns, so post sends the params object that
		// the last put hands back.
		RequestParams params = null;
		params = put(params, "weibo_id", weiboId);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/commentlist";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupComment>>>() {
		}.getType();
	}
}
