/*
 * Sends an expert registration form (name, phone, position, company, password) as a POST to
 * m_expert/doreg on the GApi base URL. The response is parsed as a ZHResponse that wraps a
 * DataBean, and the result goes to the callback given to the constructor.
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

public class RegisterTask extends BaseTask<DataBean, Failture, Object> {
	
	private String username;
	private String tel;
	private String position;
	private String company;
	private String password;

	public RegisterTask(Context con, String username,String tel,String position,String company,String password,
			TaskCallback<DataBean, Failture, Object> responseCallback) {
		super(con, responseCallback);
		this.username = username;
		this.tel = tel;
		this.position = position;
		this.company = company;
		this.password = password;
	}

	@Override
	public void execute() {
		
		RequestParams params = new RequestParams();
		// The form keys are the server's names, such as "uname" and "passwd", and differ from the
		// field names.
		put(params, "uname", username);
		put(params, "tel", tel);
		put(params, "position", position);
		put(params, "company", company);
		put(params, "passwd", password);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_expert/doreg";
	}

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps the generic argument so Gson can rebuild
		// ZHResponse<DataBean>, which a plain class literal cannot express.
		return new TypeToken<ZHResponse<DataBean>>() {
		}.getType();
	}

}
