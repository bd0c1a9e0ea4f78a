package com.dratera.android.file;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;

import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

/**
 * Downloads the waiting rows of table downloadinfo, at most CONCURRENT_DOWNLOAD_COUNT at a time,
 * one Range part after another until the server's Content-Range reaches the end of the file.
 * Started by DownloadManager; a row added or restarted later is picked up through the observer.
 */
public class DownloadService extends Service {

	public static int CONCURRENT_DOWNLOAD_COUNT = 2;

	/** Rows being downloaded; left out of the next query and removed when they end. */
	private ArrayList<DownloadInfo> curDownloads;

	private ContentObserver observer = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			fetchToDownload(CONCURRENT_DOWNLOAD_COUNT - curDownloads.size());
		}
	};

	private void fetchToDownload(int count) {
		if (count <= 0) {
			return;
		}
		ArrayList<DownloadInfo> res = DownLoadDbUtil.getFileDownloadInfo(count, curDownloads);
		if (res != null) {
			for (DownloadInfo info : res) {
				curDownloads.add(info);
				downloadFile(info);
				MLog.d(Constants.DOWN_TAG, "start download " + info.hashCode);
			}
		}
	}

	private void downloadFile(final DownloadInfo info) {
		ZHBlogEngineFactory.getDrateRaEngineAPI().downloadFile(info,
				new TaskCallback<DownloadFileRes, Failture, Object>() {
					@Override
					public void onSuccess(DownloadFileRes content) {
						if (content == null) {
							onFailure(null);
							return;
						}
						info.totalSize = content.totalSize;
						info.endIndex = content.endIndex + 1L;
						if (content.isfinished == 1) {
							DownLoadDbUtil.update(info);
							DownLoadDbUtil.finish(info.token);
							curDownloads.remove(info);
						} else {
							// The position is saved before the next part is asked for.
							DownLoadDbUtil.update(info);
							downloadFile(info);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						MLog.d(Constants.DOWN_TAG, "download failed " + info.hashCode);
						DownLoadDbUtil.fail(info.token);
						curDownloads.remove(info);
					}
				});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		curDownloads = new ArrayList<DownloadInfo>();
		getContentResolver().registerContentObserver(DownloadInfo.URI_ADD, true, observer);
		getContentResolver().registerContentObserver(DownloadInfo.URI_START, true, observer);
		getContentResolver().registerContentObserver(DownloadInfo.URI_FINISH, true, observer);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		fetchToDownload(CONCURRENT_DOWNLOAD_COUNT - curDownloads.size());
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}
}
