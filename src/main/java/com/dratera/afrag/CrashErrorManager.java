package com.dratera.afrag;

import android.content.Context;
import android.os.Build;

import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.utils.FileRecorderHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash reports: an uncaught exception is written to a file before the app dies, and on the next
 * start the home screen sends that report to the server and deletes it.
 */
public class CrashErrorManager {

	private static final String LOG_FILE = "crash_error.log";

	/**
	 * Records uncaught exceptions (then lets the previous handler end the app as before).
	 */
	public static void install(Context context) {
		final File file = logFile(context);
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				writeLog(file, thread, ex);
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * Sends the report of the last crash, if any, and deletes it.
	 */
	public static void trySendErrorlog(Context context) {
		File file = logFile(context);
		if (!file.exists()) {
			return;
		}
		String content = FileRecorderHelper.file2String(file, "UTF-8");
		if (content.length() > 0) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().sendException(
					AppPreference.getInstance().getUserID(), content);
		}
		file.delete();
	}

	private static File logFile(Context context) {
		return new File(context.getApplicationContext().getFilesDir(), LOG_FILE);
	}

	private static void writeLog(File file, Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("time: " + System.currentTimeMillis());
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " (Android "
				+ Build.VERSION.RELEASE + ")");
		pw.println("thread: " + thread.getName());
		ex.printStackTrace(pw);
		pw.flush();
		FileRecorderHelper.string2File(sw.toString(), file.getAbsolutePath());
	}
}
