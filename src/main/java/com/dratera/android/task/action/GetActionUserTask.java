/*
 * Posts a single id to act_users.php and reads the reply as a ZHResponse holding a
 * ZHActionUserList, the callback's result type.
 */
package com.dratera.android.task.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHActionUserList;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetActionUserTask extends BaseTaskM<ZHActionUserList, Failture, Object> {

	private long id;

	
	public GetActionUserTask(long id, Context context,
			TaskCallback<ZHActionUserList, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.id = id;
	}


	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "id", id);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "act_users.php";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the full generic type
		// ZHResponse<ZHActionUserList>, which erasure would drop from a plain class literal.
		return new TypeToken<ZHResponse<ZHActionUserList>>() {
		}.getType();
	}

}
