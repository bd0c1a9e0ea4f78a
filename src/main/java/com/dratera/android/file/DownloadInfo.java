/*
 * Mutable record for one download row, plus the content URIs used to signal changes to it. token
 * mirrors the row's _id, and each helper appends an id to an event base URI.
 */
package com.dratera.android.file;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Locale;

public class DownloadInfo {

	/**
	 * Database _id of the row; it stays 0 until the result of insertDownloadInfo is assigned.
	 */
	public long token;
	// hashcode:网络文件的唯一标识，存放下载地址
	public String hashCode;
	public long totalSize;
	/**
	 * Stored in the cur_range column; DownloadManager starts new tasks at 0.
	 */
	public long endIndex;
	public String localPath;
	public int priority;

	public int status;

	// Uri
	public static final Uri URI_ALL = Uri
			.parse("content://com.dratera.android/downloads");
	public static final Uri URI_ADD = Uri
			.parse("content://com.dratera.android/downloads/insert");
	public static final Uri URI_START = Uri
			.parse("content://com.dratera.android/downloads/start");
	public static final Uri URI_UPDATE = Uri
			.parse("content://com.dratera.android/downloads/update");
	public static final Uri URI_FINISH = Uri
			.parse("content://com.dratera.android/downloads/finish");
	public static final Uri URI_DELETE = Uri
			.parse("content://com.dratera.android/downloads/delete");
	public static final Uri URI_ERROR = Uri
			.parse("content://com.dratera.android/downloads/error");

	/**
	 * Uses this object's own token, so the token must already be set. With token 5 the result is
	 * URI_UPDATE followed by /5.
	 */
	public Uri getUpdateUri() {
		return ContentUris.appendId(URI_UPDATE.buildUpon(), token).build();
	}

	public Uri getErrorUri() {
		return ContentUris.appendId(URI_ERROR.buildUpon(), token).build();
	}

	/**
	 * Per-task URI under URI_ALL. fail, finish and start notify it alongside their event URI, so
	 * one observer can track every change to a task.
	 */
	public static Uri getUri(long token) {
		return ContentUris.appendId(URI_ALL.buildUpon(), token).build();
	}

	public static Uri getUpdateUri(long token) {
		return ContentUris.appendId(URI_UPDATE.buildUpon(), token).build();
	}

	public static Uri getStartUri(long token) {
		return ContentUris.appendId(URI_START.buildUpon(), token).build();
	}

	public static Uri getErrorUri(long token) {
		return ContentUris.appendId(URI_ERROR.buildUpon(), token).build();
	}

	public static Uri getFinishUri(long token) {
		return ContentUris.appendId(URI_FINISH.buildUpon(), token).build();
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(),
				"url:%s,localpath:%s size:%d,  range:%d", hashCode, localPath,
				totalSize, endIndex);
	}
}
