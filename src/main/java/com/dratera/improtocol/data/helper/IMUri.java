/*
 * Builds content URIs and relative path strings under the shared data authority for messages,
 * message feeds, users, groups, avartal entries and event counters. It also maps incoming URIs to
 * small integer codes through one static UriMatcher, which the static block fills when the class
 * loads. The path builders return the same text as the URI builders without the scheme and
 * authority, so each path form can be turned back into a URI with getUriByPath.
 */
package com.dratera.improtocol.data.helper;

import android.content.UriMatcher;
import android.net.Uri;

import com.dratera.lib.data.DataResolver;

public class IMUri {
	public static final String AUTHORITY = DataResolver.AUTHORITY;
	/**
	 * 路径
	 */
	public static final String PATH_MESSAGE_ID = "message/#";
	public static final String PATH_MESSAGE_ALL = "messages";
	public static final String PATH_MESSAGEFEED_ALL = "msgfeeds";
	public static final String PATH_MESSAGEFEED_ID = "msgfeed/#";
	public static final String PATH_USER_ALL = "users";
	public static final String PATH_USER_ID = "user/#";

	public static final String PATH_GROUP_ID = "group/#";
	public static final String PATH_GROUP_ALL = "groups";
	public static final String PATH_EVENT_BUSABILITY_COUNT = "event/bus_abl_count";
	public static final String PATH_EVENT_INFO_COUNT = "event/info_count";
	public static final String PATH_EVENT_ACTIVITY_COUNT = "event/act_count";
	public static final String PATH_EVENT_ACCESSOR_COUNT = "event/la_count";
	public static final String PATH_EVENT_FEED_COUNT = "event/feed_count";
	public static final String PATH_EVENT_COMMENT_COUNT = "event/comment_count";
	public static final String PATH_AVARTAL_ID = "avartal/#";

	/**
	 * 一些uri
	 */
	public static final Uri URI_USER_ALL = Uri.parse("content://"
			+ AUTHORITY + "/" + PATH_USER_ALL);
	public static final Uri URI_MESSAGE_ALL = Uri.parse("content://"
			+ AUTHORITY + "/" + PATH_MESSAGE_ALL);
	public static final Uri URI_MESSAGEFEED_ALL = Uri.parse("content://"
			+ AUTHORITY + "/" + PATH_MESSAGEFEED_ALL);
	public static final Uri URI_GROUP_ALL = Uri.parse("content://"
			+ AUTHORITY + "/" + PATH_GROUP_ALL);

	/**
	 * These codes must stay distinct from each other and from UriMatcher.NO_MATCH (-1), because
	 * getMatchCode returns either one of them or -1.
	 */
	public static final int CODE_MSG_ID = 1;
	public static final int CODE_MSG_FEED_ALL = 2;
	public static final int CODE_MSG_FEED_ID = 3;

	public static final int CODE_GROUP_ID = 4;
	public static final int CODE_GROUP_ALL = 5;

	/**
	 * The root is built with NO_MATCH, so any URI outside the registered patterns matches as -1.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Only these five patterns are registered, so the users, messages, avartal and event paths
		// all match as NO_MATCH.
		MATCHER.addURI(AUTHORITY, PATH_MESSAGE_ID, CODE_MSG_ID);
		MATCHER.addURI(AUTHORITY, PATH_MESSAGEFEED_ALL, CODE_MSG_FEED_ALL);
		MATCHER.addURI(AUTHORITY, PATH_MESSAGEFEED_ID, CODE_MSG_FEED_ID);
		MATCHER.addURI(AUTHORITY, PATH_GROUP_ID, CODE_GROUP_ID);
		MATCHER.addURI(AUTHORITY, PATH_GROUP_ALL, CODE_GROUP_ALL);
	}

	/**
	 * 获取uri的matcher code
	 */
	public static int getMatchCode(Uri uri) {
		return MATCHER.match(uri);
	}

	/**
	 * The path is appended after a slash as given, so a path that starts with "/" yields a double
	 * slash.
	 */
	public static final Uri getUriByPath(String path) {
		return Uri.parse("content://" + AUTHORITY + "/" + path);
	}

	public static final Uri getUserUri(long uid) {
		return Uri.parse("content://" + AUTHORITY + "/user/" + uid);
	}

	public static final String getUriIdPath(long uid) {
		return "user/" + uid;
	}

	public static final Uri getMessageUri(long msgId) {
		return Uri.parse("content://" + AUTHORITY + "/message/" + msgId);
	}

	/**
	 * This has three segments, for example chatId 3 gives message/3/messages, so the two-segment
	 * "message/#" pattern does not match it.
	 */
	public static final Uri getMessageChatIdAllUri(long chatId) {
		return Uri.parse("content://" + AUTHORITY + "/message/" + chatId
				+ "/messages");
	}

	public static final String getMessageChatIdAllPath(long chatId) {
		return "message/" + chatId + "/messages";
	}

	/**
	 * The path puts the chat id before the message id, the reverse of the argument order: msgId 10
	 * and chatId 3 give message/3/10.
	 */
	public static final Uri getMessageUri(long msgId, long chatId) {
		return Uri.parse("content://" + AUTHORITY + "/message/" + chatId + "/"
				+ msgId);
	}

	/**
	 * This returns a pattern with a "#" wildcard in place of the message id, not a concrete path.
	 */
	public static final String getMessageChatIdPath(long chatId) {
		return "message/" + chatId + "/#";
	}

	public static final String getMessageIdPath(long msgId, long chatId) {
		return "message/" + chatId + "/" + msgId;
	}

	public static final Uri getMessageFeedUri(long friendId) {
		return Uri.parse("content://" + AUTHORITY + "/msgfeed/" + friendId);
	}

	public static final String getMessageFeedIdPath(long friendId) {
		return "msgfeed/" + friendId;

	}

	public static final Uri getGroupUri(long  gid) {
		return Uri.parse("content://" + AUTHORITY + "/group/"+ gid);
	}

	public static final String getGroupUriIdPath(long  gid) {
		return "group/" + gid;
	}

	public static final Uri getAvartal(long id) {
		return Uri.parse("content://" + AUTHORITY + "/avartal/"+ id);
	}

	/**
	 * 人脉圈首页推荐商务能力数
	 */
	public static final Uri getEventBusAbilityCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/bus_abl_count");
	}

	/**
	 * 人脉圈首页商务情报数
	 */
	public static final Uri getEventInfoCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/info_count");
	}

	/**
	 * 人脉圈首页活动
	 */
	public static final Uri getEventActivityCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/act_count");
	}
	/**
	 *人脉圈首页获取最近访问数
	 */
	public static final Uri getEventAccessorCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/la_count");
	}
	/**
	 *人脉圈首页获取消息数
	 */
	public static final Uri getEventFeedCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/feed_count");
	}
	/**
	 *人脉圈首页获取评论数
	 */
	public static final Uri getEventCommentCountUri() {
		return Uri.parse("content://" + AUTHORITY + "/event/comment_count");
	}
}
