/*
 * Represents one chat message: a MesContentType code, a ZHMesData payload, sender and receiver
 * ids, the other party's user record and timestamps, plus content URIs under the chat path.
 * otherid picks the other party by comparing against the stored current user id. fileExt maps
 * media types to file extensions, and downloaded decides whether media is present locally. getText
 * builds a one-line preview from the type and the nested payload that matches it. syncWith
 * refreshes ids and user from an IMMessage and IMUser.
 */
package com.dratera.android.dto.chat;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

import java.io.Serializable;
import java.util.Locale;

/**
 * 消息BEAN
 */
public class ZHMes implements Serializable {

	private static final long serialVersionUID = -3274737978153113950L;

	/**
	 * Base chat URI; the insert, update, delete, error and finish URIs below add one path segment
	 * to it.
	 */
	public static final Uri URI_ALL = Uri
			.parse("content://com.dratera.android/chat");

	/**
	 * 消息插入
	 */
	public static final Uri URI_ADD = Uri
			.parse("content://com.dratera.android/chat/insert");

	/**
	 * 消息更新
	 */
	public static final Uri URI_UPDATE = Uri
			.parse("content://com.dratera.android/chat/update");

	/**
	 * 消息删除
	 */
	public static final Uri URI_DELETE = Uri
			.parse("content://com.dratera.android/chat/delete");

	/**
	 * 消息遇到错误
	 */
	public static final Uri URI_ERROR = Uri
			.parse("content://com.dratera.android/chat/error");

	/**
	 * 消息传送完成
	 */
	public static final Uri URI_FINISH = Uri
			.parse("content://com.dratera.android/chat/finish");

	/**
	 * 消息数据库ID
	 */
	@SerializedName("mesHashcode")
	public String mesHashcode;

	/**
	 * 消息数据
	 */
	@SerializedName("messageData")
	public ZHMesData messageData;

	/**
	 * 消息类型
	 */
	@SerializedName("type")
	public int type;

	/**
	 * 发送方用户ID
	 */
	@SerializedName("from_uid")
	public long fromUid;

	/**
	 * 接收方用户ID
	 */
	@SerializedName("to_uid")
	public long toUid;

	/**
	 * 对方的个人资料
	 */
	@SerializedName("user")
	public ZHUser user;

	/**
	 * 创建时间戳
	 */
	@SerializedName("ctime")
	public long ctime;

	/**
	 * 消息时间戳
	 */
	@SerializedName("timestamp")
	public long timestamp;

	/**
	 * 未读消息总数
	 */
	@SerializedName("not_read_num")
	public int unReadNum;

	/**
	 * If the current user sent the message the other party is the receiver, otherwise the sender.
	 * With current id 5: from 5 to 9 gives 9, and from 9 to 5 also gives 9.
	 */
	public long otherid() {
		if (fromUid == PreferenceUtil.getUserID()) {
			return toUid;
		} else {
			return fromUid;
		}
	}

	/**
	 * Only PICTURE, AUDIO and VIDEO get an extension; every other type gives null.
	 */
	public String fileExt() {
		String fileExt = null;
		switch (type) {
		case MesContentType.PICTURE:
			fileExt = "jpg";
			break;
		case MesContentType.AUDIO:
			fileExt = "amr";
			break;
		case MesContentType.VIDEO:
			fileExt = "mp4";
			break;
		}
		return fileExt;
	}

	/**
	 * Static copy of the mapping above for callers that have only a type code; the two switches
	 * must be kept alike.
	 */
	public static String fileExt(int type) {
		String fileExt = null;
		switch (type) {
		case MesContentType.PICTURE:
			fileExt = "jpg";
			break;
		case MesContentType.AUDIO:
			fileExt = "amr";
			break;
		case MesContentType.VIDEO:
			fileExt = "mp4";
			break;
		}
		return fileExt;
	}

	/**
	 * Plain text counts as downloaded at once, and because of the short circuit messageData is not
	 * read. Other types need a non-empty localPath and a negative downloadToken, so messageData
	 * must be non-null. A picture with localPath "/x.jpg" and the default token -1 is downloaded;
	 * the same picture with token 3 is not.
	 */
	public boolean downloaded() {
		return type == MesContentType.NORMAL
				|| ( !StringUtil.isNullOrEmpty(messageData.localPath)
						&& messageData.downloadToken < 0);
	}

	@Override
	public String toString() {
		// Reads messageData.url and text, so messageData must be set; the default locale only
		// affects how the timestamp is written.
		return String.format(Locale.getDefault(),
				"url:%s, text: %s, timestamp:%d, id:%s", messageData.url,
				messageData.text, timestamp, mesHashcode);
	}

	/**
	 * Only the ids and user change; type, payload and timestamps keep their values.
	 */
	public void syncWith(IMMessage msg, IMUser user) {
		fromUid = msg.senderId;
		toUid = msg.friendId;
		this.user = ZHUser.createWithIMUser(user);
	}

	/**
	 * Picks a fixed label for media and most system types; for notices it builds text from the
	 * nested payload field that matches the type. That field must be present, or the access
	 * throws. For example, MES_FOLLOWED with followed.name "A" gives "A关注了您".
	 */
	public CharSequence getText() {
		String text = null;
		switch (type) {
		case MesContentType.NORMAL:
			text = messageData.text;
			break;
		case MesContentType.VCARD:
			text = "名片";
			break;
		case MesContentType.PICTURE:
			text = "图片";
			break;
		case MesContentType.AUDIO:
			text = "音频";
			break;
		case MesContentType.VIDEO:
			text = "视频";
			break;
		case MesContentType.LOCATION:
			text = "位置";
			break;
		case MesContentType.REC_INFO_ARTICLE:
			text = "推荐阅读";
			break;
		case MesContentType.REC_USER_CATEGORY:
			// The recommended name follows the label after a single space.
			text = "系统向您推荐了同一行业的岛民 "
					+ messageData.categoryUserRecommend.name;
			break;
		case MesContentType.REC_USER_AREA:
			text = "系统向您推荐了同一区域的岛民 "
					+ messageData.areaUserRecommend.name;
			break;
		case MesContentType.REC_GROUP:
			text = "系统向您推荐了部落\"" + messageData.groupRecommend.name + "\"";
			break;
		case MesContentType.REC_QUESTION:
			text = "每日一问";
			break;
		case MesContentType.REC_FEED:
			text = "系统向您推荐了分享";
			break;
		case MesContentType.REC_SUPPLY_REQUIRE:
			text = "系统向您推荐了供求";
			break;
		case MesContentType.REC_ACTIVITY:
			text = "系统向您推荐了活动";
			break;
		case MesContentType.MES_FOLLOWED:
			// Sender name first, then the fixed suffix.
			text = messageData.followed.name + "关注了您";
			break;
		case MesContentType.MES_ASK_FOLLOW:
			text = messageData.askFollowed.title;
			break;
		case MesContentType.MES_APPLY_GOURP:
			text = messageData.applyJionGroup.name + "申请加入\""
					+ messageData.applyJionGroup.groupName + "\"";
			break;
		case MesContentType.MES_INVITED_TO_GOURP:
			text = "邀请您加入部落\"" + messageData.invitedToGroup.name + "\"";
			break;
		case MesContentType.MES_INVITED_TO_ACTIVITY:
			text = "这活动不错，推荐您参加";
			break;
		case MesContentType.MES_UPDATE_PROFILE:
			// Title and content are joined with no separator, so any spacing must come from the
			// data.
			text = messageData.profileUpdated.title
					+ messageData.profileUpdated.content;
			break;
		case MesContentType.MES_UPDATE_COMPANY:
			text = messageData.companyUpdated.title
					+ messageData.companyUpdated.content;
			break;
		case MesContentType.MES_FEED_REPLIED:
			text = messageData.feedReplied.title
					+ messageData.feedReplied.content;
			break;
		case MesContentType.MES_FEED_AT:
			text = messageData.feedAt.title + messageData.feedAt.content;
			break;
		case MesContentType.MES_FEED_PRAISE:
			text = messageData.feedPraise.title
					+ messageData.feedPraise.content;
			break;
		case MesContentType.MES_FEED_GOLDED:
			text = messageData.feedGolded.title
					+ messageData.feedGolded.content;
			break;
		// Both share types fall through to one label.
		case MesContentType.SHARE_INFO_:
		case MesContentType.SHARE_ARTICLE:
			text = "资讯分享";
			break;
		}
		// Unknown types such as TIME_TITLE leave text null; an empty string is passed on instead.
		if (text == null) {
			text = "";
		}
		// The result is whatever ChatViewUtil.formatText returns for the text, using the
		// application-wide context, rather than the raw string.
		return ChatViewUtil.instance(
				DrateRaApplication.APP_CONTEXT).formatText(text, null, 0);
	}

}
