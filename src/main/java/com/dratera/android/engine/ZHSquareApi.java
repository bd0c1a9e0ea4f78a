/*
 * Contract for feed operations: paged feed lists (latest, followed, two hot rankings), a feed's
 * forwards, comments and gold records, single-feed details, tags, coin giving, favourites and a
 * sticky item. Every method returns void and delivers its result or a Failture through the
 * TaskCallback passed last. Callers must therefore handle each outcome inside that callback.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.Gold;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.square.ZHStationStickyInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

/**
 * ZHSquareApi.java 微链接口接口定义
 * 
 */
public interface ZHSquareApi extends WeiboEngineBase {

	/**
	 * Paged lists take minId and maxId as String cursors. In ZHSquareImpl this method and
	 * getFollowed build the same task and differ only in a fixed flag.
	 */
	public void getLatestFeeds(
			int feedType,
			int count,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);

	public void getFollowed(
			int feedType,
			int count,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);

	/**
	 * maxId pages the list and weiboId picks the feed whose forwards are listed; the comment and
	 * gold lists follow the same parameter pattern.
	 */
	public void getFeedForwardList(
			int followType,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, com.dratera.android.dto.square.SquareFeed>, Failture, Object> taskCallback);

	public void getFeedCommentList(
			int followType,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, SquareComment>, Failture, Object> taskCallback);

	public void getFeedGoldsList(
			int type,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, Gold>, Failture, Object> responseCallback);

	public void getFeedInfo(
			long weiboId,
			TaskCallback<com.dratera.android.dto.square.SquareFeed, Failture, Object> responseCallback);

	/**
	 * final on an interface parameter does not bind implementations, and ZHSquareImpl drops it.
	 */
	public void getFeedTags(
			final TaskCallback<ArrayList<Tag>, Failture, Object> responseCallback);

	/**
	 * ZHSquareImpl routes coinFeed to a different task class than coinFeedOnly, which also lets
	 * the caller choose a target.
	 */
	public void coinFeed(int coin, long feedId,
						 TaskCallback<Object, Failture, Object> responseCallback);

	public void coinFeedOnly(int target, int coin, long feedId,
							 TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 微信添加到用户的收藏中
	 *
	 * @param feedId
	 *            微信id
	 * @param taskCallback
	 *            回调函数
	 */
	public void favoratFeed(long feedId,
							TaskCallback<com.dratera.android.dto.square.SquareFeed, Failture, Object> taskCallback);

	/**
	 * 从用户的收藏的中移除某个微信
	 *
	 * @param feedId
	 *            微信id
	 * @param taskCallback
	 *            回调函数
	 */
	public void removeFeedFromFavorite(long feedId,
									   TaskCallback<SquareFeed, Failture, Object> taskCallback);

	/**
	 *
	 * 获取车站置顶feed
	 *
	 * @param responseCallback
	 */
	void getStationStickyInfo(TaskCallback<ZHStationStickyInfo, Failture, Object> responseCallback);
	/**
	 * 获取速度榜feedList
	 * @param feedType  微链类型  无论哪一种类型都是非推广的type，这里使用原来定义的网页类型
	 * @param count 请求数量
	 * @param maxId 用于刷新，maxId则取前端最新一个id
	 */
	void getHotestAll(int feedType,
					  int count,
					  String maxId,
					  TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);
	/**
	 * 获取激情榜feedList
	 * @param feedType  微链类型  无论哪一种类型都是非推广的type，这里使用原来定义的网页类型
	 * @param count 请求数量
	 * @param maxId 用于刷新，maxId则取前端最新一个id
	 */
	void getHotestWeek(int feedType,
					   int count,
					   String maxId,
					   TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);

}
