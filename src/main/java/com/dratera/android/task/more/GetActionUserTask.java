/*
 * Fetches one page of action feeds from "act/get_free_list.json", filtered by a type string and
 * paged by an id cursor. The reply is read as ZHPageData keyed by String, with ActionFeed items.
 */
package com.dratera.android.task.more;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ActionFeed;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetActionUserTask extends
		BaseTask<ZHPageData<String, ActionFeed>, Failture, Object> {

	/**
	 * Type codes go out as the strings "0" to "3" in the "type" field. The constructor accepts any
	 * string and does not check it against these.
	 */
	public static final String TYPE_ALL_NOTICE = "0";
	public static final String TYPE_ONE_WEEK_NOTICE = "1";
	public static final String TYPE_ONE_MONTH_NOTICE = "2";
	public static final String TYPE_ALL_HISTROY = "3";

	private final String type;
	private final String next_id;
	/**
	 * The page size sent with each request; it is an instance field fixed at 20.
	 */
	private final int COUNT = 20;

	public GetActionUserTask(
			Context context,
			String type,
			String next_id,
			TaskCallback<ZHPageData<String, ActionFeed>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.type = type;
		this.next_id = next_id;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "type", type);
		params = put(params, "count", COUNT);
		// The cursor next_id is sent under the name "max_id".
		params = put(params, "max_id", next_id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "act/get_free_list.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ActionFeed>>>() {
		}.getType();

	}
}
