/*
 * Fetches the detail of a single feed by posting its weibo_id to m_feed/feed_detail through
 * BaseTaskM. The reply is read as a ZHResponse wrapping one GroupFeed.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetFeedTask extends BaseTaskM<GroupFeed,Failture,Object>{
	
	private final long weiboId;
	
	public GetFeedTask(Context context,long weiboId,
			TaskCallback<GroupFeed,Failture,Object> responseCallback) {
		super(context, responseCallback);
		this.weiboId=weiboId;
	}

	@Override
	public void execute() {
		// Begins as null; the object posted is whatever put returns.
		RequestParams params=null;
		params = put(params, "weibo_id", weiboId);
		post(params, null);
	}

	
	@Override
	protected String getPartureUrl() {
		return "m_feed/feed_detail";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<GroupFeed>>(){}.getType();
	}
}
