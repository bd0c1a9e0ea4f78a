/*
 * Entry points for starting downloads. Each overload creates a row, reuses one or sets one to
 * waiting through DownLoadDbUtil, and starts DownloadService.
 */
package com.dratera.android.file;

import android.content.Context;
import android.content.Intent;

public class DownloadManager {

	/**
	 * 开始下载文件
	 * 
	 * @param context
	 * @param token
	 * @param url
	 * @param localPath
	 */
	public static long download(Context context, long token, String url,
			String localPath) {
		DownloadInfo info = DownLoadDbUtil.getDownloadInfo(token);
		// Only a missing token creates a row; for an existing row, url and localPath are ignored
		// and its status is left unchanged.
		if (info == null) {
			info = new DownloadInfo();
			info.endIndex = 0;
			info.hashCode = url;
			info.localPath = localPath;
			info.priority = 1;
			// 10: 等待下载
			info.status = 10;
			info.token = DownLoadDbUtil.insertDownloadInfo(info);
		}
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
		return info.token;
	}

	public static void download(Context context, long downloadToken) {
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
		DownLoadDbUtil.start(downloadToken);
	}

	/**
	 * Always inserts a new row, even for a URL already queued, and starts the service before the
	 * row exists.
	 */
	public static long download(Context context, String url, String filepath) {
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
		DownloadInfo info = new DownloadInfo();
		info.endIndex = 0;
		info.hashCode = url;
		info.localPath = filepath;
		info.priority = 1;
		// 10: 等待下载
		info.status = 10;
		info.token = DownLoadDbUtil.insertDownloadInfo(info);
		return info.token;
	}

}
