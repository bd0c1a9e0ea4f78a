/*
 * Sends a like or an unlike for one group feed item to the server as a single POST. The
 * constructor fixes the feed id and the direction. getPartureUrl picks the endpoint from that
 * direction, and execute builds a one-field request. getDeserializeType tells the inherited task
 * to parse the reply into a paged map of GroupGood entries for the callback.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 圈子的点赞和取消点赞
 *
 */
public class GoodActionTask extends
		BaseTaskG<ZHPageData<String, GroupGood>, Failture, Object> {

	// 圈子动态id
	private long weiboId = -1;

	// 是否为点赞操作
	private boolean praise = true;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param praise
	 *            是否为点赞操作
	 * @param weiboId
	 *            圈子动态id
	 * @param callBack
	 *            回调
	 */
	public GoodActionTask(Context context, boolean praise, long weiboId,
			TaskCallback<ZHPageData<String, GroupGood>, Failture, Object> callBack) {
		super(context, callBack);
		this.weiboId = weiboId;
		this.praise = praise;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, GroupGood>>>() {
		}.getType();
	}

	@Override
	public void execute() {
		RequestParams localRequestParams = null;
		localRequestParams = put(localRequestParams, "weibo_id", weiboId);

		post(localRequestParams, null);
	}

	@Override
	protected String getPartureUrl() {
		// praise true selects feed_praise and false selects feed_unpraise, so the same weibo_id
		// request serves both directions; for example new GoodActionTask(ctx, false, 42, cb) posts
		// to m_feed/feed_unpraise.
		return praise ? "m_feed/feed_praise" : "m_feed/feed_unpraise";
	}
}
