/*
 * Runs a keyword search by posting an optional keyword and an optional page number to the search
 * path. The callback result type is a list of ZHUser.
 */
package com.dratera.android.task.search;

import android.content.Context;

import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class SearchUserTask extends BaseTask<ArrayList<ZHUser>, Failture, Object> {

	/**
	 * A null keyword means none was given, and execute then leaves the keyword out of the request.
	 */
	private String kerword = null;
	/**
	 * The default of -1 means no page was given.
	 */
	private int page = -1;

	public SearchUserTask(String kerword, int page, Context context,
			TaskCallback<ArrayList<ZHUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.kerword = kerword;
		this.page = page;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// A null keyword is omitted entirely rather than sent as an empty value.
		if (kerword != null) {
			params.put("kerword", kerword);
		}

		// Only positive pages are sent, so 0 or -1 drops the key. The number is sent as its
		// decimal text; for example, page 3 becomes "3".
		if (page > 0) {
			params.put("page", String.valueOf(page));
		}
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "search/statuses";
	}

}
