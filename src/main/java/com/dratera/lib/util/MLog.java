package com.dratera.lib.util;

import android.util.Log;

/**
 * The app's logger. Debug, info and verbose output can be switched off for release builds
 * (StaticWrapper sets it from the environment); warnings and errors always go to the log. With
 * trace on, every line starts with the class, method and line that logged it.
 */
public class MLog {

	private static volatile boolean sDebug = true;
	private static volatile boolean sTrace = false;

	/**
	 * @param debug
	 *            whether d/i/v lines are printed
	 * @param trace
	 *            whether each line names the code that logged it
	 */
	public static void setStatus(boolean debug, boolean trace) {
		sDebug = debug;
		sTrace = trace;
	}

	public static void d(String tag, String msg) {
		if (sDebug) {
			Log.d(tag, text(msg));
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (sDebug) {
			Log.d(tag, text(msg), tr);
		}
	}

	public static void i(String tag, String msg) {
		if (sDebug) {
			Log.i(tag, text(msg));
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (sDebug) {
			Log.i(tag, text(msg), tr);
		}
	}

	public static void v(String tag, String msg) {
		if (sDebug) {
			Log.v(tag, text(msg));
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, text(msg));
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, text(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, text(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, text(msg), tr);
	}

	private static String text(String msg) {
		String m = String.valueOf(msg);
		if (!sTrace) {
			return m;
		}
		StackTraceElement[] st = new Throwable().getStackTrace();
		// [0] text, [1] the MLog method, [2] its caller
		if (st.length > 2) {
			StackTraceElement c = st[2];
			String cls = c.getClassName();
			return cls.substring(cls.lastIndexOf('.') + 1) + "." + c.getMethodName() + ":"
					+ c.getLineNumber() + " " + m;
		}
		return m;
	}
}
