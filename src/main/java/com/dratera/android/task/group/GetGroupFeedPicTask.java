/*
 * Lists GroupPic items for a group in pages of 20 by posting type, group_id, count, min_id and
 * max_id to picture/lists.json. The reply is read as a ZHResponse wrapping a ZHPageData keyed by
 * String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupPic;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 朋友圈下发动获得相册
 *
 *
 */
public class GetGroupFeedPicTask  extends BaseTask<ZHPageData<String, GroupPic>, Failture, Object>{


	private final String type;
	private final long group_id;
	private final String min_id;
	private final String max_id;
	
	/**
	 * Fixed page size sent as count on every request; the constructor offers no way to change it.
	 */
	private final int COUNT=20;
	/**
	 * A type value this class defines; the constructor accepts any string for type.
	 */
	public static final String TYPE_GROUP="group_feed";

	
	public GetGroupFeedPicTask(Context context,
			String type,long group_id,String min_id,String max_id,
			TaskCallback<ZHPageData<String, GroupPic>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.type=type;
		this.group_id=group_id;
		this.min_id=min_id;
		this.max_id=max_id;
	}

	@Override
	public void execute() {
		// params starts as a new object here rather than null, yet each put result is still kept.
		RequestParams params = new RequestParams();
		params = put(params, "type", type);
		params = put(params, "group_id", group_id);
		params = put(params, "count", COUNT);
		params = put(params, "min_id", min_id);
		params = put(params, "max_id", max_id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "picture/lists.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupPic>>>() {
		}.getType();
	}

}
