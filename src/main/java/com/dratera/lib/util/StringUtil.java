package com.dratera.lib.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.dratera.lib.util.text.ZHLink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * String, URL and time-text helpers used across the app. Times are milliseconds since the epoch.
 */
public class StringUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** A null string and an empty one count as equal. */
	public static boolean isEquals(String s1, String s2) {
		return isNullOrEmpty(s1) ? isNullOrEmpty(s2) : s1.equals(s2);
	}

	/**
	 * Display length: an ASCII character counts 1, any other character (Chinese) counts 2.
	 */
	public static int getLength(String s) {
		if (s == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < s.length(); i++) {
			len += s.charAt(i) < 0x80 ? 1 : 2;
		}
		return len;
	}

	/**
	 * Trims the URL and gives it an http:// scheme when it has none; null or blank stays as it
	 * is.
	 */
	public static String validUrl(String url) {
		if (url == null) {
			return null;
		}
		String u = url.trim();
		if (u.length() == 0) {
			return u;
		}
		return UrlAppendSchema(u);
	}

	/** Prefixes "http://" unless the text already starts with a scheme ("xxx://"). */
	public static String UrlAppendSchema(String url) {
		if (url == null) {
			return null;
		}
		int idx = url.indexOf("://");
		if (idx > 0) {
			boolean scheme = true;
			for (int i = 0; i < idx; i++) {
				char c = url.charAt(i);
				if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
					scheme = false;
					break;
				}
			}
			if (scheme) {
				return url;
			}
		}
		return "http://" + url;
	}

	/**
	 * Appends a query part ("a=b") to the URL with "?" or "&" as needed, before any "#fragment".
	 */
	public static String UrlByAppendQuery(String url, String query) {
		if (isNullOrEmpty(query)) {
			return url;
		}
		if (url == null) {
			url = "";
		}
		String fragment = "";
		int hash = url.indexOf('#');
		if (hash >= 0) {
			fragment = url.substring(hash);
			url = url.substring(0, hash);
		}
		String sep;
		if (url.indexOf('?') < 0) {
			sep = "?";
		} else if (url.endsWith("?") || url.endsWith("&")) {
			sep = "";
		} else {
			sep = "&";
		}
		return url + sep + query + fragment;
	}

	/** Large variant of an avatar: "a/b.jpg" becomes "a/b_l.jpg". */
	public static String getAvatar_L_Url(String url) {
		if (url == null || url.length() <= 4) {
			return url;
		}
		int dot = url.lastIndexOf('.');
		int slash = url.lastIndexOf('/');
		if (dot <= 0 || dot < slash) {
			return url;
		}
		return url.substring(0, dot) + "_l" + url.substring(dot);
	}

	public static String convertFromArr(ArrayList<String> list, String separator) {
		if (list == null) {
			return null;
		}
		return convertFromArr(list.toArray(new String[list.size()]), separator);
	}

	/** Joins the items with the separator; null items are left out. */
	public static String convertFromArr(String[] arr, String separator) {
		if (arr == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String s : arr) {
			if (s == null) {
				continue;
			}
			if (sb.length() > 0 && separator != null) {
				sb.append(separator);
			}
			sb.append(s);
		}
		return sb.toString();
	}

	public static String convertFrom(Date date) {
		return date == null ? "" : convertFrom(date.getTime());
	}

	/**
	 * Relative time for feeds: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" today,
	 * "昨天 HH:mm", "MM-dd HH:mm" this year, otherwise "yyyy-MM-dd".
	 */
	public static String convertFrom(long time) {
		return relative(time, System.currentTimeMillis());
	}

	static String relative(long time, long now) {
		long diff = now - time;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return (diff / MINUTE) + "分钟前";
		}
		Calendar t = Calendar.getInstance();
		t.setTimeInMillis(time);
		Calendar n = Calendar.getInstance();
		n.setTimeInMillis(now);
		if (sameDay(t, n)) {
			return (diff / HOUR) + "小时前";
		}
		Calendar y = (Calendar) n.clone();
		y.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(t, y)) {
			return "昨天 " + format("HH:mm", time);
		}
		if (t.get(Calendar.YEAR) == n.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", time);
		}
		return format("yyyy-MM-dd", time);
	}

	/** Full date and time: "yyyy-MM-dd HH:mm". */
	public static String getTimeString(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	public static String getTimeString(Long time) {
		return time == null ? "" : getTimeString(time.longValue());
	}

	/**
	 * Short time for message lists: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, otherwise
	 * "yyyy-MM-dd".
	 */
	public static String dateConvertFrom(long time) {
		Calendar t = Calendar.getInstance();
		t.setTimeInMillis(time);
		Calendar n = Calendar.getInstance();
		if (sameDay(t, n)) {
			return format("HH:mm", time);
		}
		Calendar y = (Calendar) n.clone();
		y.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(t, y)) {
			return "昨天";
		}
		if (t.get(Calendar.YEAR) == n.get(Calendar.YEAR)) {
			return format("MM-dd", time);
		}
		return format("yyyy-MM-dd", time);
	}

	/** Long date for section titles: "yyyy年MM月dd日". */
	public static String longFormatdateConvertFrom(long time) {
		return format("yyyy年MM月dd日", time);
	}

	/** Date only: "yyyy-MM-dd". */
	public static String getSimpleDataTimeText(long time) {
		return format("yyyy-MM-dd", time);
	}

	/**
	 * Makes every part of the text between separators a link in the given colour; tapping a part
	 * hands it to the listener (type = the separator).
	 */
	public static SpannableString getSeparatorSpannableString(Context context, String content,
			int color, String separator, ZHLink.OnLinkClickListener listener) {
		SpannableString ss = new SpannableString(content == null ? "" : content);
		if (isNullOrEmpty(content)) {
			return ss;
		}
		int start = 0;
		while (start <= content.length()) {
			int end = isNullOrEmpty(separator) ? -1 : content.indexOf(separator, start);
			if (end < 0) {
				end = content.length();
			}
			if (end > start) {
				ss.setSpan(new ZHLink.LinkStyleClickableSpan(context, separator,
						content.substring(start, end), color, listener), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (end >= content.length()) {
				break;
			}
			start = end + separator.length();
		}
		return ss;
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}
