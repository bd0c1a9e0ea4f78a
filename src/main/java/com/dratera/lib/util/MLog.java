package com.dratera.lib.util;

import android.util.Log;

/**
 * The app's logger. Debug, info and verbose output can be switched off for release builds
 * (StaticWrapper sets it from the environment); warnings and errors always go to the log.
 * With the file switch on, every line that is logged is also appended to a day's log file in
 * the app's cache directory.
 */
public class MLog {

	private static volatile boolean sDebug = true;
	private static volatile boolean sWriteFile = false;
	private static java.io.File sLogDir;

	/**
	 * @param debug
	 *            whether d/i/v lines are printed
	 * @param writeFile
	 *            whether printed lines are also appended to a log file
	 */
	public static void setStatus(boolean debug, boolean writeFile) {
		sDebug = debug;
		sWriteFile = writeFile;
	}

	/** Directory for the log files written when the file switch is on. */
	public static void setLogDir(java.io.File dir) {
		sLogDir = dir;
	}

	public static void d(String tag, String msg) {
		if (sDebug) {
			Log.d(tag, String.valueOf(msg));
			toFile("D", tag, msg, null);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (sDebug) {
			Log.d(tag, String.valueOf(msg), tr);
			toFile("D", tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (sDebug) {
			Log.i(tag, String.valueOf(msg));
			toFile("I", tag, msg, null);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (sDebug) {
			Log.i(tag, String.valueOf(msg), tr);
			toFile("I", tag, msg, tr);
		}
	}

	public static void v(String tag, String msg) {
		if (sDebug) {
			Log.v(tag, String.valueOf(msg));
			toFile("V", tag, msg, null);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
		toFile("W", tag, msg, null);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
		toFile("W", tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
		toFile("E", tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
		toFile("E", tag, msg, tr);
	}

	private static synchronized void toFile(String level, String tag, String msg, Throwable tr) {
		if (!sWriteFile || sLogDir == null) {
			return;
		}
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.US);
		java.util.Date now = new java.util.Date();
		java.io.PrintWriter out = null;
		try {
			sLogDir.mkdirs();
			out = new java.io.PrintWriter(new java.io.FileWriter(new java.io.File(sLogDir, "log_"
					+ day.format(now) + ".txt"), true));
			out.println(time.format(now) + " " + level + "/" + tag + ": " + msg);
			if (tr != null) {
				tr.printStackTrace(out);
			}
		} catch (java.io.IOException e) {
			Log.w("MLog", "cannot write log file", e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
