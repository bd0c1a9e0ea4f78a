/*
 * Persists chat messages through an ORMLite Dao and keeps the conversation feed, attachment rows
 * and change listeners in step with most inserts and deletes. Most insertMessage overloads build
 * an IMMessage from plain or protocol fields and end in the core insertMessage, which snaps the
 * timestamp to the latest bubble and calls createMessage. createMessage stores the row, posts a
 * per-message notice, updates the feed through MsgFeedDao, and uses local broadcasts to ask for
 * user or group details it lacks. Variants with extra payload wrap that core insert and an
 * attachment row in one transaction, so both share the new messageId. Group and friend notices are
 * stored as promotion messages built from display strings, and queries, deletes and state updates
 * follow, most ending with a DataResolver notice.
 */
package com.dratera.improtocol.data.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.R;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.improtocol.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.improtocol.proto.ZHMessageOperationProto.ZHMessageOperation;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.group.ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeReason;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.improtocol.proto.group.ZHTribeProto.ZHTribe;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * {@link IMMessage} 对应的 DAO 类
 */
public class MessageDao {

	/**
	 * Log tag for the debug lines written when a database call throws.
	 */
	private final String TAG = "MessageDao";

	/**
	 * Wrapped ORMLite DAO keyed by messageId; it is public, so callers can also reach it directly,
	 * and its connection source drives every transaction below.
	 */
	public final Dao<IMMessage, Long> baseDao;

	/**
	 * Orders messages by messageId ascending and turns the newest-first query results back into
	 * display order. Both ids are unboxed, so every message compared here needs a non-null
	 * messageId.
	 */
	private final static Comparator<IMMessage> IMMessageASCComparator = new Comparator<IMMessage>() {

		@Override
		public int compare(IMMessage arg0, IMMessage arg1) {
			Long id0 = arg0.messageId;
			Long id1 = arg1.messageId;
			return id0.compareTo(id1);
		}
	};

	/**
	 * Takes a DAO built elsewhere; this class opens no database itself.
	 */
	public MessageDao(Dao<IMMessage, Long> dao) {
		this.baseDao = dao;
	}

	/**
	 * Stores the message as given, with no timestamp snapping and no feed update. Returns
	 * ORMLite's created-row count, or -1 when the insert throws. The insert notice (type 0) goes
	 * out only when at least one row was created.
	 */
	public int insertMsg(IMMessage msg) {
		int result;
		try {
			result = this.baseDao.create(msg);
			if (result > 0) {
				notifyChanged(msg.messageId, msg.friendId, 0);
			}
		} catch (SQLException e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Core insert that the other overloads end in. Returns the same msg object with its timestamp
	 * rewritten, or null when createMessage throws SQLException; that error is only logged.
	 */
	public IMMessage insertMessage(String remoteMsgId, IMMessage msg,
			long msgTime, boolean hasRead) {
		// 确保每张气泡的时间间隔不少于 5 分钟
		List<IMMessage> messages = getHistoryMessages(msg.friendId,
				msg.groupMessage, 1);
		// getHistoryMessages returns null when its query fails; in that case, as with an empty
		// chat, the message keeps msgTime.
		if (messages != null && messages.size() > 0) {
			IMMessage latestMsg = messages.get(0);
			// Example: a last bubble at 1,000,000 ms and msgTime 1,200,000 give a gap of 200,000,
			// which is below 300,000, so the new message reuses 1,000,000. With msgTime 1,400,000
			// the gap of 400,000 keeps the message's own time. Math.abs lets an older msgTime join
			// the bubble too.
			if (Math.abs(msgTime - latestMsg.timestamp) > 5 * 60 * 1000) {
				msg.timestamp = msgTime;
			} else {
				msg.timestamp = latestMsg.timestamp;
			}
		} else {
			msg.timestamp = msgTime;
		}
		try {
			// createMessage receives msgTime, not the possibly snapped msg.timestamp, and passes
			// it on to the feed.
			createMessage(msg, hasRead, msgTime);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
			msg = null;
		}
		return msg;
	}

	/**
	 * Treats any timestamp of zero or below as missing and substitutes the current time in
	 * milliseconds; callers pass -1 to mean now.
	 */
	private long getMsgReallyTime(long timestamp) {
		if (timestamp <= 0) {
			timestamp = new Date().getTime();
		}
		return timestamp;
	}

	/**
	 * 插入消息
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId,
			long senderId, int type, String msgBody, boolean fromGroup,
			int state, long timestamp, ZHMessageProperty property,
			boolean hasRead) {
		// msgTime is the time after the fallback. The constructor still receives the raw
		// timestamp, but the core insert overwrites msg.timestamp in every case.
		long msgTime = getMsgReallyTime(timestamp);
		// A message counts as outgoing when its sender is the signed-in user.
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		IMMessage msg = new IMMessage(friendId, senderId, type, msgBody,
				fromGroup, outgoing, state, timestamp, property);
		return insertMessage(remoteMsgId, msg, msgTime, hasRead);
	}

	/**
	 * Uses the signed-in user as sender, so the stored message is always outgoing.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId, int type,
			String msgBody, boolean fromGroup, int state, long timestamp,
			ZHMessageProperty property, boolean hasRead) {
		return insertMessage(
				remoteMsgId,
				friendId,
				AppPreference.getInstance().getUserID(),
				type,
				msgBody,
				fromGroup,
				state,
				timestamp,
				property,
				hasRead);
	}

	// 插入消息
	public IMMessage insertMessage(String remoteMsgId, long friendId, int type,
			String msgBody, boolean fromGroup, int state,
			ZHMessageProperty property, boolean hasRead) {
		// Passing -1 makes getMsgReallyTime stamp the message with the current time.
		return insertMessage(remoteMsgId, friendId, type, msgBody, fromGroup,
				state, -1, property, hasRead);
	}

	/**
	 * Variant with no body: null body and property, current time, and marked read.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId, int type,
			boolean fromGroup, int state) {
		return insertMessage(remoteMsgId, friendId, type, null, fromGroup,
				state, -1, null, true);
	}

	/**
	 * Like the property overload, but the constructor receives a vcardId, which getMessage can
	 * later match on.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId,
			long senderId, int type, String msgBody, boolean fromGroup,
			int state, long timestamp, long vcardId, boolean hasRead) {
		long msgTime = getMsgReallyTime(timestamp);
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		IMMessage msg = new IMMessage(friendId, senderId, type, msgBody,
				fromGroup, outgoing, state, timestamp, vcardId);
		return insertMessage(remoteMsgId, msg, msgTime, hasRead);
	}

	/**
	 * Stores the footer text in a separate attachment row keyed by the new messageId. A null or
	 * empty footer falls back to the plain vcard insert, and no attachment is written.
	 */
	public IMMessage insertMessage(String remoteMsgId, long friendId,
			long senderId, int type, String msgBody, final String footer,
			boolean fromGroup, int state, long timestamp, long vcardId,
			boolean hasRead) {
		final IMMessage result;
		if (StringUtil.isNullOrEmpty(footer)) {
			result = insertMessage(remoteMsgId, friendId, senderId, type,
					msgBody, fromGroup, state, timestamp, vcardId, hasRead);
		} else {
			// 把footer放入数据库
			long msgTime = getMsgReallyTime(timestamp);
			boolean outgoing = (senderId == AppPreference.getInstance()
					.getUserID());
			final IMMessage msg = new IMMessage(friendId, senderId, type,
					msgBody, fromGroup, outgoing, state, timestamp, vcardId);
			final long msgItTime = msgTime;
			final boolean finalHasRead = hasRead;
			IMMessage tmp = null;
			try {
				// The message and its attachment go in one transaction. If the attachment create
				// throws, callInTransaction rolls back and rethrows as SQLException, so the caller
				// gets null instead of a message without its footer.
				tmp = TransactionManager.callInTransaction(
						baseDao.getConnectionSource(), new Callable<IMMessage>() {

							@Override
							public IMMessage call() throws Exception {
								IMMessage tmp = insertMessage(remoteMsgId,
										msg, msgItTime, finalHasRead);
								// The core insert returns null on its own SQLException; then no
								// attachment is written and null is returned.
								if (tmp != null) {
									IMAttachment attachment = new IMAttachment(
											tmp.messageId, null, footer);
									DatabaseHelper
											.getHelper()
											.getAttachmentDao()
											.create(attachment);
								}
								return tmp;
							}
						});
			} catch (SQLException e) {
				tmp = null;
			}
			result = tmp;
		}
		return result;
	}

	/**
	 * Forwarded news: the title becomes the message body, and the whole proto is kept in an
	 * attachment inserted in the same transaction.
	 */
	public IMMessage insertMessage(String remoteMsgId,
			final ZHMessageForwardNews news, int msgType,
			ZHMessageProperty property, long friendId, long senderId, int state,
			long timestamp, boolean fromGroup, boolean hasRead) {
		long msgTime = getMsgReallyTime(timestamp);
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		final IMMessage msg = new IMMessage(friendId, senderId, msgType,
				news.getTitle(), fromGroup, outgoing, state, msgTime, property);
		final long msgItTime = msgTime;
		final boolean finalHasRead = hasRead;
		IMMessage tmp = null;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteMsgId, msg,
									msgItTime, finalHasRead);
							if (tmp != null) {
								IMAttachment attachment = new IMAttachment(
										tmp.messageId, news);
								DatabaseHelper.getHelper().getAttachmentDao()
										.create(attachment);
							}
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * 插入新闻
	 */
	public IMMessage insertMessage(String remoteMsgId,
			final ZHMessageNews news, ZHMessageProperty property,
			long friendId, long senderId, int state, long timestamp,
			boolean fromGroup, boolean hasRead, int type) {
		// Same shape as the forwarded-news insert, but the caller picks the type and the
		// attachment also records the recommender from the proto.
		long msgTime = getMsgReallyTime(timestamp);
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		final IMMessage msg = new IMMessage(friendId, senderId, type,
				news.getTitle(), fromGroup, outgoing, state, msgTime, property);
		final long msgItTime = msgTime;
		final boolean finalHasRead = hasRead;
		IMMessage tmp = null;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteMsgId, msg,
									msgItTime, finalHasRead);
							if (tmp != null) {
								IMAttachment attachment = new IMAttachment(
										tmp.messageId, news);
								attachment.setRecommenderName(news
										.getRecommender());
								DatabaseHelper.getHelper().getAttachmentDao()
										.create(attachment);
							}
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Operation message: the title is the body, there is no property, and the proto itself is
	 * stored as the attachment's serObjects.
	 */
	public IMMessage insertMessage(String remoteMsgId,
			final ZHMessageOperation news, long friendId, long senderId,
			int state, long timestamp, boolean fromGroup, boolean hasRead,
			int type) {
		long msgTime = getMsgReallyTime(timestamp);
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		final IMMessage msg = new IMMessage(friendId, senderId, type,
				news.getTitle(), fromGroup, outgoing, state, msgTime, null);
		// Both fields are set directly on the message. The type stored is the fixed 196615,
		// whatever type was passed in.
		msg.msgRemoterId = remoteMsgId;
		msg.messgeType = 196615;
		final long msgItTime = msgTime;
		final boolean finalHasRead = hasRead;
		IMMessage tmp = null;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteMsgId, msg,
									msgItTime, finalHasRead);

							if (tmp != null) {
								IMAttachment attachment = new IMAttachment();
								attachment.messageId = tmp.messageId;
								attachment.serObjects = news;
								DatabaseHelper.getHelper().getAttachmentDao()
										.create(attachment);
							}
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Multi-news insert with the fixed type 262147; the proto is stored as the attachment in the
	 * same transaction.
	 */
	public IMMessage insertMessage(String remoteMsgId,
			final ZHMessageMultiNews multiNews, ZHMessageProperty property,
			long friendId, long senderId, int state, long timestamp,
			boolean fromGroup, boolean hasRead) {
		long msgTime = getMsgReallyTime(timestamp);
		boolean outgoing = (senderId == AppPreference.getInstance().getUserID());
		final IMMessage msg = new IMMessage(friendId, senderId,
				262147, multiNews.getTitle(),
				fromGroup, outgoing, state, msgTime, property);
		final long msgItTime = msgTime;
		final boolean finalHasRead = hasRead;
		IMMessage tmp = null;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteMsgId, msg,
									msgItTime, finalHasRead);
							if (tmp != null) {
								IMAttachment attachment = new IMAttachment(
										tmp.messageId, multiNews);
								DatabaseHelper.getHelper().getAttachmentDao()
										.create(attachment);
							}
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Promotion notices are stored with type -65535, state 0, no property, and marked read.
	 * createMessage keeps group messages of this type out of the feed.
	 */
	public IMMessage insertPromotionMessage(String remoteId, long friendId,
			String msgBody, boolean fromGroup, long timestamp) {
		return insertMessage(remoteId, friendId, -65535,
				msgBody, fromGroup, 0, timestamp, null,
				true);
	}

	/**
	 * A timestamp of -1 stamps the notice with the current time.
	 */
	public IMMessage insertPromotionMessage(String remoteId, long friendId,
			String msgBody, boolean fromGroup) {
		return insertPromotionMessage(remoteId, friendId, msgBody, fromGroup,
				-1);
	}

	/**
	 * Stores the no_contact_promp resource text with type -65534 in the chat identified by
	 * senderId, at the current time.
	 */
	public IMMessage insertNoCotactPromotionMessage(String remoteId,
			long senderId, boolean fromGroup) {
		
		String noContactPlacePrompt = IMService.APP_CONTEXT
				.getString(R.string.no_contact_promp);

		return insertMessage(remoteId, senderId, -65534, noContactPlacePrompt, fromGroup,
				0, null, true);
	}

	/**
	 * 创建群消息并指定远程ID
	 */
	public IMMessage insertCreateGroupMessage(String remoteId,
			ZHGroupProperty groupProperty) {
		// Returns null when groupProperty is null or lists no members.
		IMMessage result = null;
		if (groupProperty != null) {
			List<ZHUserVCardLite> members = groupProperty.getMembersList();
			if (members != null && members.size() > 0) {

				StringBuilder strBuilder = new StringBuilder();
				boolean isFirst = true;
				// Joins every member nickname except the signed-in user's with '、'. If the current
				// user is the only member, the notice is still inserted with an empty name list.
				for (ZHUserVCardLite vcrdLite : members) {
					if (vcrdLite.getUid() != AppPreference.getInstance()
							.getUserID()) {
						if (isFirst) {
							isFirst = false;
							strBuilder.append(vcrdLite.getNickname());
						} else {
							strBuilder.append("、").append(
									vcrdLite.getNickname());
						}
					}
				}
				// Example: members A, B and yourself give the 'you invited %s to join' text with
				// %s replaced by 'A、B'. The notice is filed under the group id as a group message
				// at the current time.
				String msgBody = String.format("你邀请%s加入了群聊",
						strBuilder.toString());
				result = insertPromotionMessage(remoteId,
						groupProperty.getGroupId(), msgBody, true);
			}
		}
		return result;
	}

	/**
	 * 插入提示群成员变更信息
	 */
	public IMMessage insertNotGroupMemberMessage(String remoteId, long gid) {
		// Group notice whose text is the group_not_member resource, stored at the current time.
		return insertPromotionMessage(remoteId, gid, IMService.APP_CONTEXT
				.getString(R.string.group_not_member), true);
	}

	/***
	 * 插入群聊新成员加入信息
	 */
	public IMMessage insertGroupMembersJoinedMessage(
			List<ZHUserVCardLite> members,
			List<ZHGroupMemberChangeReason> reasons, long gid, long opId,
			long timestamp) {
		// Returns null when members is empty, or when reasons cover every member. The reason
		// notice inserted along the way is never returned.
		IMMessage result = null;
		if (members != null && members.size() > 0) {
			if (reasons != null && reasons.size() > 0) {
				// Copies the list before removing from it, so the caller's list is not altered.
				members = new ArrayList<ZHUserVCardLite>(members);
				// 移除加入原因中的成员
				StringBuilder reasonStr = new StringBuilder(256);
				// Example: reasons for uid 7 'r1' and uid 9 'r2' with members 7, 8 and 9 produce
				// one notice 'r1;r2' and leave only member 8 for the generic join text.
				for (ZHGroupMemberChangeReason r : reasons) {
					if (reasonStr.length() > 0) {
						reasonStr.append(";");
					}
					reasonStr.append(r.getReason());
					for (ZHUserVCardLite mem : members) {
						if (mem.getUid() == r.getUid()) {
							// Removing inside the for-each works only because the loop breaks at
							// once; continuing would throw ConcurrentModificationException. Only
							// the first match for each reason is removed.
							members.remove(mem);
							break;
						}
					}
				}
				// 根据加入原因插入消息
				insertPromotionMessage(null, gid, reasonStr.toString(), true,
						timestamp);
			}
			// Members without a reason get one combined notice. The text names the operator when
			// that user exists locally, and otherwise uses the wording without an operator.
			if (members != null && members.size() > 0) {
				IMUser opUser = DatabaseHelper.getHelper().getUserDao()
						.getUserById(opId);
				Context ctx = IMService.APP_CONTEXT;
				String msgFormat;
				if (opUser != null) {
					msgFormat = String.format(
							ctx.getString(R.string.group_invite_join_member),
							opUser.nickname);
				} else {
					msgFormat = ctx.getString(R.string.group_join_member);
				}
				result = insertGroupMembersChangedMessage(null, members, gid,
						opId, msgFormat, timestamp);
			}
		}
		return result;
	}

	/***
	 * 插入群聊成员离开信息
	 */
	public IMMessage insertGroupMembersLeavedMessage(
			List<ZHUserVCardLite> members, long gid, long opId, long timestamp) {
		// Returns null for an empty member list; otherwise stores one notice built from the
		// group_member_leave format.
		IMMessage result = null;
		if (members != null && members.size() > 0) {
			result = insertGroupMembersChangedMessage(
					null,
					members,
					gid,
					opId,
					IMService.APP_CONTEXT
							.getString(R.string.group_member_leave), timestamp);
		}
		return result;
	}

	/**
	 * 插入修改群名称信息
	 */
	public IMMessage insertChangeGroupNameMessage(long gid, String newName,
			long opId, long timestamp) {
		// The rename notice depends on who made the change. Another known user gives nickname +
		// text + new name, an unknown user drops the nickname, and the signed-in user gets the
		// 'you changed' wording. Example: nickname A and new name N give 'A修改群名称为N'.
		String msgBody;
		if (opId != AppPreference.getInstance().getUserID()) {
			IMUser opUser = DatabaseHelper.getHelper().getUserDao()
					.getUserById(opId);
			if (opUser != null) {
				String temp = "修改群名称为";
				msgBody = opUser.nickname + temp + newName;
			} else {
				String temp = "修改群名称为";
				msgBody = temp + newName;
			}
		} else {
			String temp = "你修改群名称为";
			msgBody = temp + newName;
		}

		return insertPromotionMessage(null, gid, msgBody, true, timestamp);
	}

	/**
	 * 插入群信息改变消息
	 */
	public IMMessage insertGroupMembersChangedMessageWithUsers(
			String remoteId, List<IMUser> users, long groupId, String msgFormat) {
		// Joins names as insertGroupMembersChangedMessage does, but for IMUser rows and at the
		// current time. msgFormat must hold one %s, which receives the joined names.
		IMMessage result = null;
		if (users != null && users.size() > 0) {
			long uid = AppPreference.getInstance().getUserID();
			StringBuilder strBuilder = new StringBuilder(256);
			boolean isFirstItem = true;
			Context ctx = IMService.APP_CONTEXT;
			for (IMUser member : users) {
				String name = member.nickname;
				// The signed-in user is shown as the public_you string, and a null nickname
				// becomes empty, so the joined text never contains 'null'.
				if (member.userId == uid) {
					name = ctx.getString(R.string.public_you);
				}
				if (name == null) {
					name = "";
				}
				if (isFirstItem) {
					isFirstItem = false;
					strBuilder.append(name);
				} else {
					strBuilder.append(String.format("、%s", name));
				}
			}
			String msgBody = String.format(msgFormat, strBuilder.toString());
			result = insertPromotionMessage(remoteId, groupId, msgBody, true);
		}
		return result;
	}

	/**
	 * 插入拉新成员加入群聊信息
	 */
	public IMMessage insertAddGroupMembersMessageWithUsers(String remoteId,
			List<IMUser> users, long groupId) {
		// Fills the 'you invited %s to join' format with the given users' names.
		return insertGroupMembersChangedMessageWithUsers(remoteId, users,
				groupId, "你邀请%s加入了群聊");
	}

	/**
	 * 插入群成员删除信息
	 */
	public IMMessage insertRemoveGroupMembersMessageWithUsers(String remoteId,
			List<IMUser> users, long groupId) {
		// Fills the 'you removed %s from the group' format with the given users' names.
		return insertGroupMembersChangedMessageWithUsers(remoteId, users,
				groupId, "你将%s移出群聊");
	}

	/**
	 * 插入群简介改变信息
	 */
	public IMMessage insertChangeProfileMessage(long groupId, long userId,
			long timestamp) {
		// Profile-change notice: another known user's nickname is put in front, an unknown user
		// leaves the text bare, and the signed-in user gets a success wording.
		String msgBody;
		if (userId != AppPreference.getInstance().getUserID()) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(userId);
			if (user != null) {
				String temp = "修改了群介绍";
				msgBody = user.nickname + temp;
			} else {
				String temp = "修改了群介绍";
				msgBody = temp;
			}
		} else {
			msgBody = "群介绍修改成功";
		}
		return insertPromotionMessage(null, groupId, msgBody, true, timestamp);
	}

	/**
	 * 插入群名称、简介变化信息
	 */
	public IMMessage insertChangeStrMessage(String remoteId, long groupId,
			long userId, long timestamp, String key) {
		// General form of the rename and profile notices, with key naming the changed field.
		// Example: key K changed by the current user gives '群K修改成功'.
		String msgBody;
		if (userId != AppPreference.getInstance().getUserID()) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(userId);
			if (user != null) {
				msgBody = user.nickname + "修改了群" + key;
			} else {
				msgBody = "修改了群" + key;
			}
		} else {
			msgBody = "群" + key + "修改成功";
		}
		return insertPromotionMessage(remoteId, groupId, msgBody, true,
				timestamp);
	}

	/**
	 * 插入接受好友加入信息
	 */
	public IMMessage insertFriendshipAcceptMessage(String remoteId, IMUser user) {
		// user must be non-null, because its nickname and userId are read directly. The notice
		// goes into the one-to-one chat with that user at the current time.
		String msgBody = String.format(IMService.APP_CONTEXT
				.getString(R.string.accept_friend_hint), user.nickname);
		return insertPromotionMessage(remoteId, user.userId, msgBody,
				false);
	}

	/***
	 * 插入群成员变更信息
	 * 
	 * @param members
	 *            群聊成员变更
	 */
	private IMMessage insertGroupMembersChangedMessage(String remoteId,
			List<ZHUserVCardLite> members, long gid, long opId,
			String msgFormat, long timestamp) {
		// Shared by the joined and left notices. Builds the name list from proto vcards the same
		// way the WithUsers variant does, and stores it with the caller's timestamp.
		IMMessage result = null;
		if (members != null && members.size() > 0) {
			long uid = AppPreference.getInstance().getUserID();
			StringBuilder strBuilder = new StringBuilder(256);
			boolean isFirstItem = true;
			Context ctx = IMService.APP_CONTEXT;
			for (ZHUserVCardLite vcardLite : members) {
				String name = vcardLite.getNickname();
				if (vcardLite.getUid() == uid) {
					name = ctx.getString(R.string.public_you);
				}
				if (name == null) {
					name = "";
				}
				if (isFirstItem) {
					isFirstItem = false;
					strBuilder.append(name);
				} else {
					strBuilder.append(String.format("、%s", name));
				}
			}
			// Example: members A and the signed-in user turn %s into 'A、' followed by the
			// public_you string.
			String msgBody = String.format(msgFormat, strBuilder.toString());
			result = insertPromotionMessage(remoteId, gid, msgBody, true,
					timestamp);
		}
		return result;
	}

	/**
	 * 插入群圈子通知信息
	 */
	public IMMessage insertGroupTribesChangedMessage(List<ZHTribe> impropt,
			List<ZHTribe> removeImprpt, long gid, long timestamp) {
		// Only the first tribe of each list is named. An added tribe wins over a removed one, and
		// when both lists are empty a generic unlink text is stored.
		String format = null;
		String msgBody = null;
		if (impropt != null && impropt.size() > 0) {
			ZHTribe tribe = impropt.get(0);
			format = "群主已经把此群与%s部落关联";
			msgBody = String.format(format, tribe.getName());
		} else if (removeImprpt != null && removeImprpt.size() > 0) {
			ZHTribe tribe = removeImprpt.get(0);
			format = "群主已经把此群与%s部落解除关联";
			msgBody = String.format(format, tribe.getName());
		} else {
			msgBody = "群主已经把此群与部落解除关联";
		}

		return insertPromotionMessage(null, gid, msgBody, true, timestamp);
	}

	/**
	 * Emotion messages use the fixed type 131079, with the emotion name as body and the emotion
	 * type set on the message. When both the emotion name and the package name are empty, a plain
	 * insert is used; otherwise both names go into an attachment inserted in the same transaction.
	 */
	public IMMessage insertMessage(String remoteMsgId,
			ZHMessageEmotion emotion, boolean outgoing, long friendId,
			long senderId, int state, long time, boolean fromGroup,
			boolean hasRead) {
		long msgTime = getMsgReallyTime(time);
		IMMessage msg = new IMMessage(friendId, senderId,
				131079, emotion.getName(), fromGroup,
				outgoing, state, msgTime, null);
		msg.setEmotionType(emotion.getType());
		final long msgItTime = msgTime;
		final boolean finalHasRead = hasRead;
		final ZHMessageEmotion emotionTmp = emotion;
		IMMessage tmp;
		if (StringUtil.isNullOrEmpty(emotion.getEmotionName())
				&& StringUtil.isNullOrEmpty(emotion.getPkgName())) {
			tmp = insertMessage(remoteMsgId, msg, msgTime, hasRead);
		} else {
			tmp = null;
			try {
				tmp = TransactionManager.callInTransaction(
						baseDao.getConnectionSource(), new Callable<IMMessage>() {

							@Override
							public IMMessage call() throws Exception {
								IMMessage tmp = insertMessage(remoteMsgId, msg,
										msgItTime, finalHasRead);
								if (tmp != null) {
									IMAttachment attachment = new IMAttachment();
									attachment.messageId = tmp.messageId;
									attachment.setEmotionName(emotionTmp
											.getEmotionName());
									attachment.setEmotionPkgName(emotionTmp
											.getPkgName());
									DatabaseHelper.getHelper()
											.getAttachmentDao()
											.create(attachment);
								}
								return tmp;
							}
						});
			} catch (SQLException e) {
				tmp = null;
			}
		}

		return tmp;
	}

	/**
	 * 获取历史消息
	 */
	public List<IMMessage> getHistoryMessages(long targetId, boolean isGroup,
			long limit) {
		// Returns null if the query throws.
		List<IMMessage> msgs = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		// Sorting newest first and then limiting picks the latest rows. Example: ids 1..100 with
		// limit 20 return 81..100, and the sort below puts them back in ascending order. A limit
		// of zero or less returns the whole chat.
		qb.orderBy("msg_id", false);
		if (limit > 0) {
			qb.limit(limit);
		}

		try {
			// friend_id holds the user id for one-to-one chats and the group id for group chats,
			// so group_msg is needed to tell them apart.
			msgs = qb.where().eq("friend_id", targetId)
					.and().eq("group_msg", isGroup).query();
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
		if (msgs != null) {
			Collections.sort(msgs, IMMessageASCComparator);

			// Messages in state 3 or 0 are skipped; each other message has refreshStatus called on
			// it. The core insert triggers this too through its limit-1 lookup.
			for (IMMessage msg : msgs) {
				if (msg.state == 3
						|| msg.state == 0) {
					continue;
				}
				msg.refreshStatus();
			}
		}
		return msgs;
	}

	/**
	 * Loads older history: the latest limit messages with msg_id below msgLowId, in ascending
	 * order and without the refreshStatus pass. Example: msgLowId 81 and limit 20 return ids
	 * 61..80.
	 */
	public List<IMMessage> getHistoryMessages(long targetId, boolean isGroup,
			long limit, long msgLowId) {
		List<IMMessage> msgs = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		qb.orderBy("msg_id", false);
		if (limit > 0) {
			qb.limit(limit);
		}

		try {
			msgs = qb.where().eq("friend_id", targetId)
					.and().eq("group_msg", isGroup).and()
					.lt("msg_id", msgLowId).query();
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}

		if (msgs != null) {
			Collections.sort(msgs, IMMessageASCComparator);
		}
		return msgs;
	}

	/**
	 * get new messages
	 */
	public List<IMMessage> getNewMessages(long targetId, boolean isGroup,
			long limit, long msgHighId) {
		// Ascending order plus the limit returns the oldest messages after msgHighId. Example:
		// msgHighId 100 and limit 10 give 101..110. Returns null if the query throws.
		List<IMMessage> msgs = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		qb.orderBy("msg_id", true);
		if (limit > 0) {
			qb.limit(limit);
		}

		try {
			msgs = qb.where().eq("friend_id", targetId)
					.and().eq("group_msg", isGroup).and()
					.gt("msg_id", msgHighId).query();
		} catch (SQLException e) {
		}
		return msgs;
	}

	/**
	 * 获取聊天记录中所有图片
	 */
	public List<IMMessage> getPicMessages(long targetId, boolean isGroup,
			long limit) {
		// Returns the chat's messages of type 131073, oldest first, capped by limit when it is
		// positive; null if the query fails.
		List<IMMessage> msgs = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		qb.orderBy("msg_id", true);
		if (limit > 0) {
			qb.limit(limit);
		}

		try {
			msgs = qb.where().eq("friend_id", targetId)
					.and().eq("group_msg", isGroup).and()
					.eq("msg_type", 131073)
					.query();
		} catch (SQLException e) {
		}
		return msgs;
	}

	/**
	 * 根据 msgId 删除该消息及其相关附件
	 */
	public void deleteMessageById(final long msgId) {
		// An unknown id leads to no delete and no notice.
		IMMessage msg = getMessageById(msgId);
		if (msg == null) {
			return;
		}
		// Attachments keyed by this message id are removed before the row. The message notice
		// (type 1) and a feed notice (type 2) are sent after the delete attempt.
		DatabaseHelper.getHelper().getAttachmentDao()
				.deleteAttachmentById(msgId);
		try {
			baseDao.delete(msg);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}

		notifyChanged(msgId, msg.friendId, 1);
		DatabaseHelper.getHelper().getMsgFeedDao()
				.notifyChanged(msg.friendId, 2);
	}

	/**
	 * 根据 uid 清除聊天记录
	 */
	public void deleteMessageForUser(long uid) {
		// Loads the chat's messages first so their attachments can be deleted, then removes the
		// rows with one delete statement. Only one-to-one messages for uid are touched, and
		// listeners on the whole-chat URI get a type 1 notice.
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			List<IMMessage> msgs = qb.where()
					.eq("friend_id", uid).and()
					.eq("group_msg", false).query();
			DatabaseHelper.getHelper().getAttachmentDao()
					.deleteAttachments(msgs);
			DeleteBuilder<IMMessage, Long> db = baseDao.deleteBuilder();
			db.where().eq("friend_id", uid).and()
					.eq("group_msg", false);
			db.delete();
			notifyChanged(uid, 1);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * 根据 gid 删除聊天消息
	 */
	public void deleteMessageForGroup(long gid) {
		// Same as the user variant but for group rows; it also resets the group's feed unread
		// count through setFeedUnreadMsg.
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			List<IMMessage> msgs = qb.where()
					.eq("friend_id", gid).and()
					.eq("group_msg", true).query();
			DatabaseHelper.getHelper().getAttachmentDao()
					.deleteAttachments(msgs);
			DeleteBuilder<IMMessage, Long> db = baseDao.deleteBuilder();
			db.where().eq("friend_id", gid).and()
					.eq("group_msg", true);
			db.delete();
			DatabaseHelper.getHelper().getMsgFeedDao()
					.setFeedUnreadMsg(0, -1L,
							gid);
			notifyChanged(gid, 1);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * ids are chat ids matched against friend_id, so both one-to-one and group messages for those
	 * ids are removed. A single global notice follows.
	 */
	public void deleteMessageForIds(List<Long> ids) {
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			List<IMMessage> msgs = qb.where()
					.in("friend_id", ids).query();
			DatabaseHelper.getHelper().getAttachmentDao()
					.deleteAttachments(msgs);
			DeleteBuilder<IMMessage, Long> db = baseDao.deleteBuilder();
			db.where().in("friend_id", ids);
			db.delete();
			notifyChanged(1);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * Deletes every message with its attachments and notifies listeners of the global message URI.
	 */
	public void deleteAllMessage() {
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			List<IMMessage> msgs = qb.query();
			DatabaseHelper.getHelper().getAttachmentDao()
					.deleteAttachments(msgs);
			DeleteBuilder<IMMessage, Long> db = baseDao.deleteBuilder();
			db.delete();
			notifyChanged(1);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * Defaults to sending the message notice as well.
	 */
	public void updateMessageState(long msgId, int state) {
		updateMessageState(msgId, state, true);
	}

	/**
	 * Does nothing for an unknown id or when the state already matches. The private helper
	 * restores the old state when its update throws, so a state that still differs after the call
	 * means failure, and the method returns without notices. On success a feed notice is always
	 * sent, plus a type 2 message notice when withNotify is set.
	 */
	public void updateMessageState(long msgId, int state, boolean withNotify) {
		IMMessage msg = getMessageById(msgId);
		if (msg != null && msg.state != state) {
			updateMessageState(msg, state);
			if (msg.state != state) {
				return;
			}
			if (withNotify) {
				Uri uri = IMUri.getMessageUri(msg.messageId, msg.friendId);
				DataResolver.instance().notifyChange(uri,
						new IMChange(2));
			}
			DatabaseHelper.getHelper().getMsgFeedDao()
					.notifyChanged(msg.friendId, 2);
		}
	}

	/**
	 * Writes all fields of msg. Any exception is ignored, and no change notice is sent.
	 */
	public void updateMessage(IMMessage msg) {
		try {
			baseDao.update(msg);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Returns null both when the row is missing and when the lookup throws.
	 */
	public IMMessage getMessageById(long messageId) {
		try {
			return baseDao.queryForId(messageId);
		} catch (SQLException e) {
			return null;
		}
	}

	/**
	 * Returns the first row matching chat, vcard id and type, or null when none matches or the
	 * query fails.
	 */
	public IMMessage getMessage(long friendId, long vcardId, int msgType) {
		IMMessage msg = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			msg = qb.where().eq("friend_id", friendId).and()
					.eq("vcard_id", vcardId).and()
					.eq("msg_type", msgType).queryForFirst();
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
		return msg;
	}

	/**
	 * Deletes only the row: attachments stay and no notice is sent, unlike deleteMessageById.
	 */
	public void deleteMessage(IMMessage msg) {
		try {
			baseDao.delete(msg);
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * Moves every message in state 1 or 2 to state 3 in one statement, without notices.
	 */
	public void resetMessageState() {
		UpdateBuilder<IMMessage, Long> ub = baseDao.updateBuilder();
		try {
			ub.updateColumnValue("state", 3);
			ub.where().eq("state", 2)
					.or().eq("state", 1);
			ub.update();
		} catch (SQLException e) {
			MLog.d(TAG, e.getMessage());
		}
	}

	/**
	 * 获取该聊天对象发来的所有消息
	 */
	public List<IMMessage> allMessageFromFriend(long friend, boolean isgroup) {
		// Returns only incoming rows (outgoing false), oldest first and without a limit; null if
		// the query fails.
		List<IMMessage> msgs = null;
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		qb.orderBy("msg_id", true);
		try {
			msgs = qb.where().eq("friend_id", friend).and()
					.eq("group_msg", isgroup).and()
					.eq("outgoing", false).query();
		} catch (SQLException e) {
		}
		return msgs;
	}

	/**
	 * Records an outgoing voice message from the signed-in user together with its attachment in
	 * one transaction. Returns null when no AttachmentDao is available or the transaction fails.
	 */
	public IMMessage insertAudioMessage(final String remoteId, long recvId,
			String filePath, int time, int state, boolean hasRead,
			boolean isGroup, int type) {
		final AttachmentDao attachDao = DatabaseHelper.getHelper()
				.getAttachmentDao();
		if (attachDao == null) {
			return null;
		}
		final IMMessage msg = new IMMessage();
		msg.messgeType = type;
		msg.friendId = recvId;
		msg.groupMessage = false;
		msg.senderId = AppPreference.getInstance().getUserID();
		msg.state = state;
		msg.outgoing = true;
		msg.groupMessage = isGroup;
		// The user's own recordings are marked read and stamped with the current time.
		msg.setReaded(true);
		msg.timestamp = getMsgReallyTime(-1);
		final IMAttachment attach = new IMAttachment();
		// The attachment's hashcode comes from the sender and receiver ids through
		// IMProtocolUtils; block starts at 0.
		String hashcode = IMProtocolUtils.generateHashCode(AppPreference
				.getInstance().getUserID(), recvId);
		attach.hashcode = hashcode;
		attach.localFileName = filePath;
		attach.time = time;
		attach.block = 0;
		IMMessage tmp;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteId, msg,
									msg.timestamp, true);
							// The attachment takes its messageId from the inserted message before
							// it is created, so both rows share that id inside the transaction.
							attach.messageId = tmp.messageId;
							attachDao.create(attach);
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Stores an incoming voice message in a one-to-one chat with the fixed type 131077, state 0
	 * and hasRead false. No attachment is created here: the row with attach.hashcode is pointed at
	 * the new messageId through updateMsgId, and the passed attach object gets the id as well.
	 */
	public IMMessage insertOtherAudioMessage(String remoteId,
			final IMAttachment attach, long sendId, long friendId,
			long timestamp) {
		final AttachmentDao attachDao = DatabaseHelper.getHelper()
				.getAttachmentDao();
		if (attachDao == null) {
			return null;
		}
		final IMMessage msg = new IMMessage();
		msg.messgeType = 131077;
		msg.friendId = friendId;
		msg.groupMessage = false;
		msg.senderId = sendId;
		msg.state = 0;
		msg.outgoing = false;
		// The caller's timestamp is stored as given, with no fallback to the current time.
		msg.timestamp = timestamp;
		IMMessage tmp;
		try {
			tmp = TransactionManager.callInTransaction(
					baseDao.getConnectionSource(), new Callable<IMMessage>() {

						@Override
						public IMMessage call() throws Exception {
							IMMessage tmp = insertMessage(remoteId, msg,
									msg.timestamp, false);
							attach.messageId = tmp.messageId;
							attachDao
									.updateMsgId(attach.hashcode, tmp.messageId);
							return tmp;
						}
					});
		} catch (SQLException e) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Writes only when the state differs. On success it sends a type 2 notice for the message. On
	 * SQLException it rolls msg.state back, which the public overload checks to detect failure.
	 */
	private void updateMessageState(IMMessage msg, int state) {
		if (msg.state != state) {
			int oldState = msg.state;
			msg.state = state;
			try {
				baseDao.update(msg);
				notifyChanged(msg.messageId, msg.friendId, 2);
			} catch (SQLException e) {
				msg.state = oldState;
				MLog.d(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Notifies observers of one message's URI. In this class, type 0 follows inserts, 1 follows
	 * deletes and 2 follows state updates.
	 */
	private void notifyChanged(long msgId, long friendId, int type) {
		Uri uri = IMUri.getMessageUri(msgId, friendId);
		DataResolver.instance().notifyChange(uri, new IMChange(type));
	}

	/**
	 * Notice for every message of one chat, sent after that chat is cleared.
	 */
	private void notifyChanged(long friendId, int type) {
		Uri uri = IMUri.getMessageChatIdAllUri(friendId);
		DataResolver.instance().notifyChange(uri, new IMChange(type));
	}

	/**
	 * Notice on the global message URI, sent after bulk deletes across chats.
	 */
	private void notifyChanged(int type) {
		Uri uri = IMUri.URI_MESSAGE_ALL;
		DataResolver.instance().notifyChange(uri, new IMChange(type));
	}

	/**
	 * 创建消息记录
	 */
	private void createMessage(IMMessage msg, boolean hasRead, long timestamp)
			throws SQLException {
		// The insert must come first, because the notice and the feed insert below use
		// msg.messageId from the stored row. If it throws, the feed is left unchanged and the
		// exception reaches the caller.
		baseDao.create(msg);
		notifyChanged(msg.messageId, msg.friendId, 0);
		// 更新消息状态
		MsgFeedDao impd = DatabaseHelper.getHelper().getMsgFeedDao();
		if (!msg.groupMessage) // 如果为个人消息
		{
			// Outgoing personal messages always enter the feed as read.
			if (msg.outgoing) {
				impd.insert(msg, timestamp, msg.groupMessage, true);
			} else {
				IMUser u = DatabaseHelper.getHelper().getUserDao()
						.getUserById(msg.friendId);
				// Incoming personal messages enter the feed only when the sender's user row
				// exists. Otherwise a local broadcast asks for the vcard, and no feed row is
				// written for this message.
				if (u != null) // userinfo 存在
				{
					impd.insert(msg, timestamp, msg.groupMessage, hasRead);
				} else
				{
					// 发送广播获取 userinfo
					Intent intent = new Intent(
							"com.dratera.zhislandim.android.intent.action.GET_USER_VCARD");
					intent.putExtra("uid",
							msg.friendId);
					LocalBroadcastManager.getInstance(IMService.APP_CONTEXT)
							.sendBroadcast(intent);
				}
			}
		} else// 群聊消息
		{
			// hasRead is forced to true for messages the signed-in user sent, so the user's own
			// group messages never count as unread.
			boolean readState = hasRead; // 是否群未读消息
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup g = groupDao.getGroupById(msg.friendId);
			if (g != null) // 群存在
			{
				if (msg.senderId == AppPreference.getInstance().getUserID()) {
					readState = true;
				}
				// Type -65535 is the type insertPromotionMessage uses, so group notices never
				// reach the feed from here.
				if (msg.messgeType != -65535) {// 群信息变更提示不算未读消息
					impd.insert(msg, timestamp, msg.groupMessage, readState);
				}
			}
			// When there is no local group row, nothing enters the feed, and a broadcast carrying
			// the gid asks for the group's properties.
			if (null == g) {
				// 发送广播获取群资料
				Intent intent = new Intent(
						"com.dratera.zhislandim.android.intent.action.GET_GROUP_PROPERTY");
				intent.putExtra("gid",
						msg.friendId);
				LocalBroadcastManager.getInstance(IMService.APP_CONTEXT)
						.sendBroadcast(intent);
			}
			// An incoming message is treated as proof of membership. The group is marked as
			// joined, the sender is added to its members if missing, and a vcard request is
			// broadcast when the sender has no user row. None of this runs when the group row is
			// absent.
			if (!msg.outgoing) {
				if (g != null) {
					// 群不是我的群了 设置为是群成员
					if (!g.isGroupMember()) {
						groupDao.setIsGroupMember(true, g);
					}
					// 用户不是群成员 加群成员
					if (!g.containMember(msg.senderId)) {
						groupDao.addGroupMember(msg.senderId, g);
					}
				}
				IMUser u = DatabaseHelper.getHelper().getUserDao()
						.getUserById(msg.senderId);
				// 检测userinfo
				if (g != null && u == null) {
					// 发送广播获取 userinfo
					Intent intent = new Intent(
							"com.dratera.zhislandim.android.intent.action.GET_USER_VCARD");
					intent.putExtra("uid",
							msg.senderId);
					LocalBroadcastManager.getInstance(IMService.APP_CONTEXT)
							.sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Sets the subtype column to 1 for the given message id, without a notice; errors are ignored.
	 */
	public void readMsg(long id) {
		UpdateBuilder<IMMessage, Long> ub = baseDao.updateBuilder();
		try {
			ub.where().eq("msg_id", id);
			ub.updateColumnValue("subtype", 1);
			ub.update();
		} catch (SQLException e) {
		}
	}

	/**
	 * Reports whether any row carries this remote id; returns false when none does or the query
	 * throws.
	 */
	public boolean existRemoteMsg(String remoteMsgId) {
		QueryBuilder<IMMessage, Long> qb = baseDao.queryBuilder();
		try {
			IMMessage m = qb.where().eq("msg_remote_id", remoteMsgId)
					.queryForFirst();
			return m != null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

}
