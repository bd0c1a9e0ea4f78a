/*
 * Reading-content engine kept as one lazily created singleton. Each method wraps its arguments,
 * plus the inherited context, into one task object and passes it to the inherited addTask. Results
 * reach the caller only through the supplied TaskCallback, never as return values. Three methods
 * request paged lists and one shares content with a user.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.ZHRes;
import com.dratera.android.dto.info.ZHInfoReading;
import com.dratera.android.task.info.GetInfoHistoryTask;
import com.dratera.android.task.info.GetInfoListTask;
import com.dratera.android.task.info.GetInfoReadingListTask;
import com.dratera.android.task.info.ShareInfoToUserTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * ZHReadContentImpl.java 阅读内容接口实现
 * 
 */
public class ZHReadContentImpl extends WeiboEngineBaseImpl implements
		ZHReadContentApi {

	/**
	 * volatile lets a thread doing the unlocked first check in getInstance see the instance that
	 * another thread wrote inside the lock.
	 */
	private static volatile ZHReadContentImpl mInstance = null;
	private static final Object obj = new Object();

	/**
	 * Double-checked locking: the second null test inside the lock stops two racing threads from
	 * each building an instance.
	 */
	protected static ZHReadContentImpl getInstance() {
		if (mInstance == null) {
			synchronized (obj) {
				if (mInstance == null)
					mInstance = new ZHReadContentImpl();
			}
		}
		return mInstance;
	}

	private ZHReadContentImpl() {
	}

	@Override
	public void getInfoList(int chid, String maxId, int count,
			TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback) {
		addTask(new GetInfoListTask(chid, count, maxId, context,
				responseCallback));
	}

	@Override
	public void getInfoHistoryList(String maxId, int count,
			TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback) {
		// Unlike the other list calls, this one takes no channel id, and the history task's third
		// value is fixed at 0L, so callers cannot set it.
		addTask(new GetInfoHistoryTask(maxId, count, 0L, context,
				responseCallback));
	}

	@Override
	public void getInfoReadingList(int chid, String maxId, int count,
			TaskCallback<ZHPageData<String, ZHInfoReading>, Failture, Object> responseCallback) {
		addTask(new GetInfoReadingListTask(chid, count, maxId, context,
				responseCallback));
	}

	@Override
	public void ShareInfoToUser(long userId, String content, String infoUrl,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new ShareInfoToUserTask(userId, content, infoUrl, context,
				responseCallback));
	}
}
