/*
 * Posts a min_id and max_id pair to userhuodong.php and reads the reply as a ZHResponse holding a
 * ZHSubject. It sends the same bounds as GetActionTask, without a type field, to a different path.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetUserActionTask extends BaseTaskM<ZHSubject, Failture, Object> {

	/**
	 * The -1 start value is always replaced by the constructor argument.
	 */
	private long maxId = -1;

	private long minId = -1;

	public GetUserActionTask(Context context, long maxId, long minId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.maxId = maxId;
		this.minId = minId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "userhuodong.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHSubject>>() {
		}.getType();
	}

}
