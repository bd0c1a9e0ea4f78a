package com.dratera.android.file;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Locale;

/**
 * One row of table uploadinfo: a file sent to the server block by block (20480 bytes a block).
 * token is the row's _id; curBlock is the next block to send (-1 before the first one).
 */
public class UploadInfo {

	public long token;
	/** The id the server knows the file by (the message's hash code). */
	public String hashCode;
	public String filePath;
	public String fileName;
	public String fileExt;
	/** Base64 thumbnail of a picture or video. */
	public String thumb;
	public long totalSize;
	public long totalBlock;
	public int curBlock;
	/** The receiving user, or the group for group uploads; -1 for none. */
	public long receiveUid;
	/** The media type of the message (Constants.MEDIA_TYPE_*). */
	public int type;
	/** Length of an audio or video clip. */
	public long time;
	public long dataTime;
	public String title;
	public String content;
	/** 0 for a chat file; 1 or 2 for a group file (another endpoint, group fields). */
	public int uploadType;
	public int priority;
	/** UploadStatus. */
	public int status;

	public static final Uri URI_ALL = Uri
			.parse("content://com.dratera.android/uploads");
	public static final Uri URI_ADD = Uri
			.parse("content://com.dratera.android/uploads/insert");
	public static final Uri URI_START = Uri
			.parse("content://com.dratera.android/uploads/start");
	public static final Uri URI_FINISH = Uri
			.parse("content://com.dratera.android/uploads/finish");

	public static Uri getUri(long token) {
		return ContentUris.appendId(URI_ALL.buildUpon(), token).build();
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(),
				"hash:%s, to:%d, name:%s, size:%d, total block:%d, cur block:%d", hashCode,
				receiveUid, fileName, totalSize, totalBlock, curBlock);
	}
}
