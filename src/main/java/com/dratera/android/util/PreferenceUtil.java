/*
 * Reads and writes single app settings in the shared APP_PREFERENCE store, and each setter commits
 * its own editor synchronously before returning. Most pairs are plain get/set with a fixed
 * default. The signed-in user's id and name are also mirrored in static fields, and getUser builds
 * a User once and keeps it. Feed tags are stored as a size key plus indexed id and text keys; they
 * are rewritten only when the list differs, and a change notification follows. clearAll removes
 * the login-related keys but leaves the other settings in place.
 */
package com.dratera.android.util;

import android.content.SharedPreferences;

import com.dratera.afrag.data.BlogUri;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.user.User;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * 利用SharedPreferences存储应用配置信息，全是static
 */
@SuppressWarnings("unused")
public class PreferenceUtil {

	private static final String TAG = "pref";

	/**
	 * Built once by getUser and then returned as is. The setters and clearAll neither refresh nor
	 * drop it, so later changes show only through the getters.
	 */
	private static User user;

	private static final String ZH_LOCATION = "location";

	private static final String ZH_IS_LATEST_VERSION = "zh_is_latest_version";

	private static final String ZH_USERID_KEY = "USERID";

	/**
	 * Mirror of the stored id. It is overwritten on each getUserID call and reset to -1 by
	 * clearAll.
	 */
	private static long userID = -1;

	private static final String ZH_USER_PHOTO = "ZH_USER_PHOTO";

	private static final String ZH_DEVICE_ID_KEY = "DEVICE_ID";

	private static final String ZH_USER_NAME = "ZH_USER_NAME";

	private static final String ZH_ACCESS_TOKEN = "ZH_ACCESS_TOKEN";

	private static final String ZH_SINA_NICK_NAME = "zh_sina_nick_name";

	private static final String ZH_SINA_IS_FIRST_SYNC = "is_first_sync_sina";

	private static final String ZH_MOBILE_STATUES = "zh_mobile_statues";

	private static final String ZH_GROUP_STUDY = "zh_group_study";

	private static final String ZH_GROUP_COUNT = "zh_group_count";

	private static final String ZH_FEED_TAGS_ID = "zh_feed_tags_id";

	private static final String ZH_FEED_TAGS_TEXT = "zh_feed_tags_text";

	private static final String ZH_FEED_TAGS_SIZE = "zh_feed_tags_size";

	private static final String ZH_WAS_KICKED = "zh_was_kicked";
	
	private static final String ZH_APP_VERSION = "zh_app_version";
	
	private static final String ZH_APP_BUSGUIDE = "zh_app_busguide";

	private static final String ZH_ASSISTANT_TIME = "zh_assistant_time";

	private static final String ZH_LAST_OPPORTUNITY_LOCATION_CITY = "ZH_LAST_OPPORTUNITY_LOCATION_CITY";

	private static final String ZH_LAST_ACTIVITY_LOCATION_CITY = "ZH_LAST_ACTIVITY_LOCATION_CITY";
	
	public static String getKickContent() {

		// Null when no kick content has been stored.
		return DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_WAS_KICKED, null);
	}

	public static void kickClient(String content) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putString(PreferenceUtil.ZH_WAS_KICKED, content);
		appspEditor.commit();
	}
	
	public static boolean isLatestVersion() {

		// Defaults to true, so a fresh install counts as up to date until setLatestVersion(false)
		// is stored.
		return DrateRaApplication.APP_PREFERENCE.getBoolean(
				PreferenceUtil.ZH_IS_LATEST_VERSION, true);
	}

	// 设置当前版本是否为最新版本
	public static void setLatestVersion(boolean isLatestVersion) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putBoolean(PreferenceUtil.ZH_IS_LATEST_VERSION,
				isLatestVersion);
		appspEditor.commit();
	}

	// 把用户id写到缓存中
	public static void setUserID(long id) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putLong(PreferenceUtil.ZH_USERID_KEY, id);
		appspEditor.commit();
	}

	// 把用户id从缓存中取出来
	public static long getUserID() {
		// Reads storage on every call instead of trusting the cached field; -1 means no id is
		// stored.
		userID = DrateRaApplication.APP_PREFERENCE.getLong(
				PreferenceUtil.ZH_USERID_KEY, -1);

		return userID;
	}

	// 把用户头像写到缓存中
	public static void setUserPhoto(String userPhoto) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putString(PreferenceUtil.ZH_USER_PHOTO, userPhoto);
		appspEditor.commit();

		MLog.d(TAG, "set user photo: " + userPhoto);
	}

	// 把用户头像从缓存中取出来
	public static String getUserPhoto() {

		String s = DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_USER_PHOTO, null);
		MLog.d(TAG, "get user photo: " + s);
		return s;
	}

	// 把用户姓名写到缓存中
	public static void setUserName(String userName) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putString(PreferenceUtil.ZH_USER_NAME, userName);
		appspEditor.commit();
	}

	// 把用户姓名从缓存中取出来
	public static String getUserName() {

		// Refreshes the static userName field from storage on each call; the result is null if the
		// name was never set.
		userName = DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_USER_NAME, null);
		return userName;
	}

	public static User getUser() {

		// Reads id, name and photo in one pass. If nothing was stored, the User gets uid -1 and
		// null name and url.
		if (user == null) {

			user = new User();

			user.uid = PreferenceUtil.getUserID();
			user.name = PreferenceUtil.getUserName();
			user.url = PreferenceUtil.getUserPhoto();
		}

		return user;
	}

	/**
	 * Declared after its first use, which Java allows for static fields. Only getUserName writes
	 * it.
	 */
	private static String userName = null;

	// 设置设备id
	public static void setDeviceId(String deviceId) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putString(PreferenceUtil.ZH_DEVICE_ID_KEY, deviceId);
		appspEditor.commit();
	}

	// 获取设备id
	public static String getDeviceId() {

		return DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_DEVICE_ID_KEY, null);
	}

	// 清除accesstoken
	public static void clearToken() {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		// Uses the same key as clearOldToken. Only the token is removed; the user id and photo
		// stay.
		appspEditor.remove(PreferenceUtil.ZH_ACCESS_TOKEN);
		appspEditor.commit();
	}

	// 清除设置
	public static void clearAll() {
		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		// Removes photo, id, token and assistant time. The name, device id, feed tags, version and
		// other flags survive, and so does the cached user object.
		appspEditor.remove(PreferenceUtil.ZH_USER_PHOTO);
		appspEditor.remove(PreferenceUtil.ZH_USERID_KEY);
		appspEditor.remove(PreferenceUtil.ZH_ACCESS_TOKEN);
		appspEditor.remove(PreferenceUtil.ZH_ASSISTANT_TIME);
		appspEditor.commit();
		// Keeps the static mirror in step with the id key that was just removed.
		PreferenceUtil.userID = -1;

	}

	public static void setNickname(String nickname) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putString(PreferenceUtil.ZH_SINA_NICK_NAME, nickname);
		appspEditor.commit();
	}

	public static String getNickname() {
		return DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_SINA_NICK_NAME, null);
	}

	public static boolean isSinaSyncFirst() {
		return DrateRaApplication.APP_PREFERENCE.getBoolean(
				PreferenceUtil.ZH_SINA_IS_FIRST_SYNC, true);
	}

	public static void setSinaFirstSync(boolean isFirst) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putBoolean(PreferenceUtil.ZH_SINA_IS_FIRST_SYNC, isFirst);
		appspEditor.commit();
	}

	public static void setSearchLoc(boolean isLoc) {
		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putBoolean(PreferenceUtil.ZH_LOCATION, isLoc);
		appspEditor.commit();
	}

	public static boolean getSearchLoc() {
		// Defaults to true until setSearchLoc stores a value.
		return DrateRaApplication.APP_PREFERENCE.getBoolean(
				PreferenceUtil.ZH_LOCATION, true);
	}

	public static void setMobileStatues(int Statues) {
		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putInt(PreferenceUtil.ZH_MOBILE_STATUES, Statues);
		appspEditor.commit();
	}

	public static int getMobileStatues() {
		return DrateRaApplication.APP_PREFERENCE.getInt(
				PreferenceUtil.ZH_MOBILE_STATUES, 0);
	}

	public static void setGroupStudy(boolean isStudy) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putBoolean(PreferenceUtil.ZH_GROUP_STUDY, isStudy);
		appspEditor.commit();

	}

	public static boolean getGroupStudy() {

		return DrateRaApplication.APP_PREFERENCE.getBoolean(
				PreferenceUtil.ZH_GROUP_STUDY, false);

	}

	public static void setGroupCount(int count) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putInt(PreferenceUtil.ZH_GROUP_COUNT, count);
		appspEditor.commit();
	}

	public static int getGroupCount() {

		return DrateRaApplication.APP_PREFERENCE.getInt(
				PreferenceUtil.ZH_GROUP_COUNT, 0);
	}

	public static void setFeedTags(ArrayList<Tag> idTitles) {
		// Null or empty input returns early, so this method can never erase the stored tags.
		if (idTitles == null || idTitles.size() == 0) {
			return;
		}

		ArrayList<Tag> getidTitles = new ArrayList<Tag>();
		// getFeedTags never returns null. With no stored size it reads -1 and yields an empty
		// list, so jSize is 0.
		getidTitles = getFeedTags();



		int iSize = idTitles.size();
		int jSize = getidTitles.size();

		// Same length: compares the lists pairwise with Tag.equals and rewrites everything at the
		// first mismatch. If all pairs match, nothing is written and no change is announced.
		if (iSize == jSize) {

			for (int i = 0; i < iSize; i++) {

				if (getidTitles.get(i).equals(idTitles.get(i))) {

				} else {
					saveFeedTags(idTitles);
					break;
				}
			}

			return;

		} else {

			// Different length: drops every old indexed entry first, so no entries beyond the new
			// size remain. Example: with 5 stored and 3 new, indexes 0 to 4 are removed, then size
			// 3 and indexes 0 to 2 are written.
			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
					.edit();

			for (int i = 0; i < jSize; i++) {
				appspEditor.remove(PreferenceUtil.ZH_FEED_TAGS_ID + i);
				appspEditor.remove(PreferenceUtil.ZH_FEED_TAGS_TEXT + i);
			}

			appspEditor.commit();


			saveFeedTags(idTitles);

		}
	}

	/**
	 * Writes the size and every index in one editor and one commit. It then notifies listeners of
	 * the feed-tag URI through DataResolver, so the notification comes after the data is saved.
	 */
	private static void saveFeedTags(ArrayList<Tag> idTitles) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();

		int size = idTitles.size();

		appspEditor.putInt(PreferenceUtil.ZH_FEED_TAGS_SIZE, size);

		for (int i = 0; i < size; i++) {

			// Each remove is followed by a put of the same key in the same editor, so the put
			// value is what gets stored.
			appspEditor.remove(PreferenceUtil.ZH_FEED_TAGS_ID + i);
			appspEditor.remove(PreferenceUtil.ZH_FEED_TAGS_TEXT + i);

			appspEditor.putLong(PreferenceUtil.ZH_FEED_TAGS_ID + i,
					idTitles.get(i).id);
			appspEditor.putString(PreferenceUtil.ZH_FEED_TAGS_TEXT + i,
					idTitles.get(i).text);

		}

		appspEditor.commit();

		DataResolver.instance().notifyChange(BlogUri.getFeedTagModifyUri(),
				null);
	}

	public static ArrayList<Tag> getFeedTags() {

		ArrayList<Tag> idTitles = new ArrayList<Tag>();

		// -1 when never saved, which makes the loop run zero times.
		int size = DrateRaApplication.APP_PREFERENCE.getInt(
				PreferenceUtil.ZH_FEED_TAGS_SIZE, -1);

		for (int i = 0; i < size; i++) {

			Tag idTitle = new Tag();

			// Missing entries fall back to id -1 and a fixed text instead of being skipped, so the
			// list length always equals the stored size.
			idTitle.id = DrateRaApplication.APP_PREFERENCE.getLong(
					PreferenceUtil.ZH_FEED_TAGS_ID + i, -1);
			idTitle.text = DrateRaApplication.APP_PREFERENCE.getString(
					PreferenceUtil.ZH_FEED_TAGS_TEXT + i, "未知");

			idTitles.add(idTitle);
		}

		return idTitles;
	}
	
	// 保存app版本
	public static void setAppVersion(String version) {
		
		// Null or empty versions are ignored, so this method can replace the stored version but
		// never clear it.
		if (!StringUtil.isNullOrEmpty(version)) {

			MLog.d(TAG, "setAppVersion: " + version);

			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
					.edit();
			appspEditor.putString(ZH_APP_VERSION, version);
			appspEditor.commit();
		}
	}
	
	// 获得app版本
	public static String getAppVersion() {
		String version = DrateRaApplication.APP_PREFERENCE.getString(
				ZH_APP_VERSION, null);

		MLog.d(TAG, "getAppVersion: " + version);

		return version;
	}

	// 判断旧token是否存在
	public static boolean hasOldToken() {

		String token = DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_ACCESS_TOKEN, null);
		// An empty stored token counts as absent, the same as a missing one.
		return !StringUtil.isNullOrEmpty(token);
	}

	// 获得旧token
	public static String getOldToken() {

		return DrateRaApplication.APP_PREFERENCE.getString(
				PreferenceUtil.ZH_ACCESS_TOKEN, null);
	}

	// 清除旧token
	public static void clearOldToken() {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.remove(PreferenceUtil.ZH_ACCESS_TOKEN);
		appspEditor.commit();
	}
	
	// 保存app新用户引导进商机
	public static void setBusGuide(boolean busGuide) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor.putBoolean(ZH_APP_BUSGUIDE, busGuide);
		appspEditor.commit();
	}

	// 获得app新用户引导进商机
	public static boolean getBusGuide() {
		// Defaults to true until a value is stored.
		return DrateRaApplication.APP_PREFERENCE.getBoolean(
				ZH_APP_BUSGUIDE, true);
	}

	public static long getLastAssistantTime() {
		// Returns 0 when no time is stored, and again after clearAll removes the key.
		return DrateRaApplication.APP_PREFERENCE.getLong(
				PreferenceUtil.ZH_ASSISTANT_TIME, 0);
	}

	public static void setLastAssistant(long assistantTime) {

		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		appspEditor
				.putLong(PreferenceUtil.ZH_ASSISTANT_TIME, assistantTime);
		appspEditor.commit();
	}
	public static String getLastCityName(int type) {
		// type 1 selects the activity city key; any other value, for example 0 or 2, selects the
		// opportunity key.
		return DrateRaApplication.APP_PREFERENCE
		.getString(type == 1 ? ZH_LAST_ACTIVITY_LOCATION_CITY : ZH_LAST_OPPORTUNITY_LOCATION_CITY, null);
	}
	public static void setLastCityName(String cityName, int type) {
		
		SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE
				.edit();
		
		// Uses the same type rule as getLastCityName, so a read and a write with the same type
		// reach the same key.
		appspEditor.putString(type == 1 ? ZH_LAST_ACTIVITY_LOCATION_CITY : ZH_LAST_OPPORTUNITY_LOCATION_CITY, cityName);
				appspEditor.commit();
	}
}
