/*
 * Drives a queue of load jobs whose rows a subclass stores and fetches by a long token, running at
 * most concurrent of them at once. The constructor takes seven strings from getUriStrings and
 * registers six paths in one static UriMatcher under a per-instance code range. init then hangs
 * one observer on the add, start, finish, fail and delete paths, and that observer calls
 * tryFetchLoad. tryFetchLoad pulls tokens from fetchLoad into curLoads and hands each to
 * uploadFile. finishLoad and failLoad take the token out and send a notification, which makes the
 * observer fetch the next job; statuses 10, 20 and 30 are the values the start, stop and finish
 * methods write.
 */
package com.dratera.lib.load;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMgr<T extends BaseLoadInfo> {

	/**
	 * Matcher entries use this authority, while getUri and the observer registrations use
	 * uriStrings[0].
	 */
	protected static final String AUTHORITY = DataResolver.AUTHORITY;

	/**
	 * Action numbers, added to startCode to form matcher codes and accepted by getUriPath and
	 * isThisType.
	 */
	public static final int URI_ADD = 1;
	public static final int URI_START = 2;
	public static final int URI_UPDATE = 3;
	public static final int URI_FINISH = 4;
	public static final int URI_FAIL = 5;
	public static final int URI_DELETE = 6;

	/**
	 * isThisUri excludes the lower bound and includes the upper one, so a code counts only when it
	 * lies above startCode + 0 and at most startCode + 6.
	 */
	private static final int URI_MAX = 6;
	private static final int URI_MIN = 0;

	protected Context context;
	protected Handler handler;
	protected DataObserver observer;

	protected String uriAuthority;
	protected String pathAdd;
	protected String pathStart;
	protected String pathUpdate;
	protected String pathFinish;
	protected String pathFail;
	protected String pathDelete;

	/**
	 * Static, so every manager instance adds its paths to this one matcher; the separate startCode
	 * ranges keep their codes apart.
	 */
	protected static final UriMatcher mather = new UriMatcher(UriMatcher.NO_MATCH);

	protected int startCode;
	/**
	 * Next free code base; each constructor takes it and adds 10, so the first instance gets codes
	 * 2 to 7 and the second 12 to 17.
	 */
	protected static int STATIC_CODE = 1;

	/**
	 * 允许同时的load数量
	 */
	protected int concurrent = 1;

	/**
	 * 当前正在loading的ids
	 */
	protected ArrayList<Long> curLoads;

	/**
	 * Runtime class name, so log lines carry the subclass name such as HttpDownLoadMgr.
	 */
	protected final String TAG = this.getClass().getSimpleName();

	public BaseLoadMgr() {
		// The field initializer already gave 1; a subclass that wants more parallel jobs has to
		// set concurrent after super() returns.
		this.concurrent = 1;

		// getUriStrings runs here, before any subclass field initializer or constructor body, so
		// an override may only use static values; the array needs at least seven entries in the
		// order authority, add, start, update, finish, fail, delete.
		String[] uriStrings = getUriStrings();
		uriAuthority = uriStrings[0];
		pathAdd = uriStrings[1];
		pathStart = uriStrings[2];
		pathUpdate = uriStrings[3];
		pathFinish = uriStrings[4];
		pathFail = uriStrings[5];
		pathDelete = uriStrings[6];

		// Taking the code base before registering keeps this instance's six codes inside
		// startCode+1 to startCode+6, the range isThisUri tests.
		startCode = STATIC_CODE;
		STATIC_CODE += 10;
		mather.addURI(AUTHORITY, pathAdd, startCode + URI_ADD);
		mather.addURI(AUTHORITY, pathStart, startCode + URI_START);
		mather.addURI(AUTHORITY, pathUpdate, startCode + URI_UPDATE);
		mather.addURI(AUTHORITY, pathFinish, startCode + URI_FINISH);
		mather.addURI(AUTHORITY, pathFail, startCode + URI_FAIL);
		mather.addURI(AUTHORITY, pathDelete, startCode + URI_DELETE);

		curLoads = new ArrayList<Long>();
	}

	/**
	 * 返回与这个LoadMgr相关的url字符串，如上传视频，其url可写为: video/upload/add/#,
	 * video/upload/start/#,video/upload/update/#,video/upload/finish/#,
	 * video/upload/delete/#
	 */
	public abstract String[] getUriStrings();

	/**
	 * 获得uri实体
	 */
	public static final Uri getUri(String uriAuthority, String uriPath,
			long token) {
		String uri = "content://" + uriAuthority
				+ "/";
		if (uriPath.contains("#")) {
			uriPath = uriPath.replace("#", String.valueOf(token));
			uri = uri + uriPath;
		} else {
			uri = uri + uriPath + "/" + token;
		}
		return Uri.parse(uri);
	}

	/**
	 * Has to run before notifications can start jobs, since it builds the observer on the given
	 * handler and subscribes it.
	 */
	public void init(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.observer = new DataObserver(handler) {

			@Override
			public void onChange(Uri uri, Object result) {
				// Any add, start, finish, fail or delete notification on this manager's paths
				// leads here and refills free slots.
				tryFetchLoad();
			}
		};
		// The update path is left out, so progress notifications never trigger a fetch.
		DataResolver.instance().registerObserver(uriAuthority, pathAdd,
				observer);
		DataResolver.instance().registerObserver(uriAuthority, pathStart,
				observer);
		DataResolver.instance().registerObserver(uriAuthority, pathFinish,
				observer);
		DataResolver.instance().registerObserver(uriAuthority, pathFail,
				observer);
		DataResolver.instance().registerObserver(uriAuthority, pathDelete,
				observer);
	}

	/**
	 * Lets outside code watch one action; an action outside URI_ADD to URI_DELETE maps to a null
	 * path and nothing is registered.
	 */
	public void registerObserver(DataObserver observer, int action) {
		String path = getUriPath(action);
		if (path != null) {
			DataResolver.instance().registerObserver(uriAuthority, path,
					observer);
		}
	}

	/**
	 * Maps URI_ADD to URI_DELETE onto the paths read from getUriStrings and returns null for any
	 * other value.
	 */
	public String getUriPath(int action) {
		String path = null;
		switch (action) {
		case URI_ADD: {
			path = pathAdd;
		}
			break;
		case URI_START: {
			path = pathStart;
		}
			break;
		case URI_UPDATE: {
			path = pathUpdate;
		}
			break;
		case URI_FINISH: {
			path = pathFinish;
		}
			break;
		case URI_FAIL: {
			path = pathFail;
		}
			break;
		case URI_DELETE: {
			path = pathDelete;
		}
			break;
		default: {
			;
		}
		}
		return path;
	}

	/**
	 * 这个uri是否已被注册过
	 * 
	 * @param uri
	 * @return
	 */
	public boolean isThisUri(Uri uri) {
		// UriMatcher returns NO_MATCH (-1) for unknown uris, which is never above startCode, so
		// those give false.
		int code = mather.match(uri);
		if (code > (startCode + URI_MIN)
				&& code <= (startCode + URI_MAX)) {
			return true;
		}
		return false;
	}

	/**
	 * type is meant to be one of the URI_ constants; true only when the uri matched that exact
	 * action for this instance.
	 */
	public boolean isThisType(Uri uri, int type) {
		int code = mather.match(uri);
		if (code == (startCode + type)) {
			return true;
		}
		return false;
	}

	/**
	 * 如果当前load数<concurrent，就开始下一个load。
	 */
	void tryFetchLoad() {
		// 是否允许再次下载
		if (curLoads.size() < concurrent) {
			// 获取未提交的load list
			List<Long> loads = fetchLoad(concurrent - curLoads.size(), curLoads);
			// 发送上传请求
			if (loads != null) {
				// The token goes into curLoads before its job starts, because tryUploadFileByToken
				// may remove it again and call tryFetchLoad, which must count slots correctly.
				// Example: concurrent 1 with no running load asks fetchLoad for one token.
				for (Long token : loads) {
					curLoads.add(token);
					tryUploadFileByToken(token);
					MLog.d(TAG, "start upload " + token);
				}
			}
		}
	}

	/**
	 * Checks the stored row once more: a missing row or one not at 10, such as one stopped
	 * meanwhile, is dropped and the freed slot refilled by recursion; otherwise the subclass's
	 * uploadFile does the work.
	 */
	void tryUploadFileByToken(long token) {
		BaseLoadInfo loadInfo = getLoadInfo(token);
		if (loadInfo == null) {
			// A long argument cannot narrow to remove(int), so this boxes it and removes the token
			// by value, not by index.
			curLoads.remove(token);
			tryFetchLoad();
		} else if (loadInfo.status != 10) {
			curLoads.remove(token);
			tryFetchLoad();
		} else {
			uploadFile((T) loadInfo);
		}
	}

	/**
	 * A null info is returned unchanged with nothing started. Status is set to 10 before insert so
	 * the stored row is one fetchLoad can pick; only a token of 0 or more is written back and
	 * announced on the add path, and that notification is what makes the observer start the job.
	 */
	public T startLoad(Context context, T info) {
		if (info != null) {
			Intent intent = new Intent(context, LoadService.class);
			context.startService(intent);
			info.status = 10;
			long token = insert(info);
			if (token >= 0) {
				info.token = token;
				DataResolver.instance().notifyChange(
						getUri(uriAuthority, pathAdd, token), null);
			}
		}
		return info;
	}

	/**
	 * 根据token开始一个下载
	 * 
	 * @param context
	 * @param token
	 */
	public int startByToken(Context context, long token) {
		Intent intent = new Intent(context, LoadService.class);
		context.startService(intent);
		// Writes 10 whatever the row's current status, and the start notification goes out even
		// when no row matched.
		int rows = updateStatusByToken(token, 10);
		DataResolver.instance().notifyChange(
				getUri(uriAuthority, pathStart, token), null);
		return rows;
	}

	/**
	 * 停止一个下载
	 * 
	 * @param token
	 */
	public int stopByToken(long token) {
		// The stop is announced on the start path. The token stays in curLoads; a running job sees
		// the new status only where it re-reads the row, as tryUploadFileByToken and
		// HttpDownLoadMgr.downloadFile do.
		int rows = updateStatusByToken(token, 20);
		DataResolver.instance().notifyChange(
				getUri(uriAuthority, pathStart, token), null);
		return rows;
	}

	/**
	 * 根据尝试upload文件前status进行相应的设置，更新UI
	 * 
	 * @param token
	 * @param status
	 * @return
	 */
	public int failLoad(long token, int status) {
		Log.e(TAG, "fail load :" + token + " status: " + status);
		// The slot is freed before the fail notification, so the fetch that notification triggers
		// can give it to the next job; the caller picks the stored status.
		curLoads.remove(token);
		int rows = updateStatusByToken(token, status);
		DataResolver.instance().notifyChange(
				getUri(uriAuthority, pathFail, token), null);
		return rows;
	}

	/**
	 * 根据完成upload后返回的result obj来进行相应的设置，更新UI
	 * 
	 * @param token
	 * @param obj
	 * @return -1：更新数据库失败
	 */
	public int finishLoad(long token, Object obj) {
		Log.e(TAG, "fail load :" + token + " obj: " + obj);
		curLoads.remove(token);
		int rows = updateStatusByToken(token, 30);
		// The finish notification, carrying obj, and the refetch it causes happen only when a row
		// changed; 0 or -1 returns without notifying.
		if (rows > 0) {
			DataResolver.instance().notifyChange(
					getUri(uriAuthority, pathFinish, token), obj);
		}
		return rows;
	}

	/**
	 * 停止这个id下所有的下载
	 */
	public int stopByOwnerId(long ownerId) {
		// Bulk status changes send no notification and leave curLoads as it is.
		return updateStatusByOwnerId(ownerId, 20);
	}

	/**
	 * 完成这个id下所有的load
	 */
	public int finishByOwnerId(long ownerId) {
		return updateStatusByOwnerId(ownerId, 30);
	}

	/**
	 * 0 when no row exists, 1 when its status is 30, -1 for any other status.
	 */
	public int getFinishStatus(long token) {
		BaseLoadInfo loadInfo = getLoadInfo(token);
		if (loadInfo == null) {
			return 0;
		}
		if (loadInfo.status == 30) {
			return 1;
		}
		return -1;
	}

	/**
	 * 在所等待list中获取未被提交过的load
	 * 
	 * @param count
	 *            需要的上传loadInfo个数
	 * @return
	 */
	public abstract List<Long> fetchLoad(int count, ArrayList<Long> curLoads);

	/**
	 * Called only with a row just checked to be at 10 and its token in curLoads; the slot is
	 * released only through finishLoad, failLoad or a drop in tryUploadFileByToken.
	 */
	public abstract void uploadFile(T info);

	/**
	 * 获取一个loadinfo
	 * 
	 * @param token
	 * @return
	 */
	public abstract T getLoadInfo(long token);

	/**
	 * 插入store
	 * 
	 * @param info
	 * @return
	 */
	public abstract long insert(T info);

	/**
	 * 删除所有有同一个ownerId的项
	 * 
	 * @param ownerId
	 * @return
	 */
	public abstract int deleteByOwnerId(long ownerId);

	/**
	 * 删除这个项
	 * 
	 * @param token
	 * @return
	 */
	public abstract int deleteByToken(long token);

	/**
	 * 更新该下载项的状态
	 * 
	 * @param token
	 * @param status
	 * @return
	 */
	public abstract int updateStatusByToken(long token, int status);

	/**
	 * 更新同一个ownerId的所有项状态为status
	 * 
	 * @param ownerId
	 * @param status
	 * @return
	 */
	public abstract int updateStatusByOwnerId(long ownerId, int status);
}
