/*
 * Posts a charge request with an amount and a channel to m_account/new_pay under the configured
 * API base URL. The tasks wrapped in ZHResponse parse their reply; this one gives the caller the
 * response text itself as its result.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

import java.lang.reflect.Type;

public class ApplyToChargeTask extends
        BaseTask<Object, Failture, Object> {

	private int amount;
	private String channel;
	
	public ApplyToChargeTask(Context context, int amount, String channel,
			TaskCallback<Object, Failture, Object> taskCallback) {
		super(context, taskCallback);
		this.amount = amount;
		this.channel = channel;
	}

	@Override
	public void execute() {
		
        RequestParams params = new RequestParams();
        put(params, "amount", amount);
        put(params, "channel", channel);

        post(params, null);
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_account/new_pay";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<Object>() {
        }.getType();
	}
	
	/**
	 * Returns the response body string unchanged as the task result, so callers get the text as it
	 * arrived instead of a parsed object.
	 */
	@Override
    protected Object handleStringProxy(String stringData) throws Exception {
		return stringData;
	}
	
}
