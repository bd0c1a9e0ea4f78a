/*
 * Keeps two static lookup tables that map an integer type number to a class: one for command types
 * and one for message types. Both tables are filled once by the static initializer when the class
 * is first used. After that they are only read through the two getters, so a caller holding a type
 * number can find the class registered for it. The tables are separate, so the same number can
 * mean different things in each, and one class can be registered under several numbers.
 */
package com.dratera.improtocol;

import android.util.SparseArray;

import com.dratera.improtocol.proto.ZHEventUnreadCountProto;
import com.dratera.improtocol.proto.ZHMessageActProto;
import com.dratera.improtocol.proto.ZHMessageBlogCommonProto;
import com.dratera.improtocol.proto.ZHMessageBlogCountHintProto;
import com.dratera.improtocol.proto.ZHMessageEmotionProto;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageFriendProto;
import com.dratera.improtocol.proto.ZHMessageFriendaddProto;
import com.dratera.improtocol.proto.ZHMessageFriendaddRepProto;
import com.dratera.improtocol.proto.ZHMessageGroupAuthProto;
import com.dratera.improtocol.proto.ZHMessageLbsProto;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto;
import com.dratera.improtocol.proto.ZHMessageNewsProto;
import com.dratera.improtocol.proto.ZHMessageOperationProto;
import com.dratera.improtocol.proto.ZHMessagePicProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.improtocol.proto.ZHMessageTextProto;
import com.dratera.improtocol.proto.ZHMessageTribeFeedProto;
import com.dratera.improtocol.proto.ZHMessageURLVoiceProto;
import com.dratera.improtocol.proto.ZHMessageVcardProto;
import com.dratera.improtocol.proto.ZHMessageVideoProto;
import com.dratera.improtocol.proto.ZHMessageVoiceProto;
import com.dratera.improtocol.proto.ZHUserVCardProto;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.friend.ZHGetBlockListResponseProto;
import com.dratera.improtocol.proto.friend.ZHGetContactListResponseProto;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListResponseProto;
import com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto;
import com.dratera.improtocol.proto.friend.ZHSyncDoubleFansListResponseProto;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto;
import com.dratera.improtocol.proto.group.ZHGetGroupListResponseProto;
import com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto;
import com.dratera.improtocol.proto.group.ZHGroupBulletinNotificationProto;
import com.dratera.improtocol.proto.group.ZHGroupKickoffNotifyProto;
import com.dratera.improtocol.proto.group.ZHGroupMemberCRCCheckProto;
import com.dratera.improtocol.proto.group.ZHGroupMemberChangeNotificationProto;
import com.dratera.improtocol.proto.group.ZHGroupMuteChangeNotificationProto;
import com.dratera.improtocol.proto.group.ZHGroupProChangedNotificationProto;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.proto.group.ZHGroupTribeChangedNotificationProto;
import com.dratera.improtocol.proto.group.ZHSetGroupAdminRequestProto;
import com.dratera.improtocol.proto.group.ZHSetGroupMuteListRequestProto;
import com.dratera.improtocol.proto.group.ZHSyncGroupListResponseProto;
import com.dratera.improtocol.proto.login.ZHDisconnectProto;
import com.dratera.improtocol.proto.login.ZHKeepAliveResponseProto;
import com.dratera.improtocol.proto.login.ZHProxySvrUpdateEventProto;
import com.dratera.improtocol.proto.login.ZHPushEventProto;
import com.dratera.improtocol.proto.message.ZHSendMessageResponseProto;
import com.dratera.improtocol.proto.offline.ZHGetAllCompanyTypesResponseProto;
import com.dratera.improtocol.proto.offline.ZHGetAllIncomingTypesResponseProto;
import com.dratera.improtocol.proto.offline.ZHGetAllRegionsResponseProto;
import com.dratera.improtocol.proto.offline.ZHGetAllTradesResponseProto;
import com.dratera.improtocol.proto.offline.ZHGetUserVcardResponseProto;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.improtocol.proto.offline.ZHMatchBookResponseProto;
import com.dratera.improtocol.proto.offline.ZHSearchByNicknameResponseProto;

/**
 * Holds only static state and has no instance members. The static block below must stay after the
 * two field declarations, because Java runs static initializers in textual order and the puts
 * would otherwise see null fields.
 */
public class ProtoMgr {
    /**
     * Maps command type numbers to classes. SparseArray keeps its keys sorted and finds them by
     * binary search, so the order of the puts below does not affect lookups.
     */
    private static final SparseArray<Class<?>> CMD = new SparseArray<Class<?>>();
    /**
     * Maps message type numbers to classes. It is kept apart from the command table, so a number
     * must be looked up in the table that matches the kind of type it came from.
     */
    private static final SparseArray<Class<?>> MSG = new SparseArray<Class<?>>();

    /**
     * Returns the class registered for a command type, or null when the number has no entry, for
     * example getCmdCls(7). Callers must handle that null before using the class.
     */
    public static Class<?> getCmdCls(int type) {
        return CMD.get(type);
    }

    /**
     * Returns the class registered for a message type, or null when it is unknown. A command
     * number passed here, such as 1282, also gives null, because only the command table holds it.
     */
    public static Class<?> getMsgCls(int type) {
        return MSG.get(type);
    }

    static {
        //add cmd
        CMD.put(1282, ZHGetContactListResponseProto.ZHGetContactListResponse.class);
        // Two command numbers, 65281 and 65285, resolve to the same status class, so the class
        // alone cannot tell a caller which of the two was received.
        CMD.put(65281, ZHStatusProto.ZHStatus.class);
        CMD.put(65285, ZHStatusProto.ZHStatus.class);
        CMD.put(1301, ZHGetGroupListResponseProto.ZHGetGroupListResponse.class);
        CMD.put(1303, ZHSyncGroupListResponseProto.ZHSyncGroupListResponse.class);
        // The general message class is registered under both 65284 and 546, so either command
        // number leads to the same class.
        CMD.put(65284, ZHMessageProto.ZHMessage.class);
        CMD.put(546, ZHMessageProto.ZHMessage.class);
        CMD.put(1295, ZHLoginResponseProto.ZHLoginResponse.class);
        CMD.put(1287, ZHGetBlockListResponseProto.ZHGetBlockListResponse.class);
        CMD.put(4, ZHKeepAliveResponseProto.ZHKeepAliveResponse.class);
        CMD.put(5, ZHPushEventProto.ZHPushEvent.class);
        CMD.put(6, ZHDisconnectProto.ZHDisconnect.class);
        CMD.put(10, ZHProxySvrUpdateEventProto.ZHProxySvrUpdateEvent.class);
        CMD.put(1029, ZHGetUserVcardResponseProto.ZHGetUserVcardResponse.class);
        CMD.put(1038, ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse.class);
        CMD.put(1036, ZHGetAllTradesResponseProto.ZHGetAllTradesResponse.class);
        CMD.put(1027, ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse.class);
        CMD.put(1034, ZHMatchBookResponseProto.ZHMatchBookResponse.class);
        CMD.put(1031, ZHUserVCardProto.ZHUserVCard.class);

        CMD.put(1049, ZHInviteFriendResponseProto.ZHInviteFriendResponse.class);

        // The group property class is registered under 514, 519, 528 and 1051. Adding another
        // number for it needs only one more put. No existing entry has to change.
        CMD.put(514, ZHGroupPropertyProto.ZHGroupProperty.class);
        CMD.put(519, ZHGroupPropertyProto.ZHGroupProperty.class);
        CMD.put(528, ZHGroupPropertyProto.ZHGroupProperty.class);
        CMD.put(545, ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification.class);
        CMD.put(548, ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification.class);
        CMD.put(547, ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck.class);
        CMD.put(549, ZHGroupKickoffNotifyProto.ZHGroupKickoffNotify.class);
        CMD.put(550, ZHGroupTribeChangedNotificationProto.ZHGroupTribeChangedNotification.class);

        CMD.put(1040, ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse.class);
        CMD.put(1042, ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse.class);

        CMD.put(1299, ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.class);

        CMD.put(1291, ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse.class);

        CMD.put(1293, ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse.class);

        CMD.put(1305, ZHCheckGroupListResponseProto.ZHCheckGroupListResponse.class);

        CMD.put(1051, ZHGroupPropertyProto.ZHGroupProperty.class);

        // These two request classes are filed in the command table like the response and
        // notification classes, so a lookup by number works the same way for them.
        CMD.put(532, ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest.class);
        CMD.put(533, ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest.class);
        // SparseArray.put replaces any value already stored under a key. Reusing a number that
        // already appears in this block would silently drop the earlier mapping.
        CMD.put(65286, ZHEventUnreadCountProto.ZHEventUnreadCount.class);
        CMD.put(552, ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.class);
        CMD.put(553, ZHGroupMuteChangeNotificationProto.ZHGroupMuteChangeNotification.class);
        CMD.put(554, ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification.class);

        // This is the last command entry. Any class added after it is still visible to getCmdCls,
        // because class initialization finishes the whole block before a getter can return.
        CMD.put(258, ZHSendMessageResponseProto.ZHSendMessageResponse.class);

        //add msg
        MSG.put(65537, ZHMessageTextProto.ZHMessageText.class);
        // Message numbers live only in MSG. A message number such as 65537 therefore gives null
        // from getCmdCls and only resolves through getMsgCls.
        MSG.put(65538, ZHMessageVcardProto.ZHMessageVcard.class);
        MSG.put(131073, ZHMessagePicProto.ZHMessagePic.class);
        MSG.put(131074, ZHMessageURLVoiceProto.ZHMessageURLVoice.class);
        MSG.put(131077, ZHMessageVoiceProto.ZHMessageVoice.class);
        MSG.put(131075, ZHMessageVideoProto.ZHMessageVideo.class);

        MSG.put(131076, ZHMessageLbsProto.ZHMessageLbs.class);

        MSG.put(196609, ZHMessageFriendProto.ZHMessageFriend.class);
        MSG.put(196610, ZHMessageFriendaddProto.ZHMessageFriendadd.class);
        MSG.put(196611, ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.class);

        MSG.put(262145, ZHMessageNewsProto.ZHMessageNews.class);
        MSG.put(196615, ZHMessageOperationProto.ZHMessageOperation.class);
        // The news class appears under 262145 and under 327683. The two numbers share one class
        // even though they sit in the ranges used by different groups of message entries.
        MSG.put(327683, ZHMessageNewsProto.ZHMessageNews.class);
        MSG.put(262146, ZHMessageActProto.ZHMessageAct.class);
        MSG.put(262147, ZHMessageMultiNewsProto.ZHMessageMultiNews.class);
        MSG.put(262148, ZHMessageForwardNewsProto.ZHMessageForwardNews.class);

        MSG.put(327681, ZHMessageBlogCommonProto.ZHMessageBlogCommon.class);
        MSG.put(327682, ZHMessageBlogCountHintProto.ZHMessageBlogCountHint.class);
        MSG.put(327684, ZHMessageTribeFeedProto.ZHMessageTribeFeed.class);

        MSG.put(131079, ZHMessageEmotionProto.ZHMessageEmotion.class);
        MSG.put(196614, ZHMessageGroupAuthProto.ZHMessageGroupAuth.class);
        // The forward-news class is registered twice, under 262148 and here under 327685. Because
        // nothing writes to either table after this block, concurrent readers of the getters only
        // ever see the finished tables.
        MSG.put(327685, ZHMessageForwardNewsProto.ZHMessageForwardNews.class);
    }
}
