/*
 * Lists the groups linked to a given group, 20 at a time, from m_joingroup/joinlist on the server
 * given by Configuration.GetGApiUrl(). execute() always posts group_id and count, and adds max_id
 * only when the cursor is not null or empty. The reply is read as a ZHResponse wrapping a
 * ZHPageData of ZHNewGroup.
 */
package com.dratera.android.task.connectedgroup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetConnectedGroupListTask extends
		BaseTask<ZHPageData<String, ZHNewGroup>, Failture, Object> {

	long groupId; // 当前群号
	int count;
	String maxId; // 翻页maxid，没有可不说

	public GetConnectedGroupListTask(
			Context context,
			long groupId, String maxId,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.groupId = groupId;
		// The page size is fixed at 20 here; the constructor has no count parameter.
		this.count = 20;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "group_id", groupId);
		params = put(params, "count", count);
		// For example, maxId null or "" sends only group_id and count=20, while maxId "abc" also
		// sends max_id=abc.
		if (!StringUtil.isNullOrEmpty(maxId)) {
			params = put(params, "max_id", maxId);
		}

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_joingroup/joinlist";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous subclass keeps the nested generic type at runtime so Gson can build the
		// ZHNewGroup list.
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>() {
		}.getType();
	}
}
