/*
 * Reuses GetDailyListTask's request (count 20 plus max_id) and its SquareFeed page decoding,
 * changing only the endpoint to "/tag/feed_list.json". Any change to the parent's execute() or
 * reply type also applies here.
 */
package com.dratera.android.task.more;

import android.content.Context;

import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class GetWeiTalkListTask extends GetDailyListTask {

	public GetWeiTalkListTask(Context context, String max_id,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		super(context, max_id, responseCallback);
	}

	@Override
	protected String getPartureUrl() {
		return "/tag/feed_list.json";
	}
}
