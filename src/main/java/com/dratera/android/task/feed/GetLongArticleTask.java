/*
 * Fetches one long article by posting the feed id as weibo_id to feed/load_article_weibo_id.json
 * and reading the reply as ZHResponse<ZHLongArticle>.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHLongArticle;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取长文章详情
 * 
 */
public class GetLongArticleTask extends
		BaseTask<ZHLongArticle, Failture, Object> {

	/**
	 * Set once from the constructor's id, so the -1 default is never sent.
	 */
	private long weiboId = -1;

	public GetLongArticleTask(long id, Context context,
			TaskCallback<ZHLongArticle, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		weiboId = id;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// 根据动态id获取长文章
		params = put(params, "weibo_id", weiboId);

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "feed/load_article_weibo_id.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The anonymous TypeToken subclass keeps ZHLongArticle as the payload type at runtime,
		// which Gson needs to build that class instead of a generic map.
		return new TypeToken<ZHResponse<ZHLongArticle>>() {
		}.getType();
	}

}
