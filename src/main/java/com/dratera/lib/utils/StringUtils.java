package com.dratera.lib.utils;

public class StringUtils {

	/** The trimmed text as an int, or def when it is empty or not a number. */
	public static int toInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
