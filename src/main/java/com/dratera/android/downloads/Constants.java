package com.dratera.android.downloads;

import android.util.Log;

/**
 * Settings of the download code.
 */
public class Constants {

	/** The log tag of the download code. */
	public static final String TAG = "DownloadManager";

	/** Very verbose logging, on when the "DownloadManager" tag is loggable at VERBOSE. */
	public static final boolean LOGVV = Log.isLoggable(TAG, Log.VERBOSE);
}
