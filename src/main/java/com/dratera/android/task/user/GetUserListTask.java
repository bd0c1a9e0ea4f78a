/*
 * Searches users at m_search/user, with getBaseUrl pointing at Configuration.GetGApiUrl(). execute
 * fills in a default page size, always sends count and sends each string filter only when it has
 * content; the reply is ZHPageData of ZHNewUser keyed by String, so the maxId cursor travels as
 * text.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetUserListTask extends
		BaseTask<ZHPageData<String, ZHNewUser>, Failture, Object> {

	private static final int COUNT = 20;
	private int count;
	private final String area;
	private final String keyword;
	private final String maxId;
	private final String bussability;

	public GetUserListTask(Context context, int count, String maxId,
			String area, String keyword, String bussability,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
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

		// This writes the field itself, so a later execute on the same task also sends the
		// default; for example, a count of -5 becomes 20 and stays 20.
		if (count <= 0) {
			count = COUNT;
		}
		put(params, "count", count);
		// maxId, area, keyword and bussability are each skipped when StringUtil.isNullOrEmpty is
		// true for them, so a null value and an empty string both leave the key out.
		if (!StringUtil.isNullOrEmpty(maxId)) {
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

	@Override
	protected String getBaseUrl() {
		return Configuration.GetGApiUrl();
	}

	@Override
	protected String getPartureUrl() {
		return "m_search/user";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHNewUser>>>() {
		}.getType();
	}

}
