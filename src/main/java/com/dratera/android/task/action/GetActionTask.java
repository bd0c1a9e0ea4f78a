/*
 * Posts a type code and min_id and max_id bounds to officialhuodong.php and reads the reply as a
 * ZHResponse holding a ZHSubject.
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

public class GetActionTask extends BaseTaskM<ZHSubject, Failture, Object> {

	/**
	 * Values 0, 1 and 2 for the type field. NOTICE and HISTROY here are numbered the reverse of
	 * the same-named constants in GetActionStatusTask and ShareActionToUserTask.
	 */
	public static final int TYPE_ALL = 0;

	public static final int TYPE_NOTICE = 1;

	public static final int TYPE_HISTROY = 2;

	private long maxId = -1;

	private long minId = -1;

	private final int type;

	public GetActionTask(Context context, int type, long maxId, long minId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.type = type;
		this.maxId = maxId;
		this.minId = minId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// type is sent as given, with no check that it matches one of the constants above.
		params = put(params, "type", type);
		params = put(params, "min_id", minId);
		params = put(params, "max_id", maxId);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "officialhuodong.php";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHSubject>>() {
		}.getType();
	}
}
