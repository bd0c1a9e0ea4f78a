/*
 * Implements the feed contract as a lazily created singleton. Each method turns its arguments,
 * plus the inherited context, into one task and hands it to the inherited addTask, so every result
 * comes back through the callback. Several methods add fixed values the caller cannot change: a 0
 * or 1 flag for latest versus followed feeds, a constant first argument for both hot rankings, and
 * a constant 1 for coinFeed.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.Gold;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.square.ZHStationStickyInfo;
import com.dratera.android.task.feed.AddFeedCoinTask;
import com.dratera.android.task.feed.AddToFavoriteTask;
import com.dratera.android.task.feed.GetFeedPostTagTask;
import com.dratera.android.task.feed.GetLatestFeedsTask;
import com.dratera.android.task.feed.GetSquareFeedTask;
import com.dratera.android.task.feed.GetStationStickyInfoTask;
import com.dratera.android.task.feed.RemoveFromFavoriteTask;
import com.dratera.android.task.feed.square.GetSquareFeedCommentTask;
import com.dratera.android.task.feed.square.GetSquareFeedForwardTask;
import com.dratera.android.task.feed.square.GetSquareGoldsListTask;
import com.dratera.android.task.feed.square.HotestAllTask;
import com.dratera.android.task.feed.square.HotestWeekTask;
import com.dratera.android.task.group.AddAllCoinTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

/**
 * ZHSquareImpl.java 微链接口接口实现
 * 
 */
public class ZHSquareImpl extends WeiboEngineBaseImpl implements ZHSquareApi {

	/**
	 * volatile lets the unlocked first check in getInstance see a fully published instance.
	 */
	private static volatile ZHSquareImpl mInstance = null;
	private static final Object obj = new Object();

	/**
	 * Double-checked locking on obj: only the first caller to win the lock constructs the object,
	 * and later calls return the stored one without locking.
	 */
	protected static ZHSquareImpl getInstance() {
		if (mInstance == null) {
			synchronized (obj) {
				if (mInstance == null)
					mInstance = new ZHSquareImpl();
			}
		}
		return mInstance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private ZHSquareImpl() {
	}

	@Override
	public void getLatestFeeds(
			int feedType,
			int count,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		// The second argument 0 selects this variant, and getFollowed passes 1 to the same task
		// class, so changing either constant changes what that method fetches.
		addTask(new GetLatestFeedsTask(feedType, 0, count, minId, maxId,
				context, responseCallback));
	}

	@Override
	public void getFollowed(
			int feedType,
			int count,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		addTask(new GetLatestFeedsTask(feedType, 1, count, minId, maxId,
				context, responseCallback));
	}

	@Override
	public void getFeedForwardList(
			int followType,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> taskCallback) {
		addTask(new GetSquareFeedForwardTask(followType, count, maxId, weiboId,
				context, taskCallback));
	}

	@Override
	public void getFeedCommentList(
			int followType,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, SquareComment>, Failture, Object> taskCallback) {
		addTask(new GetSquareFeedCommentTask(followType, count, maxId, weiboId,
				context, taskCallback));
	}

	@Override
	public void getFeedGoldsList(
			int type,
			int count,
			String maxId,
			long weiboId,
			TaskCallback<ZHPageData<String, Gold>, Failture, Object> responseCallback) {
		addTask(new GetSquareGoldsListTask(type, count, maxId, weiboId,
				context, responseCallback));
	}

	@Override
	public void getFeedInfo(long weiboId,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		addTask(new GetSquareFeedTask(weiboId, context, responseCallback));
	}

	@Override
	public void getFeedTags(
			TaskCallback<ArrayList<Tag>, Failture, Object> responseCallback) {
		addTask(new GetFeedPostTagTask(context, responseCallback));
	}

	@Override
	public void coinFeed(int coin, long feedId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Always uses AddAllCoinTask with a fixed 1 as its second argument, while coinFeedOnly
		// uses AddFeedCoinTask with the caller's target. Both task constructors take feedId before
		// coin, the reverse of the method signatures.
		addTask(new AddAllCoinTask(context, 1, feedId, coin, responseCallback));
	}

	@Override
	public void coinFeedOnly(int target, int coin, long feedId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new AddFeedCoinTask(context, target, feedId, coin,
				responseCallback));
	}

	@Override
	public void favoratFeed(long feedId,
			TaskCallback<SquareFeed, Failture, Object> taskCallback) {
		addTask(new AddToFavoriteTask(feedId, context, taskCallback));
	}

	@Override
	public void removeFeedFromFavorite(long feedId,
			TaskCallback<SquareFeed, Failture, Object> taskCallback) {
		addTask(new RemoveFromFavoriteTask(feedId, context, taskCallback));
	}

	@Override
	public void getStationStickyInfo(TaskCallback<ZHStationStickyInfo, Failture, Object> responseCallback) {
		addTask(new GetStationStickyInfoTask(context, responseCallback));
	}

	@Override
	public void getHotestAll(int feedType, int count, String maxId, TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		// The feedType parameter is ignored and the literal 447 is passed instead, the same
		// literal getHotestWeek uses. Changing one without the other makes the two rankings
		// request different types.
		addTask(new HotestAllTask(447, count, maxId, context, responseCallback));
		//发起速度榜请求 这里的feedType任意值
	}

	@Override
	public void getHotestWeek(int feedType, int count, String maxId, TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		// Shares its fixed first argument with getHotestAll; only the task class differs between
		// the two rankings.
		addTask(new HotestWeekTask(447, count, maxId, context, responseCallback));
		//发起激情榜请求 这里的feedType任意值
	}

}
