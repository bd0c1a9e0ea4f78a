/*
 * Fetches sticky info by posting with no parameters to getStickyInfo.php and reading the reply as
 * ZHResponse<ZHStationStickyInfo>. It extends BaseTaskM rather than BaseTask, so request setup
 * comes from that base class, and its path has no feed/ prefix and ends in .php.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.ZHStationStickyInfo;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetStationStickyInfoTask extends
		BaseTaskM<ZHStationStickyInfo, Failture, Object> {

	public GetStationStickyInfoTask(
			Context context,
			TaskCallback<ZHStationStickyInfo, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
	}

	@Override
	public void execute() {
		post(null, null);
	}

	@Override
	protected String getPartureUrl() {
		return "getStickyInfo.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHStationStickyInfo>>() {
		}.getType();
	}

}
