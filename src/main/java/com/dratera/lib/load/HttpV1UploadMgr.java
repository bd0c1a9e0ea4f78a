/*
 * Uploads chat and group media one block at a time. fetchLoad picks waiting tokens from the upload
 * table, and uploadFile sends one block. Each reply that is not finished stores the next block
 * number, posts an update notification and calls uploadFile again. A finished reply goes to
 * finishLoad. A null reply, a failed store or a failed call goes to failLoad instead. The
 * remaining overrides pass straight through to the upload DAO.
 */
package com.dratera.lib.load;

import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads HttpUploadInfo (chat and group media) block by block through the load API's
 * uploadFile, keeping its progress in getHttpUpDao. Block -1 sends only the fields (and thumb);
 * the server's cblock says which block to send next.
 */
public class HttpV1UploadMgr extends BaseLoadMgr<HttpUploadInfo> {

	private final static String PATH_HTTP_ADD = "upload/http/add/#";
	private final static String PATH_HTTP_START = "upload/http/start/#";
	private final static String PATH_HTTP_UPDATE = "upload/http/update/#";
	private final static String PATH_HTTP_FINISH = "upload/http/finish/#";
	private final static String PATH_HTTP_FAIL = "upload/http/fail/#";
	private final static String PATH_HTTP_DELETE = "upload/http/delete/#";

	private final LoadDbHelper dbHelper = LoadDbHelper.getHelper();

	@Override
	public List<Long> fetchLoad(int count, ArrayList<Long> uploadings) {
		return dbHelper.getHttpUpDao().getFileUploadInfo(count, uploadings);
	}

	@Override
	public void uploadFile(final HttpUploadInfo upInfo) {
		StaticWrapper.LoadApi().uploadFile(context, upInfo,
				new TaskCallback<UploadFileRes, Failture, Object>() {
					@Override
					public void onSuccess(UploadFileRes content) {
						if (content == null) {
							failLoad(upInfo.token, LoadStatus.ERROR);
						} else if (content.isfinished == 1) {
							MLog.d(TAG, upInfo.hashCode + " finished");
							finishLoad(upInfo.token, content);
						} else {
							// The next block is one past the block the server reports, so cblock 3
							// means block 4 goes out next. It is stored before the next call, so
							// the table always holds the block still to send.
							upInfo.curBlock = content.cblock + 1;
							int ret = dbHelper.getHttpUpDao().update(upInfo.token, upInfo.curBlock);
							DataResolver.instance().notifyChange(
									BaseLoadMgr.getUri(AUTHORITY, pathUpdate, upInfo.token), null);
							// A negative result means the store failed. The load is then failed
							// rather than continued with progress the table does not hold.
							if (ret < 0) {
								failLoad(upInfo.token, LoadStatus.ERROR);
							} else {
								MLog.d(TAG, "upload " + upInfo.curBlock + " of " + upInfo.totalBlock);
								// Each block starts only from the previous block's reply, so the
								// blocks of one file go out one at a time and in order.
								uploadFile(upInfo);
							}
						}
					}

					@Override
					public void onFailure(Failture e) {
						Throwable ex = e.getException();
						MLog.e(TAG, "upload failture", ex);
						// A ZHException's status_code becomes the stored status; any other error
						// is stored as LoadStatus.ERROR.
						if (ex instanceof ZHException) {
							failLoad(upInfo.token, ((ZHException) ex).status_code);
						} else {
							failLoad(upInfo.token, LoadStatus.ERROR);
						}
					}
				});
	}

	@Override
	public HttpUploadInfo getLoadInfo(long token) {
		return dbHelper.getHttpUpDao().get(token);
	}

	@Override
	public String[] getUriStrings() {
		// The authority comes first, then the paths in add, start, update, finish, fail and delete
		// order.
		return new String[] { AUTHORITY, PATH_HTTP_ADD, PATH_HTTP_START, PATH_HTTP_UPDATE,
				PATH_HTTP_FINISH, PATH_HTTP_FAIL, PATH_HTTP_DELETE };
	}

	@Override
	public long insert(HttpUploadInfo info) {
		return dbHelper.getHttpUpDao().insert(info);
	}

	@Override
	public int deleteByOwnerId(long ownerId) {
		return dbHelper.getHttpUpDao().delete(ownerId);
	}

	@Override
	public int deleteByToken(long token) {
		return dbHelper.getHttpUpDao().deleteByToken(token);
	}

	@Override
	public int updateStatusByToken(long token, int status) {
		return dbHelper.getHttpUpDao().updateStatus(token, status);
	}

	@Override
	public int updateStatusByOwnerId(long ownerId, int status) {
		return dbHelper.getHttpUpDao().updateStatusByOwnerId(ownerId, status);
	}

	@Override
	public int stopByOwnerId(long ownerId) {
		return dbHelper.getHttpUpDao().stop(ownerId);
	}
}
