/*
 * Sends the same max_id, count and lastmodify request to hottalk.php as GetSpecialTopicListTask.
 * Here the reply is parsed as a ZHResponse of ZHPageRefreshData with type arguments Long and
 * ZHSpecialTopic. Callers choose between the two classes by the result shape they need.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ZHSpecialTopic;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSpecialTopicListTask1 extends BaseTaskM<ZHPageRefreshData<Long, ZHSpecialTopic> , Failture, Object> {

	private long maxId = -1;
	
	private int count = 10;
	
	private long lastmodify = -1;

	public GetSpecialTopicListTask1(long maxId, int count, long lastmodify,
			Context context,
			TaskCallback<ZHPageRefreshData<Long, ZHSpecialTopic> , Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.count = count;
		this.lastmodify = lastmodify;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "max_id", maxId);
		params = put(params, "count", count);
		params = put(params, "lastmodify", lastmodify);
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "hottalk.php";
	}

	@Override
	protected Type getDeserializeType() {
		// The TypeToken must name the whole nested type. Keep it in step with the first type
		// argument of BaseTaskM above whenever either one changes.
		return new TypeToken<ZHResponse<ZHPageRefreshData<Long, ZHSpecialTopic>>>() {
		}.getType();
	}
}
