/*
 * Posts an action id under act_id and a user id under uid to baoming_cancel.php, the relative path
 * that getPartureUrl returns. The reply is read as a ZHResponse holding ZHBannerData.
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

public class CancelJoinActionTask extends
		BaseTaskM<ZHBannerData, Failture, Object> {
	private long userId;
	private long actionId;

	public CancelJoinActionTask(long actionId, long userId, Context context,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback) {
		// false is passed as the third base-class argument, as JoinActionTask also does, while the
		// other action tasks use the two-argument constructor.
		super(context, responseCallback, false);
		this.actionId = actionId;
		this.userId = userId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "act_id", actionId);
		params = put(params, "uid", userId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "baoming_cancel.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHBannerData>>() {
		}.getType();
	}

}
