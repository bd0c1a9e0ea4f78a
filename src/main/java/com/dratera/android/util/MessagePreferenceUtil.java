/*
 * Keeps per-type message-receiving switches as booleans in the application's message
 * SharedPreferences, plus a flag that records whether the settings were ever synced or changed. A
 * static map lists the accepted type names. open, close, setOpen and isOpen act only on names
 * found in that map, and they store each switch under the type name itself. updateSetting rebuilds
 * every switch from a comma-separated string, and getSettings turns the current switches back into
 * such a string. When the class loads, it first fills the map and then, while the changed flag is
 * absent, turns on a default set of types.
 */
package com.dratera.android.util;

import android.content.SharedPreferences;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 用户在消息页面打开或关闭消息接收类型，使用id封装type字段，如果该类型为打开，则同步设置消息类型
 */

@SuppressWarnings("unused")
public class MessagePreferenceUtil {

	/**
	 * Keys are the type names that the switch methods accept. ASK_FOLLOW is not among them, so
	 * open, close and isOpen ignore it. The static block fills the map before outside code can
	 * call any method.
	 */
	private static HashMap<String, String> Key2Preference = null;
	
	public static final String TAG = "messync";
	
	// 消息设置是否已修改的key
	private static final String ZH_MES_CHANGED = "ZH_MES_CHANGED";

	// 修改消息设置
	public static final String ALL = "all";
	public static final String CHAT = "chat";
	public static final String COMMENT = "comment";
	public static final String FOLLOW = "follow";
	public static final String SYS = "sys";
	public static final String AT = "at";
	public static final String RECOMMEND = "recommend";
	public static final String MAIL = "mailnotice";
	public static final String GROUP_COMMENT = "gcomment";
	public static final String GROUP_UP = "gpraise";
	public static final String GROUP_SYSTEM = "gnotify";
	public static final String ASK_FOLLOW = "askfollow";

	private static final String ZH_NOTIFICATION = "NOTIFICATION";

	private static final String ZH_PERSONAL_MESSAGE = "PERSONAL_MESSAGE";

	private static final String ZH_COMMENT_MESSAGE = "COMMENT_MESSAGE";

	private static final String ZH_FOLLOW_MESSAGE = "FOLLOW_MESSAGE";

	private static final String ZH_SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
	
	private static final String ZH_AT_MESSAGE = "AT_MESSAGE";
	
	private static final String ZH_RECOMMEND_CHANGED = "ZH_RECOMMEND_CHANGED";
	
	private static final String ZH_MAIL_CHANGED = "ZH_MAIL_CHANGED";
	
	private static final String ZH_GROUP_COMMENT = "ZH_GROUP_COMMENT";
	
	private static final String ZH_GROUP_UP = "ZH_GROUP_UP";
	
	private static final String ZH_GROUP_SYSTEM = "ZH_GROUP_SYSTEM";

	public static final String UNSET = "unset";

	private static void init() {

		// Guard keeps a repeated call from replacing the map that is already filled.
		if (Key2Preference == null) {

			Key2Preference = new HashMap<String, String>();

			Key2Preference.put(MessagePreferenceUtil.ALL,
					MessagePreferenceUtil.ZH_NOTIFICATION);

			Key2Preference.put(MessagePreferenceUtil.CHAT,
					MessagePreferenceUtil.ZH_PERSONAL_MESSAGE);

			Key2Preference.put(MessagePreferenceUtil.COMMENT,
					MessagePreferenceUtil.ZH_COMMENT_MESSAGE);

			Key2Preference.put(MessagePreferenceUtil.FOLLOW,
					MessagePreferenceUtil.ZH_FOLLOW_MESSAGE);

			Key2Preference.put(MessagePreferenceUtil.SYS,
					MessagePreferenceUtil.ZH_SYSTEM_MESSAGE);
			
			Key2Preference.put(MessagePreferenceUtil.AT,
					MessagePreferenceUtil.ZH_AT_MESSAGE);
			
			Key2Preference.put(MessagePreferenceUtil.RECOMMEND,
					MessagePreferenceUtil.ZH_RECOMMEND_CHANGED);
			
			Key2Preference.put(MessagePreferenceUtil.MAIL,
					MessagePreferenceUtil.ZH_MAIL_CHANGED);
			
			Key2Preference.put(MessagePreferenceUtil.GROUP_COMMENT,
					MessagePreferenceUtil.ZH_GROUP_COMMENT);
			
			Key2Preference.put(MessagePreferenceUtil.GROUP_UP,
					MessagePreferenceUtil.ZH_GROUP_UP);
			
			Key2Preference.put(MessagePreferenceUtil.GROUP_SYSTEM,
					MessagePreferenceUtil.ZH_GROUP_SYSTEM);
		}
	}

    // 是否首次同步消息设置
	public static boolean isFirstSync() {
		// Only tests whether the key exists; its stored value does not matter here.
		return !DrateRaApplication.APP_MESSAGE_PREFERENCE
				.contains(ZH_MES_CHANGED);
	}

	// 消息设置是否已修改
	public static boolean isSettingChanged() {
		// A missing key reads as unchanged.
		return DrateRaApplication.APP_MESSAGE_PREFERENCE.getBoolean(
				MessagePreferenceUtil.ZH_MES_CHANGED, false);
	}
	
	public static void setIsChanged(boolean isChanged) {
		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_MESSAGE_PREFERENCE
				.edit();
		// Any write, true or false, makes isFirstSync return false from then on.
		appspEditor.putBoolean(MessagePreferenceUtil.ZH_MES_CHANGED, isChanged);
		appspEditor.commit();
	}

	public static void setOpen(String mesKey, boolean isOpen) {
		// Names outside the map are dropped silently, so a typo or an unknown type writes nothing.
		if (Key2Preference.keySet().contains(mesKey)) {
			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_MESSAGE_PREFERENCE
					.edit();
			appspEditor.putBoolean(mesKey, isOpen);
			appspEditor.commit();
		}
	}
	
	public static void open(String mesKey) {
		if (Key2Preference.keySet().contains(mesKey)) {
			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_MESSAGE_PREFERENCE
					.edit();
			appspEditor.putBoolean(mesKey, true);
			appspEditor.commit();
		}
	}
	
	public static void close(String mesKey) {
		if (Key2Preference.keySet().contains(mesKey)) {
			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_MESSAGE_PREFERENCE
					.edit();
			appspEditor.putBoolean(mesKey, false);
			appspEditor.commit();
		}
	}

	public static boolean isOpen(String mesKey) {
		// Unknown names and switches that were never written both read as off.
		if (Key2Preference.keySet().contains(mesKey)) {
			return DrateRaApplication.APP_MESSAGE_PREFERENCE.getBoolean(
					mesKey, false);
		}
		return false;
	}
	
	public static void updateSetting(String types) {
		// A null or empty string leaves every switch as it is. Otherwise every switch is cleared
		// before the listed ones are opened.
		if (!StringUtil.isNullOrEmpty(types)) {
			clearAll();
			
			boolean isPullOpen = false;
			
			// Tokens are not trimmed, so " chat" does not match CHAT and is ignored. Example:
			// "chat,at" closes all eleven keys, opens chat and at, then opens all.
			String[] ss = types.split(",");
			for (String s : ss) {
				open(s);
				
				// Set for every token, known or not, so all is opened whenever split yields at
				// least one token. A string made only of commas yields none and leaves all closed.
				isPullOpen = true;
			}
				
			if (isPullOpen)
				open(ALL);
		}
	}
	
	public static String getSettings() {
		// With the master switch off, no type list is reported, whatever the single switches hold.
		if (!isOpen(ALL)) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		// HashMap iteration order is unspecified, so the names can come out in any order. For
		// example, with chat and at open the result may be "at,chat".
		Iterator<String> it = Key2Preference.keySet().iterator();
		while (it.hasNext()) {
			String mesKey = it.next();
			
			if (isOpen(mesKey) && !mesKey.equals(ALL)) {
				sb.append(mesKey + ",");
			}
		}
		
		String result = sb.toString();
		// Drops the trailing comma. An empty builder means all is on but no single type is, and
		// that case is reported as null.
		if (result.length() > 0) {
			result = result.substring(0, result.length() - 1);
		} else {
			return null;
		}
		
		return result;
	}
	
	/**
	 * Writes false for all eleven keys, one commit per key through close.
	 */
	private static void clearAll() {
		Iterator<String> it = Key2Preference.keySet().iterator();
		while (it.hasNext()) {
			String mesKey = it.next();
			close(mesKey);
		}
	}

	static {
		// Runs at class load, so APP_MESSAGE_PREFERENCE must already be set by then.
		init();

		// 如果是第一次同步设置，则打开默认选项
		if (isFirstSync()) {
			open(MessagePreferenceUtil.ALL);
			open(MessagePreferenceUtil.CHAT);
			open(MessagePreferenceUtil.COMMENT);
			open(MessagePreferenceUtil.SYS);
			open(MessagePreferenceUtil.RECOMMEND);
			open(MessagePreferenceUtil.MAIL);
			open(MessagePreferenceUtil.GROUP_COMMENT);
			open(MessagePreferenceUtil.GROUP_UP);
			open(MessagePreferenceUtil.GROUP_SYSTEM);
		}


	}
}
