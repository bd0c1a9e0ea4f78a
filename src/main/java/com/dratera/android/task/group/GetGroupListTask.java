/*
 * Searches groups at m_search/group and returns a page of ZHNewGroup. The request goes to the base
 * URL from Configuration.GetGApiUrl instead of the inherited one. count is always sent, while
 * max_id, area, keyword and bussability are sent only when set. The reply is read as a ZHResponse
 * wrapping a ZHPageData keyed by String.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

/**
 * 获取群组列表.
 * 
 */
public class GetGroupListTask extends
		BaseTask<ZHPageData<String, ZHNewGroup>, Failture, Object> {

	private final String maxId;
	private final String area;
	private final String keyword;
	private final String bussability;
	/**
	 * Not final because execute may replace a non-positive value with COUNT.
	 */
	private int count;
	private static final int COUNT = 20;

	public GetGroupListTask(Context context, int count, String maxId, String area,
			String keyword,String bussability,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.maxId = maxId;
		this.count = count;
		this.area = area;
		this.keyword = keyword;
		this.bussability = bussability;
	}

	@Override
	public void execute() {
		RequestParams params = new RequestParams();
		// Falls back to COUNT for zero or negative input: count 0 or -5 sends 20, count 10 sends
		// 10. The field itself is overwritten, so a repeat execute also sends 20.
		if(count <= 0){
			count = COUNT;
		}
		put(params, "count", count);
		// Each optional filter is left out of the request when StringUtil.isNullOrEmpty reports it
		// null or empty, so the request carries no blank keys.
		if(!StringUtil.isNullOrEmpty(maxId)){
			put(params, "max_id", maxId);
		}
		if (!StringUtil.isNullOrEmpty(area)) {
			put(params, "area", area);
		}
		if (!StringUtil.isNullOrEmpty(keyword)) {
			put(params, "keyword", keyword);
		}
		if (!StringUtil.isNullOrEmpty(bussability)) {
			put(params, "bussability", bussability);
		}

		post(params, null);
	}

	
	/**
	 * Moves this one request to another API root; the path from getPartureUrl is taken relative to
	 * it.
	 */
	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/group";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>() {
		}.getType();
	}
}
