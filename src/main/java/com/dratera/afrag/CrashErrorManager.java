package com.dratera.afrag;

import android.content.Context;
import android.os.Build;

import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash reports: an uncaught exception is written to a file before the app dies, and on the next
 * start the home screen sends that report to the server and deletes it.
 */
public class CrashErrorManager {

	private static final String TAG = "CrashErrorManager";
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
		try {
			String content = read(file);
			if (content.length() > 0) {
				ZHBlogEngineFactory.getDrateRaEngineAPI().sendException(
						AppPreference.getInstance().getUserID(), content);
			}
		} catch (IOException e) {
			MLog.e(TAG, "crash log unreadable", e);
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
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(sw.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			MLog.e(TAG, "crash log not written", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
				off += n;
			}
			return new String(buf, 0, off, "UTF-8");
		} finally {
			in.close();
		}
	}
}
