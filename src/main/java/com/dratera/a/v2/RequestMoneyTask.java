/*
 * Submits a cash-out request as a POST to m_account/e_cash on the GApi base URL. The request
 * carries an amount, a type and the card number, holder name and bank name. Each value is sent as
 * the string the caller supplied, and the reply is parsed as a ZHResponse that wraps a DataBean.
 */
package com.dratera.a.v2;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.a.model.DataBean;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class RequestMoneyTask extends BaseTask<DataBean, Failture, Object> {
	
	private String amount;
	private String type;
	
	private String card_no;
	private String card_name;
	private String bank_name;

	public RequestMoneyTask(Context con, String amount,String type,String card_no,String card_name,String bank_name,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(con, responseCallback);
		this.amount = amount;
		this.type = type;
		this.card_no = card_no;
		this.card_name = card_name;
		this.bank_name = bank_name;
	}

	@Override
	public void execute() {
		
		RequestParams params = new RequestParams();
		// The amount goes out as the caller's string exactly as given, with no parsing or
		// formatting here.
		put(params, "amount", amount);
		put(params, "type", type);
		put(params, "card_no", card_no);
		put(params, "card_name", card_name);
		put(params, "bank_name", bank_name);
		
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_account/e_cash";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// A TypeToken subclass preserves the generic type so Gson can deserialize the wrapped
		// DataBean.
		return new TypeToken<ZHResponse<DataBean>>() {
		}.getType();
	}

}
