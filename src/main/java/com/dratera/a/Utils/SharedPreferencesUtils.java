package com.dratera.a.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the screens keep between runs, in one private preferences file: the login flag
 * "iflogin" (set by the login screen, cleared on logout) and the last "phone" that logged in.
 */
public class SharedPreferencesUtils {

	private static final String NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
