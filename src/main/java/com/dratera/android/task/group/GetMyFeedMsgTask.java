/*
 * Pages through GroupFeedAction notices at m_feed/feednotice_tome through BaseTaskG. It sends only
 * count, min_id and max_id, and no group or user id. The reply is read as a ZHResponse wrapping a
 * ZHPageData keyed by String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeedAction;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取与自己相关的群组动态列表
 * 
 */
public class GetMyFeedMsgTask extends
BaseTaskG<ZHPageData<String, GroupFeedAction>, Failture, Object> {
	private final int count;
	/**
	 * The two bounds are public and final, so callers can read which page a task asked for.
	 */
	public final String maxId;
	public final String minId;

	public GetMyFeedMsgTask(Context context,
			int count,String minId,String maxId,
			TaskCallback<ZHPageData<String, GroupFeedAction>,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.count = count;
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		// Null start; each put result is kept and the last one is posted.
		RequestParams params = null;
		params = put(params,"count",count);
		params = put(params,"min_id",minId);
		params = put(params,"max_id",maxId);
		post(params,null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_feed/feednotice_tome";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupFeedAction>>>() {
		}.getType();
	}

}
