/*
 * Pages through the GroupGood entries for a weibo_id at m_feed/users_praised_onefeed. It sends the
 * same weibo_id, min_id, max_id and count keys as GetCommentListTask. The reply is read as a
 * ZHResponse wrapping a ZHPageData keyed by String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGoodListTask extends
BaseTaskM<ZHPageData<String, GroupGood>,Failture,Object> {

	private String minId = null;
	private String maxId = null;
	private final int count;
	private long weiboId = -1;
	
	public GetGoodListTask(int count,long weiboId,Context context, String minId,
			String maxId, TaskCallback<ZHPageData<String, GroupGood>,Failture,Object> responseCallback) {
		// Passes an extra false to the base constructor, where GetCommentListTask uses the
		// two-argument form.
		super(context,responseCallback,false);
		this.weiboId = weiboId;
		this.minId = minId;
		this.maxId = maxId;
		this.count = count;
	}

	@Override
	public void execute() {
		// Each put result is reassigned because the chain begins from null.
		RequestParams params = null;
		params = put(params, "weibo_id", weiboId);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/users_praised_onefeed";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupGood>>>() {
		}.getType();
	}
}
