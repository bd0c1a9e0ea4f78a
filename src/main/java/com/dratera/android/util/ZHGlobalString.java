package com.dratera.android.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.ZHMessageNums;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Process-wide values the HTTP side shares: the token and platform sent with every request, the
 * unread counts, the last upgrade answer, and the group share link.
 */
public class ZHGlobalString {

	/** Unread counts; the home tabs listen to it. */
	public static final ZHMessageNums msgNums = new ZHMessageNums();

	/**
	 * How long the first feed request off wifi took (ms); sent once with the next message count
	 * request, then set to -1.
	 */
	public static long LATEST_TIME = -1;

	/** The last upgrade answer: its flags and the download address. */
	public static int upgradeFlag;
	public static String upgradeUrl;

	/** Separates the group id from the inviting user's id in a group link. */
	private static final String GROUP_LINK_SEPARATOR = "_";

	/**
	 * The token the IM login gave (AppPreference), "" before login.
	 */
	public static String getAccessToken() {
		String token = AppPreference.getInstance().getToken();
		return token == null ? "" : token;
	}

	/**
	 * The token appended to web links as "csk=", the same one the requests carry.
	 */
	public static String getCsk() {
		return getAccessToken();
	}

	/**
	 * The platform the app runs on, sent as "zhplatform": system, release and device model.
	 */
	public static String getPlatformInfo() {
		return "android," + Build.VERSION.RELEASE + "," + Build.MODEL;
	}

	/**
	 * getPlatformInfo() encoded for a URL query.
	 */
	public static String getPlatformString() {
		try {
			return URLEncoder.encode(getPlatformInfo(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return getPlatformInfo();
		}
	}

	/**
	 * The installed version code as text ("" if the package cannot be read).
	 */
	public static String versionCode() {
		PackageManager manager = IMService.APP_CONTEXT.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(
					IMService.APP_CONTEXT.getPackageName(), 0);
			return String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void setUpgrade(int flag, String url) {
		upgradeFlag = flag;
		upgradeUrl = url;
	}

	/**
	 * Length of a post as the server counts it: a character outside ASCII counts one, two ASCII
	 * characters count one (an odd one rounds up). "abc" is 2, "中文" is 2, "" is 0.
	 */
	public static int postTextLength(String text) {
		return (StringUtil.getLength(text) + 1) / 2;
	}

	/**
	 * The link that invites others to a group: the group link base with the given scheme, then
	 * "<groupId>_<userId>" (the user who shares it).
	 */
	public static String getGroupLink(long groupId, long userId, String scheme) {
		String base = Configuration.GetGroupLinkBase();
		int pos = base.indexOf("://");
		if (pos >= 0 && scheme != null) {
			base = scheme + base.substring(pos);
		}
		return base + groupId + GROUP_LINK_SEPARATOR + userId;
	}

	/**
	 * Reads the "id" of a group link back: (group id, user id), or null if it is not one.
	 */
	public static Pair<Long, Long> getIDFromGroupLink(String id) {
		if (id == null) {
			return null;
		}
		int pos = id.indexOf(GROUP_LINK_SEPARATOR);
		if (pos <= 0) {
			return null;
		}
		try {
			long groupId = Long.parseLong(id.substring(0, pos).trim());
			long userId = Long.parseLong(id.substring(pos + 1).trim());
			return new Pair<Long, Long>(groupId, userId);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
