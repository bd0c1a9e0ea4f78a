/*
 * Binds the load queue to HTTP downloads kept in the download_info table, using the down/http
 * paths. uploadFile starts downloadFile, which re-reads the row, sends one request through
 * StaticWrapper.LoadApi() and, on a partial result, saves the sizes, posts an update notification
 * and calls itself for the next range. A finished result calls finishLoad, while a null result or
 * a failure calls failLoad with 20. Because the row is read again before every request, a stop
 * written between ranges ends the chain and frees the slot.
 */
package com.dratera.lib.load;

import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HttpDownLoadMgr extends BaseLoadMgr<HttpDownloadInfo> {

	private LoadDbHelper dbHelper;

	private static final String PATH_HTTP_DOWN_ADD = "down/http/add/#";
	private static final String PATH_HTTP_DOWN_START = "down/http/start/#";
	private static final String PATH_HTTP_DOWN_UPDATE = "down/http/update/#";
	private static final String PATH_HTTP_DOWN_FINISH = "down/http/finish/#";
	private static final String PATH_HTTP_DOWN_FAIL = "down/http/fail/#";
	private static final String PATH_HTTP_DOWN_DELETE = "down/http/delete/#";

	/**
	 * super() runs getUriStrings before dbHelper is assigned, which is why getUriStrings uses only
	 * the static path constants.
	 */
	public HttpDownLoadMgr() {
		super();
		dbHelper = LoadDbHelper.getHelper();
	}

	@Override
	public List<Long> fetchLoad(int needCount, ArrayList<Long> curDownloads) {
		return dbHelper.getHttpDownDao().getFileDownloadInfo(needCount,
				curDownloads);
	}

	@Override
	public void uploadFile(final HttpDownloadInfo downinfo) {
		// Only the token of the passed object is used; downloadFile reads the row again.
		MLog.d(TAG, "send download request " + downinfo.token);
		downloadFile(downinfo.token);
	}

	private void downloadFile(final Long token) {
		final HttpDownloadInfo downinfo;
		try {
			// A read error drops the token and refills the slot instead of leaving it taken.
			downinfo = dbHelper.getHttpDownDao().queryForId(token);
		} catch (SQLException e) {
			curLoads.remove(token);
			tryFetchLoad();
			MLog.d(TAG, "fetch down info exceptino for " + token);
			return;
		}
		// Checked before every range request, so a stop written between ranges ends the chain
		// here.
		if (downinfo == null || downinfo.status != 10) {
			curLoads.remove(token);
			tryFetchLoad();
			MLog.d(TAG, "remove downloaded or invalid down info with token "
					+ token);
			return;
		}
		MLog.d(TAG, "send download request " + token);
		StaticWrapper.LoadApi().downloadFile(downinfo,
				new TaskCallback<DownloadFileRes, Failture, Object>() {

					@Override
					public void onSuccess(DownloadFileRes content) {
						MLog.d(TAG, "download success");
						if (content != null) {
							// isfinished == 1 ends the job; finishLoad stores 30 and frees the
							// slot.
							if (content.isfinished == 1) {
								finishLoad(token, null);
								MLog.e(TAG, downinfo.hashCode + "finish ");
							} else {
								// The server's endIndex, an int, widens to the long field; the
								// saved values are what the next downloadFile call reads back from
								// the row.
								downinfo.endIndex = content.endIndex;
								downinfo.totalSize = content.totalSize;
								dbHelper.getHttpDownDao().updateDownSize(
										downinfo);
								// The update path is not among those init subscribes, so this only
								// informs observers added through registerObserver(URI_UPDATE) and
								// starts no fetch.
								DataResolver.instance().notifyChange(
										BaseLoadMgr.getUri(BaseLoadMgr.AUTHORITY,
													pathUpdate, downinfo.token),
														null);
								// Requests the next range with the token still in curLoads, so the
								// slot stays taken for the whole chain.
								downloadFile(token);
								MLog.e(TAG, downinfo.hashCode
										+ " will download range: " + downinfo.endIndex);
							}
						} else {
							// A null result counts as failure; 20 is the value stopByToken writes,
							// and startByToken can set the row back to 10.
							failLoad(token, 20);
						}

					}

					@Override
					public void onFailure(Failture failture) {
						MLog.e(TAG, "upload failture", failture.getException());
						failLoad(token, 20);
					}
				});
	}

	@Override
	public HttpDownloadInfo getLoadInfo(long token) {
		HttpDownloadInfo info;
		try {
			info = dbHelper.getHttpDownDao().queryForId(token);
		} catch (SQLException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public long insert(HttpDownloadInfo info) {
		return dbHelper.getHttpDownDao().insertDownloadInfo(info);
	}

	@Override
	public int deleteByOwnerId(long ownerId) {
		// Deletes by owner through the dao, which also removes the local files; a negative ownerId
		// deletes every row.
		return dbHelper.getHttpDownDao().delete(ownerId);
	}

	@Override
	public int updateStatusByToken(long token, int status) {
		return dbHelper.getHttpDownDao().updateStatus(token, status);
	}

	@Override
	public int updateStatusByOwnerId(long ownerId, int status) {
		return dbHelper.getHttpDownDao().updateStatusByOwner(ownerId, status);
	}

	@Override
	public String[] getUriStrings() {
		// The order must match the indexes the constructor reads: authority, add, start, update,
		// finish, fail, delete.
		String[] urlStrings = { AUTHORITY, PATH_HTTP_DOWN_ADD,
				PATH_HTTP_DOWN_START, PATH_HTTP_DOWN_UPDATE,
				PATH_HTTP_DOWN_FINISH, PATH_HTTP_DOWN_FAIL,
				PATH_HTTP_DOWN_DELETE, };
		return urlStrings;
	}

	/**
	 * Static counterpart of getFinishStatus needing no manager instance: 0 for no row or a read
	 * error, 1 for 30, -1 otherwise.
	 */
	public static int getDownFinishStatus(long token) {
		LoadDbHelper dbHelper = LoadDbHelper.getHelper();
		HttpDownloadInfo info = dbHelper.getHttpDownDao().getDownloadInfo(
				token);
		if (info == null) {
			return 0;
		}
		if (info.status == 30) {
			return 1;
		}
		return -1;
	}

	@Override
	public int deleteByToken(long token) {
		return dbHelper.getHttpDownDao().deleteByToken(token);
	}

}
