/*
 * Turns server-pushed notifications into local state: stored chat messages and attachments, group
 * records, event messages and unread counters. handleServerSideTransaction is the entry point. It
 * sorts each notification by its command code and hands it to a private handler. New chat messages
 * pass through handleNewMessageReceived, which drops a message whose remote id is already stored,
 * then branches on the message type to write message and attachment rows through the DAOs from
 * DatabaseHelper. Some types write both rows inside one ORMLite transaction. Finally it may raise
 * a system notification through notifyNewMessage. The only shared state is the IMService passed to
 * the constructor, which supplies the open chat session, the foreground flag and the group module.
 */
package com.dratera.improtocol.transaction;

import android.net.Uri;
import android.util.Base64;

import com.j256.ormlite.misc.TransactionManager;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.R;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.module.IMTranNewMessageNotify;
import com.dratera.improtocol.proto.ZHEventUnreadCountProto.ZHEventUnreadCount;
import com.dratera.improtocol.proto.ZHMessageBlogCommonProto.ZHMessageBlogCommon;
import com.dratera.improtocol.proto.ZHMessageBlogCountHintProto.ZHMessageBlogCountHint;
import com.dratera.improtocol.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.improtocol.proto.ZHMessageFriendProto.ZHMessageFriend;
import com.dratera.improtocol.proto.ZHMessageFriendaddProto.ZHMessageFriendadd;
import com.dratera.improtocol.proto.ZHMessageFriendaddRepProto.ZHMessageFriendaddRep;
import com.dratera.improtocol.proto.ZHMessageGroupAuthProto.ZHMessageGroupAuth;
import com.dratera.improtocol.proto.ZHMessageLbsProto.ZHMessageLbs;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.improtocol.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.improtocol.proto.ZHMessageOperationProto.ZHMessageOperation;
import com.dratera.improtocol.proto.ZHMessagePicProto.ZHMessagePic;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.proto.ZHMessageTribeFeedProto.ZHMessageTribeFeed;
import com.dratera.improtocol.proto.ZHMessageURLVoiceProto.ZHMessageURLVoice;
import com.dratera.improtocol.proto.ZHMessageVcardProto.ZHMessageVcard;
import com.dratera.improtocol.proto.ZHMessageVideoProto.ZHMessageVideo;
import com.dratera.improtocol.proto.ZHMessageVoiceProto.ZHMessageVoice;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification;
import com.dratera.improtocol.proto.group.ZHGroupKickoffNotifyProto.ZHGroupKickoffNotify;
import com.dratera.improtocol.proto.group.ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck;
import com.dratera.improtocol.proto.group.ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupMuteChangeNotificationProto.ZHGroupMuteChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification;
import com.dratera.improtocol.proto.group.ZHGroupTribeChangedNotificationProto.ZHGroupTribeChangedNotification;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

public class BaseTransactionMgrDelegate extends IMTransactionMgrDelegate {
		

	/**
	 * Log tag used by the MLog.e calls in the voice, friend recommendation and blog cases.
	 */
	private static final String TAG = "basetran";
	/**
	 * Service this delegate works for. It is read to find the open chat session, whether the app
	 * is in the foreground, and the group module used to re-fetch group properties.
	 */
	protected IMService mSrevice;
	
	public BaseTransactionMgrDelegate(IMService service) {
		mSrevice = service;
	}
	
	/**
	 * @see com.dratera.improtocol.transaction.IMTransactionMgrDelegate#isCmdInitializedByServer(int)
	 */
	public boolean isCmdInitializedByServer(int cmd) {
		// Exactly the twelve codes that have a case in handleServerSideTransaction. A code added
		// to one list needs a matching entry in the other, or its notifications are either not
		// claimed or claimed and silently dropped by the default branch.
		return cmd == 65284 ||
				cmd == 546 ||
				cmd == 545 ||
				cmd == 547 ||
				cmd == 548 ||
				cmd == 549 ||
				cmd == 550 ||
				cmd == 1025 ||
				cmd == 65286 ||
				cmd == 552 ||
				cmd == 554 ||
				cmd == 553;
	}
	/**
	 * Delegates to ZHIMTransReqCreator. A new request object is built on each call.
	 */
	public IMTranReq getPollingRequest() {
		return ZHIMTransReqCreator.createPollingRequest();
	}
	/**
	 * Same as getPollingRequest, but builds the status request.
	 */
	public IMTranReq getStatusRequest() {
		return ZHIMTransReqCreator.createStatusRequest();
	}

	/**
	 * Each branch casts the payload to the one proto type its code carries. A code paired with the
	 * wrong payload type throws ClassCastException here, not inside the handler.
	 */
	@Override
	public void handleServerSideTransaction(IMTranResponse transResponse,
			int type) {
		switch(type) {
		// These three codes share one path. The notify object itself, not protoResponse, is cast
		// to IMTranNewMessageNotify, and its ZHMessage decides the conversation id.
		case 1025: 
		case 546: // group message
		case 65284: {
			IMTranNewMessageNotify newMessageNotify = (IMTranNewMessageNotify)transResponse;
			ZHMessage msg = newMessageNotify.getMessage();
		
			long to;
			long from;
			boolean groupMsg;
			// For a group message the conversation id is the group in msg.getTo(). For one-to-one
			// messages it starts as the sender, so a peer's message lands in that peer's
			// conversation.
			if (type == 546) {
				to = msg.getTo();
				from = msg.getFrom();
				groupMsg = true;
			} else {
				to = msg.getFrom();
				from = msg.getFrom();
				// When the sender is the logged-in user, the message is one of our own messages
				// coming back, so the recipient becomes the conversation instead. Example: own id
				// 7, from 7, to 42 gives a conversation id of 42.
				if (to == AppPreference.getInstance().getUserID()) {
					to = msg.getTo();
					from = msg.getFrom();
				}
				groupMsg = false;
			}
			handleNewMessageReceived(newMessageNotify, to, from , groupMsg);
		}
			break; 
		// Every case from here on casts protoResponse directly to the notification type and
		// forwards it to its handler.
		case 545:
			{
				ZHGroupMemberChangeNotification notification = 
						(ZHGroupMemberChangeNotification)transResponse.protoResponse;
				handleGroupMemberChanged(notification);
			}
			break;
		case 552:
			{
				ZHGroupAdminChangeNotification notification = 
						(ZHGroupAdminChangeNotification)transResponse.protoResponse;
				handleGroupAdminChanged(notification);
			}
			break;
			
		case 554:
			{
				ZHGroupBulletinNotification notification = 
						(ZHGroupBulletinNotification)transResponse.protoResponse;
				handleGroupBulletinChanged(notification);
			}
			break;
		case 547:
			{
				ZHGroupMemberCRCCheck crcCheck = (ZHGroupMemberCRCCheck)transResponse.protoResponse;
				handleGroupMemberCRCCheck(crcCheck);
			}
			break;
		case 548:
			{
				ZHGroupProChangedNotification notification = 
						(ZHGroupProChangedNotification)transResponse.protoResponse;
				this.handleGroupPropertyChanged(notification);
			}
			break;
		case 549:
			{
				ZHGroupKickoffNotify kickOff = (ZHGroupKickoffNotify)transResponse.protoResponse;
				this.handleGroupKickoff(kickOff);
			}
			break;
		case 65286:
			{
				ZHEventUnreadCount unreadCount = (ZHEventUnreadCount)transResponse.protoResponse;
				this.handleEventUnreadCount(unreadCount);
			}
			break;
		case 550:
			{
				ZHGroupTribeChangedNotification tribeChanged = (ZHGroupTribeChangedNotification)transResponse.protoResponse;
				this.handleGroupTribesChanged(tribeChanged);
			}
			break;
		case 553:
			{
				ZHGroupMuteChangeNotification notification = 
						(ZHGroupMuteChangeNotification)transResponse.protoResponse;
				handleGroupMuteChanged(notification);
			}
			break;
		default:
			break;	
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The separator is appended so that "/x/audio" does not match "/x/audio2/f". Any IOException
	 * counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Ids of 30 characters or fewer are replaced by MD5(id + timestamp). Example: id "abc" with
	 * timestamp 100 becomes MD5 of "abc100". Longer ids are used unchanged. The result is the key
	 * used for de-duplication.
	 */
	private String  createRemoteMsgId(ZHMessage msg){
		String msgId  = msg.getMessageId();
		if(msgId.length() <= 30){
			long timestamp = msg.getTimestamp();
			msgId = MD5.getMD5(msg.getMessageId() + timestamp);
		}
		return msgId;
	}
	
	/**
	 * friendId is the conversation id and senderId the author. All message timestamps below are
	 * the proto timestamp times 1000, stored as long values in that scaled form.
	 */
	private void handleNewMessageReceived(IMTranNewMessageNotify newMessageNotify,
			final long friendId, final long senderId, final boolean fromGroup) {
		final MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		final ZHMessage msg = newMessageNotify.getMessage();
		// The remote id is computed once and passed to every insert below. A redelivered
		// notification finds it stored and is ignored entirely, including the alert.
		final String remoteId = createRemoteMsgId(msg);
		final boolean existed = (DatabaseHelper.getHelper().getMsgDao().existRemoteMsg(remoteId));
		if (!existed) {
			
			//新消息检查
			final boolean showAlert = !(friendId == mSrevice.curChatSessionId());
			// The message counts as read (the last insertMessage argument is !showAlert) when it
			// belongs to the chat that is currently open. Otherwise it stays unread and may
			// trigger a notification after the switch.
			switch(msg.getMessageType()) {
			case 65537: { // text
				final ZHMessageText msgText = (ZHMessageText)newMessageNotify.messageData;
				// The text is stored as is, and the message's own property value is passed
				// through.
				msgDao.insertMessage(remoteId, friendId, senderId, msg.getMessageType(), 
						msgText.getText(), fromGroup, 
						0, msg.getTimestamp() * 1000L, msg.getMsgProperty(), !showAlert);
			}
			break;
			
			case 65538:{ // shared card
				final ZHMessageVcard vcard = (ZHMessageVcard)newMessageNotify.messageData; 
				// A null card payload stores nothing for this message. The alert check after the
				// switch still runs.
				if (vcard != null) {
					ZHUserVCard userVcard = vcard.getCard();
					UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
					// The recommended user is inserted with relation -2 only when not already
					// known, and observers of that user's URI are notified. Insert failures are
					// swallowed.
					if (usrDao.getUserById(userVcard.getUid()) == null) {
						try {
							usrDao.insertByRelation(userVcard, -2);
							Uri uri = IMUri.getUserUri(userVcard.getUid());
							DataResolver.instance().notifyChange(uri, null);
						} catch (SQLException e) {
						}
					}
					
					// The sender's nickname is empty when the sender is not in the local user
					// table, so the body then starts directly with the recommendation text.
					String nickName = "";
					IMUser sender = usrDao.getUserById(senderId);
					if (sender != null) {
						nickName = sender.nickname;
					}
					String msgBody = String.format("%s向你推荐了%s", nickName, userVcard.getNickname());
					// The recommended user's uid goes into the property argument, linking the
					// message to that user.
					msgDao.insertMessage(remoteId, friendId, senderId,
							msg.getMessageType(), msgBody, fromGroup,
							0, msg.getTimestamp() * 1000L,
							userVcard.getUid(), !showAlert);
				}
			}
			break;
			case 131073:{ // image
				final ZHMessagePic msgPic = (ZHMessagePic)newMessageNotify.messageData;
				// The message row is written before the attachment. An attachment failure is only
				// printed, so the message remains without one.
				IMMessage message = msgDao.insertMessage(remoteId, friendId, senderId, 
						msg.getMessageType(), null, fromGroup,0, msg.getTimestamp() * 1000L, null, !showAlert);
				AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
				try {
					byte[] bytes = null;
					// A thumbnail that fails to decode leaves bytes null, and the attachment is
					// still stored with the URL.
					try {
						bytes = Base64.decode(msgPic.getThumb(), Base64.DEFAULT);
					} catch (Exception e) {
						
					}
					// The attachment hash is derived from the sender and conversation ids through
					// IMProtocolUtils.generateHashCode.
					IMAttachment att = attDao.insert(message.messageId, null, msgPic.getUrl(), IMProtocolUtils.generateHashCode(senderId, friendId), bytes);
					// The source URL is set after the insert, so the row is written again through
					// att.update and attDao.updateAttachment.
					att.setPicSrcUrl(msgPic.getSrcUrl());
					att.update(att);
					attDao.updateAttachment(att);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;

			case 131075: { // video

				final ZHMessageVideo msgVideo = (ZHMessageVideo) newMessageNotify.messageData;

				// Video without a URL is skipped: no message is stored, but the alert check still
				// runs.
				if(msgVideo != null && !StringUtil.isNullOrEmpty(msgVideo.getUrl())){
					IMMessage message = msgDao.insertMessage(remoteId, friendId, senderId,
							msg.getMessageType(), null, fromGroup,0, msg.getTimestamp() * 1000L,
							null, !showAlert);

					AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
					byte[] bytes = null;
					try {
						bytes = Base64.decode(msgVideo.getThumb(),Base64.DEFAULT);
					} catch (Exception e) {}
					// Size and duration are set after the insert and written back. Any exception
					// removes the message just inserted, so no video message is left without its
					// attachment.
					try{
						IMAttachment att = attDao.insert(message.messageId, null, msgVideo.getUrl(),
								IMProtocolUtils.generateHashCode(senderId, friendId), bytes);
						att.size = msgVideo.getSize();
						att.time = msgVideo.getTime();
						att.update(att);
						attDao.updateAttachment(att);
					} catch (Exception e) {
						msgDao.deleteMessageById(message.messageId);
						e.printStackTrace();
					}

				}
				break;
			}

			case 131074:{ // audio by url
				// Only group messages of this type are stored. A one-to-one message of this type
				// writes nothing.
				if(fromGroup){
					if(newMessageNotify.messageData instanceof ZHMessageURLVoice){
						final ZHMessageURLVoice audioMsg =
								(ZHMessageURLVoice)newMessageNotify.messageData;
						final IMMessage localMsg = new IMMessage();
						localMsg.friendId = friendId;
						localMsg.senderId = senderId;
						localMsg.outgoing = false;
						localMsg.state = 0;
						localMsg.groupMessage = true;
						localMsg.timestamp = msg.getTimestamp()  * 1000L;
						localMsg.setReaded(false);
						localMsg.messgeType = 131074;

						final IMAttachment attach = new IMAttachment();
						attach.remoteUrl = audioMsg.getUrl();
						attach.time = audioMsg.getTime();

						try {

							// Message and attachment are created in one ORMLite transaction, so a
							// failure rolls back both. The SQLException is swallowed.
							TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
									new Callable<Void>() {
										public Void call() throws Exception {
											DatabaseHelper.getHelper().getMsgDao().insertMessage(remoteId, 
													localMsg,
													localMsg.timestamp, !showAlert);
											// The attachment's messageId is read only after
											// insertMessage has run, inside the same transaction.
											attach.messageId = localMsg.messageId;
											DatabaseHelper.getHelper().getAttachmentDao().create(attach);
											return null;
										}
									});

						} catch (SQLException e) {
						}

 
					}
				}
			}
			break;
			case 131077: { // streamed audio chunks
				// Voice arrives in chunks that share one hash code. Each chunk adds its duration
				// and bytes to the same attachment and file.
				if(newMessageNotify.messageData instanceof ZHMessageVoice){
					ZHMessageVoice audioMsg = (ZHMessageVoice)newMessageNotify.messageData;
					String hashCode = audioMsg.getVoiceHashCode();
					// The file name comes from the hash code sent by the peer. The containment
					// check below rejects any name whose canonical path leaves the conversation's
					// audio folder.
					File file = new File(FileManager.getAudioFolder(friendId), hashCode + ".amr");
					// The break leaves the whole switch. Nothing is stored for this chunk, but the
					// alert check after the switch still runs.
					if (!isInsideFolder(new File(FileManager.getAudioFolder(friendId), "."), file)) {
						MLog.e(TAG, "invalid voice hash code: " + hashCode);
						break;
					}
					
					// The first chunk finds no attachment and creates one. Later chunks update the
					// one already stored.
					IMAttachment attach = DatabaseHelper.getHelper().getAttachmentDao().getAttachByHashcode(hashCode);
					if (attach == null) {
						attach = new IMAttachment();
						// A new attachment takes the current time in milliseconds as its
						// messageId. It is not yet tied to a chat message.
						attach.messageId = System.currentTimeMillis();
						attach.hashcode = hashCode;
						attach.localFileName = file.getAbsolutePath();
						// Durations add up across chunks. Example: chunks of 2 and 3 give time 5
						// by the last chunk.
						attach.time += audioMsg.getTime();
						try {
							DatabaseHelper.getHelper().getAttachmentDao().create(attach);
						} catch (SQLException e) {
							MLog.e(TAG, e.getMessage(), e);
						}
					}
					else {
						attach.time += audioMsg.getTime();
						try {
							DatabaseHelper.getHelper().getAttachmentDao().update(attach);
						} catch (SQLException e) {
							MLog.e(TAG, e.getMessage(), e);
						}
					}
					
					// The whole chunk is copied into one array before the file is opened.
					byte[] data = audioMsg.getVoiceData().toByteArray();
					
					RandomAccessFile raf = null;
					boolean written = false;
					try {
						// Every chunk that shares a hash code is appended to the same file. The
						// length is extended first, then the write starts at the old end, so
						// earlier chunks stay in place. Write errors are logged, and no chat
						// message is created for a chunk that could not be written.
						raf = new RandomAccessFile(attach.localFileName, "rw");
						long oldLength = raf.length();
						
						raf.setLength(oldLength + data.length);
						raf.seek(oldLength);
						raf.write(data);
						written = true;
					} catch (FileNotFoundException e) {
						MLog.e(TAG, e.getMessage(), e);
					} catch (IOException e) {
						MLog.e(TAG, e.getMessage(), e);
					} finally {
						if (raf != null) {
							try {
								raf.close();
							} catch (IOException e) {
								
							}
						}
					}
					
					// A chat message is created only once, for the chunk marked last, and only if
					// that chunk's write succeeded. Earlier chunks only grow the file and the
					// attachment.
					if (audioMsg.getIsLast() && written) {
						msgDao.insertOtherAudioMessage(remoteId, attach, senderId, friendId, msg.getTimestamp() * 1000L);
					}
				}
			}
			break;
			case 131076:{ // location
				ZHMessageLbs lbs = (ZHMessageLbs)newMessageNotify.messageData;
				IMMessage message = msgDao.insertMessage(remoteId, friendId, senderId, 
						msg.getMessageType(), null, fromGroup, 0,msg.getTimestamp() * 1000L, null, !showAlert);
				AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
				try {
					// Latitude, longitude and title go into an attachment bound to the message
					// just inserted. A failure leaves the message without a location.
					attDao.insert(message.messageId, Double.valueOf(lbs.getLat()),
							Double.valueOf(lbs.getLon()), lbs.getTitle());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;
			case 196609: { // friend recommendation
				ZHMessageFriend friendRec = (ZHMessageFriend)newMessageNotify.messageData;
				ZHUserVCard userVcard = friendRec.getCard();
				UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
				// Same user upsert as the card case: relation -2, only for unknown users, with a
				// change notification.
				if (usrDao.getUserById(userVcard.getUid()) == null) {
					try {
						usrDao.insertByRelation(userVcard, -2);
						Uri uri = IMUri.getUserUri(userVcard.getUid());
						DataResolver.instance().notifyChange(uri, null);
					} catch (SQLException e) {
					}
				}
				
				// An earlier message in this conversation with the same type for the same user is
				// deleted and replaced, so each recommended user appears at most once. The
				// replacement is stored as read when the conversation feed already shows unread
				// messages.
				boolean readed = !showAlert;
				IMMessage existedMsg = msgDao.
						getMessage(friendId, userVcard.getUid(), msg.getMessageType());
				if (existedMsg != null) {
					IMMsgFeed feed = DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(friendId);
					if (feed != null && feed.unReadMsgCount > 0) {
						readed = true;
					}
					msgDao.deleteMessage(existedMsg);
				}
				
				final String reason = friendRec.getTitle();
				String desc = "";
				// An empty description falls back to "<nickname> joined <app name>", using the app
				// name resource.
				if (StringUtil.isNullOrEmpty(friendRec.getDesc())) {
					desc = String.format("%s加入了%s", userVcard.getNickname(), IMService.APP_CONTEXT.getString(R.string.app_name));
				}
				else {
					desc = friendRec.getDesc();
				}
				
				final String descText = desc;
				final boolean finalReaded = readed;
				// The message carries the title as its body and the user's uid as its property.
				// The description lives in an attachment created in the same transaction.
				try {
					TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
							new Callable<Void>() {
								public Void call() throws Exception {
									IMMessage localMsg = msgDao.insertMessage(remoteId, 
											friendId, senderId, msg.getMessageType(),
											reason, fromGroup, 0,
											msg.getTimestamp() * 1000L, userVcard.getUid(), finalReaded);
									
									IMAttachment attach = new IMAttachment();
									attach.messageId = localMsg.messageId;
									attach.desc = descText;
									DatabaseHelper.getHelper().getAttachmentDao().create(attach);
									return null;
								}
							});
				} catch (SQLException e) {
					MLog.e(TAG, e.getMessage(), e);
				}
				
			}
			break;
			case 196610: { // friend add request
				ZHMessageFriendadd friendAdd = (ZHMessageFriendadd)newMessageNotify.messageData;
				ZHUserVCard userVcard = friendAdd.getCard();
				UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
				// Same upsert-then-replace handling as the recommendation case, so a repeated
				// request from one user keeps one message.
				if (usrDao.getUserById(userVcard.getUid()) == null) {
					try {
						usrDao.insertByRelation(userVcard, -2);
						Uri uri = IMUri.getUserUri(userVcard.getUid());
						DataResolver.instance().notifyChange(uri, null);
					} catch (SQLException e) {
					}
				}
				
				boolean readed = !showAlert;
				IMMessage existedMsg = msgDao.
						getMessage(friendId, userVcard.getUid(), msg.getMessageType());
				
				if (existedMsg != null) {
					IMMsgFeed feed = DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(friendId);
					if (feed != null && feed.unReadMsgCount > 0) {
						readed = true;
					}
					msgDao.deleteMessage(existedMsg);
				}
				
				// The body is "<nickname>：<desc>", or a fixed request text when the description is
				// empty. The footer is passed as an extra argument to this insertMessage overload.
				String reason = "";
				if (StringUtil.isNullOrEmpty(friendAdd.getDesc())) {
					reason = String.format("%s：请求加你为好友", userVcard.getNickname());
				}
				else {
					reason = String.format("%s：%s", userVcard.getNickname(), friendAdd.getDesc());
				}
				msgDao.insertMessage(remoteId, friendId, senderId,
						msg.getMessageType(), reason, friendAdd.getFooter(), 
						fromGroup, 0,
						msg.getTimestamp() * 1000L, userVcard.getUid(), readed);
			}
			break;	
			case 196611: { // friend add reply
				ZHMessageFriendaddRep friendAddRep = 
						(ZHMessageFriendaddRep)newMessageNotify.messageData;
				ZHUserVCard userVcard = friendAddRep.getCard();
				UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
				try {
					// Inserts the user with relation 1 unconditionally, not only when unknown.
					// Failures are swallowed.
					usrDao.insertByRelation(userVcard, 1);
					Uri uri = IMUri.getUserUri(userVcard.getUid());
					DataResolver.instance().notifyChange(uri, null);
				} catch (SQLException e) {
				}
				
				String msgBody = friendAddRep.getDesc();
				if (StringUtil.isNullOrEmpty(msgBody)) {
					msgBody = "我通过了您的好友验证请求，现在我们可以开始聊天对话啦！";
				}
				// Stored as a plain text message (65537) in the conversation keyed by the card's
				// uid, with the group flag forced to false, whatever friendId was computed.
				msgDao.insertMessage(remoteId, userVcard.getUid(), userVcard.getUid(),
						65537, msgBody, false,
						0,  msg.getTimestamp() * 1000L,
						null, !showAlert);
			} 
			break;
			case 131079: // sticker
				ZHMessageEmotion emotion = (ZHMessageEmotion)newMessageNotify.messageData;
				String text = null;
				// An emotion whose package file exists locally is stored as an emotion message.
				// Otherwise its name, or a default label, is stored as text.
				if (emotion != null) {
					if (FileManager.isEmotionExisted(IMService.APP_CONTEXT, 
							emotion.getName(), emotion.getPkgName())) {
						msgDao.insertMessage(remoteId, emotion, false, friendId, senderId, 
								0, msg.getTimestamp()*1000L, 
								fromGroup, !showAlert);
					}
					else {
						text = emotion.getEmotionName();
						if (StringUtil.isNullOrEmpty(text)) {
							text = "贴图表情";
						}
					}
				}
				else {
					text = "贴图表情";
				}
				
				// Only the fallback paths set text, so this second insert runs only when the
				// emotion was not stored above.
				if (!StringUtil.isNullOrEmpty(text)) {
					msgDao.insertMessage(remoteId, friendId, senderId,
							65537, text, fromGroup, 
							0, msg.getTimestamp() * 1000L, msg.getMsgProperty(), !showAlert);
				}
				break;
			case 196614:	{ // group join request
				final ZHMessageGroupAuth groupAuth = (ZHMessageGroupAuth)newMessageNotify.messageData;
				
				ZHUserVCard userVcard = groupAuth.getApplyUser();
				UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
				// The applicant is upserted with relation -2 when unknown, as in the friend cases.
				if (usrDao.getUserById(userVcard.getUid()) == null) {
					try {
						usrDao.insertByRelation(userVcard, -2);
						Uri uri = IMUri.getUserUri(userVcard.getUid());
						DataResolver.instance().notifyChange(uri, null);
					} catch (SQLException e) {
					}
				}
				
				// Stored as a non-group message in the conversation computed above. The final
				// false is passed regardless of showAlert.
				IMMessage newMsg = new IMMessage();
				newMsg.senderId = groupAuth.getApplyUser().getUid();
				newMsg.messageBody = groupAuth.getDesc();
				newMsg.outgoing = false;
				newMsg.groupMessage = false;
				newMsg.messgeType = msg.getMessageType();
				newMsg.friendId = friendId;
				
				newMsg = msgDao.insertMessage(remoteId, newMsg, 
						msg.getTimestamp() * 1000L, false);
				// The message property is set on the returned object after the insert, not passed
				// into insertMessage.
				if (msg.hasMsgProperty()) {
					newMsg.setProerty(msg.getMsgProperty());
				}
				
				IMAttachment attach = new IMAttachment();
				attach.messageId = newMsg.messageId;
				attach.from = groupAuth.getApplyUser().getNickname();
				// The attachment fields are reused to carry the request. hashcode holds the group
				// name, remoteUrl the applicant's avatar, and from the applicant's nickname, with
				// the reason, group id and inviter stored through setters.
				attach.hashcode = groupAuth.getGroupName();
				attach.remoteUrl = groupAuth.getApplyUser().getAvatarUrl();
				attach.setJoinGroupReason(groupAuth.getReason());
				attach.setGroupAuthGid(groupAuth.getGroupId());
				attach.setGroupAuthInviterId(groupAuth.getInviterId());
				try {
					DatabaseHelper.getHelper().getAttachmentDao().create(attach);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;
			case 196615: { // group operation
				final ZHMessageOperation groupAuth = (ZHMessageOperation)newMessageNotify.messageData;
				
				ZHUserVCardLite userVcard = groupAuth.getUser();
				UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
				// Users with a uid of zero or below are never inserted into the user table.
				if (usrDao.getUserById(userVcard.getUid()) == null 
						&& userVcard.getUid() > 0) {
					try {
						usrDao.insertByRelation(userVcard, -2);
						Uri uri = IMUri.getUserUri(userVcard.getUid());
						DataResolver.instance().notifyChange(uri, null);
					} catch (SQLException e) {
					}
				}
				
				IMMessage newMsg = new IMMessage();
				newMsg.senderId = groupAuth.getUser().getUid();
				newMsg.messageBody = groupAuth.getTitle();
				newMsg.outgoing = false;
				newMsg.groupMessage = false;
				newMsg.messgeType = msg.getMessageType();
				newMsg.friendId = friendId;
				newMsg = msgDao.insertMessage(remoteId, newMsg, 
						msg.getTimestamp() * 1000L, false);
				if (msg.hasMsgProperty()) {
					newMsg.setProerty(msg.getMsgProperty());
				}
				
				IMAttachment attach = new IMAttachment();
				attach.messageId = newMsg.messageId;
				attach.from = groupAuth.getUser().getNickname();
				attach.remoteUrl = groupAuth.getUser().getAvatarUrl();
				attach.desc = groupAuth.getUser().getTitle();
				attach.block = 0;
				// The operations list is stored directly in serObjects, cast to Serializable. The
				// cast throws if the runtime list type does not implement it.
				attach.serObjects = (Serializable) groupAuth.getOperationsList();
				try {
					DatabaseHelper.getHelper().getAttachmentDao().create(attach);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;
			// Both codes share one handler, and the actual type is passed so the stored message
			// keeps it.
			case 262145:
			case 327683: { // single news
				final ZHMessageNews singleNews = (ZHMessageNews)newMessageNotify.messageData;
				if(singleNews != null){
					// A null payload stores nothing here. The alert check still runs.
					msgDao.insertMessage(remoteId, singleNews, null, friendId, senderId,
							0,msg.getTimestamp() * 1000L, fromGroup, !showAlert, msg.getMessageType());
				}
			}
			break;
			case 262147: { // multi news
				final ZHMessageMultiNews multiNews = (ZHMessageMultiNews)newMessageNotify.messageData;
				if(multiNews != null){
					msgDao.insertMessage(remoteId, multiNews, null, friendId, senderId,
							0,msg.getTimestamp() * 1000L, fromGroup, !showAlert);
				}
			}
			break;
			case 262148:
			case 327685: { // forwarded news
				final ZHMessageForwardNews forwardNews = (ZHMessageForwardNews)newMessageNotify.messageData;
				if(forwardNews != null){
					// Unlike the single news overload, this one takes the message type as its
					// third argument.
					msgDao.insertMessage(remoteId, forwardNews, msg.getMessageType(), null, friendId, senderId,
							0,msg.getTimestamp() * 1000L, fromGroup, !showAlert);
				}
			}
			break;
			case 327681: { // blog common
				final ZHMessageBlogCommon commonNews = (ZHMessageBlogCommon)newMessageNotify.messageData;
				
				final IMMessage localMsg = new IMMessage();
				localMsg.friendId = friendId;
				localMsg.senderId = senderId;
				localMsg.outgoing = false;
				localMsg.state = 0;
				localMsg.groupMessage = fromGroup;
				localMsg.timestamp = msg.getTimestamp()  * 1000L;
				localMsg.setReaded(false);
				// Built like the group voice case, but the group flag follows fromGroup and the
				// content is kept in the attachment's desc, with both rows written in one
				// transaction.
				localMsg.messgeType = 327681;

				final IMAttachment attach = new IMAttachment();
				attach.desc = commonNews.getContent();

				try {

					TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
							new Callable<Void>() {
								public Void call() throws Exception {
									DatabaseHelper.getHelper().getMsgDao().insertMessage(remoteId, 
											localMsg,
											localMsg.timestamp, !showAlert);
									attach.messageId = localMsg.messageId;
									DatabaseHelper.getHelper().getAttachmentDao().create(attach);
									return null;
								}
							});

				} catch (SQLException e) {
					MLog.e(TAG, e.getMessage(), e);
				}
			} 
			break;
			case 327682: { // blog count hint
				ZHMessageBlogCountHint blogCountHint = (ZHMessageBlogCountHint)newMessageNotify.messageData;
				MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
				try {
					// Writes the count straight into the conversation feed. No message row is
					// created for this type.
					msgFeedDao.insert(friendId, blogCountHint.getCount(), msg.getTimestamp() * 1000L, !showAlert);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;
			case 327684: // tribe feed
				{
					final ZHMessageTribeFeed tribeFeed = (ZHMessageTribeFeed)newMessageNotify.messageData;
					String body = "";
					// A null content becomes an empty body.
					if (tribeFeed.getContent() == null) {
						body = "";
					}
					else {
						body = tribeFeed.getContent();
					}
					final String bodyText = body;
					final AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
					
					// A feed posted by the logged-in user is always stored as read. Other feeds
					// follow the open-chat rule.
					boolean outgoing = (AppPreference.getInstance().getUserID() == senderId);
					boolean readed;
					if (outgoing) {
						readed = true;
					}
					else {
						readed = !showAlert;
					}
					final boolean finalReaded = readed;
					
					try {
						// Message and attachment are written in one transaction. The resource URI
						// goes into remoteUrl.
						TransactionManager.callInTransaction(attDao.getConnectionSource(), 
								new Callable<IMMessage>() {

									public IMMessage call()
											throws Exception {
										IMMessage message = msgDao.insertMessage(remoteId, 
												friendId, senderId, 327684,
												bodyText, fromGroup, 0, 
												msg.getTimestamp() * 1000L, null, finalReaded);
										IMAttachment attach = new IMAttachment();
										attach.remoteUrl = tribeFeed.getResURI();
										attach.messageId = message.messageId;
										attDao.insert(attach);
										return message;
									}
				            		
				            	});
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				break;
			default:{
					// Unknown types are kept as a text message holding the not-supported hint, so
					// the remote id is still recorded and a redelivery is ignored.
					msgDao.insertMessage(remoteId, friendId, senderId,
							65537,
							IMService.APP_CONTEXT.getString(R.string.msg_notsupport_hint),
							fromGroup, 0, msg.getTimestamp() * 1000L, 
							null, !showAlert);
				}
			    break;
			}
			// Runs after every branch, including ones that stored nothing. notifyNewMessage
			// returns early when the feed has no unread messages.
			if (showAlert) {
				notifyNewMessage(friendId);
			}
		}
	}
	
	/**
	 * 新消息提醒: hands the conversation to IMService.notificationInvoker while the app is in the
	 * background and the message left it unread, unless the chat is set not to alert or
	 * do-not-disturb is on (101 all day, 102 from 22:00 to 8:00). Sound and vibration follow the
	 * user's settings.
	 */
	private void notifyNewMessage(long friendId) {
		// The feed is read after the insert, so its unread count already includes the new message
		// when that message was stored unread.
		IMMsgFeed feed = DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(friendId);
		if (IMService.notificationInvoker == null || mSrevice.isInForeground()
				|| feed == null || feed.unReadMsgCount == 0) {
			return;
		}
		// A feed belongs to either a group or a user, so exactly one of these two is looked up.
		IMGroup group = feed.fromGroup ? feed.getGroup() : null;
		IMUser user = feed.fromGroup ? null : feed.getUser();
		UserPreference pref = UserPreference.getInstance();
		// The hour comes from the device clock. Example: at 23:00 or 07:00 the night setting
		// blocks the alert, and at 08:00 it does not.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if ((group != null && !group.msgNotifyEnabled()) || (user != null && !user.msgNotifyEnabled())
				|| pref.getMsgShieldingFlag() == UserPreference.MSG_SHIELD_OPEN
				|| (pref.getMsgShieldingFlag() == UserPreference.MSG_SHIELD_AT_NIGHT && (hour >= 22 || hour < 8))) {
			return;
		}
		// The feed's latest message supplies the preview text, which is null when the feed has
		// none.
		IMMessage latest = feed.getMessage();
		IMService.notificationInvoker.showNotification(friendId, pref.getMsginformVoiceFlag(),
				pref.getMsginformShakeFlag(), latest == null ? null : IMProtocolUtils.getMessageFinalBody(latest));
	}
	
	/**
	 * Applies the change only to a group already stored locally. Notifications for unknown groups
	 * are dropped. The mute and bulletin handlers below follow the same rule.
	 */
	private void handleGroupAdminChanged(ZHGroupAdminChangeNotification notification) {
		if (notification != null) {
			// 有群信息，则更新群信息
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(notification.getGroupId());
			if (group != null) {
				groupDao.updateGroup(notification);
			}
		}
	}
	
	private void handleGroupMuteChanged(ZHGroupMuteChangeNotification notification) {
		if (notification != null) {
			// 有群信息，则更新群信息
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(notification.getGroupId());
			if (group != null) {
				groupDao.updateGroup(notification);
			}
		}
	}
	
	private void handleGroupBulletinChanged(ZHGroupBulletinNotification notification) {
		if (notification != null) {
			// 有群信息，则更新群信息
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(notification.getGroupId());
			if (group != null) {
				groupDao.updateGroup(notification);
			}
		}
	}
	
	/**
	 * The timestamp stays -1 when the notification has none. The insert methods receive that -1 as
	 * is.
	 */
	private void handleGroupMemberChanged(ZHGroupMemberChangeNotification notification) {
		if (notification != null) {
			// 有群信息，则更新群信息
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup group = groupDao.getGroupById(notification.getGroupId());
			MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
			
			long timestamp = -1;
			if (notification.hasTimestamp()) {
				timestamp = notification.getTimestamp() * 1000L;
			}
			
			// For a known group, the cached avatar is invalidated and observers of its avatar URI
			// are notified before membership is changed. Join and leave event messages are then
			// added.
			if (group != null) {
				ImageWorkFactory.getRoundFetcher().getImageCache().invalidCache(group.avatarUrl);
				DataResolver.instance().notifyChange(
						IMUri.getAvartal(group.groupId), null);
				groupDao.changeGroupMember(notification.getAddedList(), notification.getRemovedList(), 
						notification.getGroupId());
				
				// 添加事件提示
				msgDao.insertGroupMembersJoinedMessage(notification.getAddedList(), 
						notification.getAddedReasonsList(), 
						notification.getGroupId(), 
						notification.getOpid(), timestamp);
				msgDao.insertGroupMembersLeavedMessage(notification.getRemovedList(), 
						notification.getGroupId(), 
						notification.getOpid(), timestamp);
			}
			else {
				// With no local group record, only join messages are inserted. The membership
				// lists and leave messages are not touched.
				msgDao.insertGroupMembersJoinedMessage(notification.getAddedList(), 
						notification.getAddedReasonsList(),
						notification.getGroupId(), 
						notification.getOpid(), timestamp);
			}
		}
	}
	
	/**
	 * Event messages are inserted only for changes made by someone other than the logged-in user.
	 * The group record is updated in every case.
	 */
	private void handleGroupPropertyChanged(ZHGroupProChangedNotification notification) {
		long timestamp = -1;
		if (notification.hasTimestamp()) {
			timestamp = notification.getTimestamp() * 1000L;
		}
		
		if (notification.hasName()) {
			String name = notification.getName();

			// A name change by the logged-in user produces no event message, but the new name
			// still reaches updateGroup below.
			if (notification.getOpid() != AppPreference.getInstance().getUserID()) {
				DatabaseHelper.getHelper().getMsgDao().insertChangeGroupNameMessage(notification.getGroupId(), name, 
						notification.getOpid(), timestamp);
			}
		}
		
		if (notification.hasProfile()) {
			if (notification.getOpid() != AppPreference.getInstance().getUserID()) {
				DatabaseHelper.getHelper().getMsgDao().insertChangeProfileMessage(notification.getGroupId(), 
						notification.getOpid(), timestamp);
			}
		}
		
		DatabaseHelper.getHelper().getGroupDao().updateGroup(notification);
	}
	
	/**
	 * Compares the server's member hash with the one computed from stored members.
	 */
	private void handleGroupMemberCRCCheck(ZHGroupMemberCRCCheck crcCheck) {
		String memHashCode = DatabaseHelper.getHelper().getGroupDao().groupMembersHashCode(crcCheck.getGroupId());
		String crcHashCode = crcCheck.getMembersHashCode();
		// A missing hash on either side counts as a mismatch. Any mismatch asks the group module
		// to fetch the group's properties again.
		if ((crcHashCode == null) || (memHashCode == null) 
				|| (!crcHashCode.equals(memHashCode))) {
			mSrevice.getGroupModule().getGroupProperty(null, null, crcCheck.getGroupId());
		}
	}
	
	/**
	 * Clears the membership flag first, then adds a message with the server's reason. timestamp is
	 * -1 when none is sent.
	 */
	private void handleGroupKickoff(ZHGroupKickoffNotify kickOff) {
		if (kickOff != null) {
			DatabaseHelper.getHelper().getGroupDao().setIsGroupMember(false, kickOff.getGroupId());
			long timestamp = -1;
			if (kickOff.hasTimestamp()) {
				timestamp = kickOff.getTimestamp() * 1000L;
			}
			
			DatabaseHelper.getHelper().getMsgDao().insertPromotionMessage(
					null, kickOff.getGroupId(), kickOff.getReason(), true, timestamp);
		}
	}
	
	private void handleGroupTribesChanged(ZHGroupTribeChangedNotification tribeChanged) {
		if (tribeChanged != null) {
			// The stored tribe list is replaced with the related tribes. The event message also
			// lists the removed ones.
			DatabaseHelper.getHelper().getGroupDao().changeGroupTribes(
					tribeChanged.getRelatedTribesList(), tribeChanged.getGroupId());
			
			long timestamp = -1;
			if (tribeChanged.hasTimestamp()) {
				timestamp = tribeChanged.getTimestamp() * 1000L;
			}
			
			DatabaseHelper.getHelper().getMsgDao().insertGroupTribesChangedMessage(
					tribeChanged.getRelatedTribesList(), tribeChanged.getRemovedTribesList(), 
					tribeChanged.getGroupId(), timestamp);
		}
	}
	
	/**
	 * Each type code writes its count into one UserPreference field. Unlisted codes are ignored.
	 */
	private void handleEventUnreadCount(ZHEventUnreadCount event) {
		switch (event.getType()) {
		case 6: // feed
			// The feed type also records the local receive time in milliseconds, next to the
			// count.
			UserPreference.getInstance().setNewFeedTime(new Date().getTime());
			UserPreference.getInstance().setNewFeedCount(event.getCount());
		    break;
			
		case 0: // comment
			UserPreference.getInstance().setCommentCount(event.getCount());
			break;
			
		case 2:
			UserPreference.getInstance().setNewBusinessCount(event.getCount());
			break;
			
		case 4: // activity
			UserPreference.getInstance().setNewActivityCount(event.getCount());
			break;
			
		case 3: // info
			UserPreference.getInstance().setNewInfoCount(event.getCount());
			break;
			
		// The profile visitor type stores the latest accessor along with the count.
		case 5: // profile visitors
			UserPreference.getInstance().setLatestAccessor(event.getLatestAccessor());
			UserPreference.getInstance().setLatestAccessorCount(event.getCount());
			break;	
			
		default:
			break;	
		}
	}
	
}
