/*
 * Posts the action id under infoid, the user id under uid and the user name under name to
 * baoming.php. The reply is read as a ZHResponse holding ZHBannerData.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class JoinActionTask extends BaseTaskM<ZHBannerData, Failture, Object> {

	private long userId;
	private String userName;
	private long actionId;

	public JoinActionTask(long actionId, long userId, String userName,
			Context context,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.actionId = actionId;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The action id goes out as infoid here, while CancelJoinActionTask sends it as act_id, so
		// the two requests are not keyed alike.
		params = put(params, "infoid", actionId);
		params = put(params, "uid", userId);
		params = put(params, "name", userName);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "baoming.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHBannerData>>() {
		}.getType();
	}
}
