/*
 * Requests one page of activities for a given user from m_activity/actlist_withme on the server
 * given by Configuration.GetGApiUrl(), posting count, uid and max_id. execute() builds the
 * parameters and posts them. The reply text then goes through handleStringProxy, which removes a
 * false city_info entry before handing the text to the base class, and getDeserializeType()
 * supplies the ZHResponse-wrapped page type.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class ZHUserMyActivityTask extends BaseTaskG<ZHPageData<String, ZHNewActivity>, Failture, Object>
{

	private final int count;
	/**
	 * The constructor always overwrites this initial -1 with the uid it is given.
	 */
	private long uid = -1;
	private final String maxId;

	public ZHUserMyActivityTask(Context context, int count,long uid, String maxId,
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback)
	{
		super(context, responseCallback);

		this.maxId = maxId;
		this.count = count;
		this.uid = uid;
	}

	@Override
	public void execute()
	{
		RequestParams params = new RequestParams();
		// The RequestParams created above is filled in place; put's return value is not used here.
		put(params, "count", count);
		put(params, "uid", uid);
		put(params, "max_id", maxId);
		post(params, null);
	}
	
	@Override
	protected ZHPageData<String, ZHNewActivity> handleStringProxy(
			String stringProxy) throws Exception {
		// A null or empty reply goes to the base class unchanged, with no text replacement.
		if(StringUtil.isNullOrEmpty(stringProxy))
		{
			return super.handleStringProxy(stringProxy) ;
		}
		
		String proxy = stringProxy;
		
		// 去掉值为 false 的 city_info 字段，避免解析出错
		proxy = proxy.replace("\"city_info\":false,", "");
		
		// Only the exact text "city_info":false, with its trailing comma and no spaces is removed,
		// e.g. {"a":1,"city_info":false,"b":2} becomes {"a":1,"b":2}; a false city_info written
		// last in its object, with no comma after it, is left in place.
		return super.handleStringProxy(proxy);
	}

	@Override
	protected String getBaseUrl()
	{
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl()
	{
		return "m_activity/actlist_withme";
	}

	@Override
	protected Type getDeserializeType()
	{
		// The empty anonymous subclass keeps the full generic type at runtime, so Gson knows both
		// the wrapper and the page's element types.
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>()
		{
		}.getType();
	}
}
