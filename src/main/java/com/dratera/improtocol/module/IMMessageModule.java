/*
 * Manages chat messages and contacts by building protobuf requests and passing them to a socket
 * transaction manager that points at the proxy server from IMServerConfig. Each send method
 * serializes its own payload into a send-message request, stamps it with sendMessageCmdType and
 * submits it along with the caller's listener and context. Delete, block and unblock first write a
 * mark through UserDao and then send the request. When a session-connect broadcast arrives, the
 * lists read from the DAO are sent again. A proxy-update broadcast changes the host, the port and
 * defaultReceiverId. Broadcasts reach this module only after registerSessionReceiver has
 * registered mProxySvrUpdateReceiver.
 */
package com.dratera.improtocol.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.ZHMessageBlogCommonProto;
import com.dratera.improtocol.proto.ZHMessageEmotionProto;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageLbsProto;
import com.dratera.improtocol.proto.ZHMessageTextProto;
import com.dratera.improtocol.proto.ZHMessageVcardProto;
import com.dratera.improtocol.proto.ZHServerAddressProto;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.friend.ZHAcceptFriendshipRequestProto;
import com.dratera.improtocol.proto.friend.ZHAddContactRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetBlockListRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetBlockListResponseProto;
import com.dratera.improtocol.proto.friend.ZHGetContactListRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetContactListResponseProto;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListResponseProto;
import com.dratera.improtocol.proto.friend.ZHSyncDoubleFansListRequestProto;
import com.dratera.improtocol.proto.friend.ZHSyncDoubleFansListResponseProto;
import com.dratera.improtocol.proto.group.ZHCheckGroupListRequestProto;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto;
import com.dratera.improtocol.proto.message.ZHSendMessageResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.BaseTransactionMgrDelegate;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranBlockUserRequest;
import com.dratera.improtocol.transaction.IMTranDeleteContactRequest;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranUnblockUserRequest;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

import java.util.List;

public class IMMessageModule extends IMBaseModule {
    /**
     * Dispatches on the intent action. Only the two actions added in registerSessionReceiver are
     * handled, and any other action is ignored.
     */
    private final BroadcastReceiver mProxySvrUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dratera.zhislandim.android.intent.action.PROXY_SVR_UPDATED".equals(intent.getAction())) {
                // updateServerAddress calls methods on this value without checking it, so the
                // broadcast must carry a "proxysvr" serializable extra of this proto type.
                ZHServerAddressProto.ZHServerAddress proxyAddr = (ZHServerAddressProto.ZHServerAddress) intent.getSerializableExtra("proxysvr");
                updateServerAddress(proxyAddr);
            } else if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT".equals(intent.getAction())) {
                handleSessionDidConnect();
            }
        }
    };

    /**
     * The module starts aimed at the configured proxy: its default receiver id, host and port all
     * come from IMServerConfig. The manager's delegate comes from the overridable
     * createMgrDelegate.
     */
    public IMMessageModule(Context context, IMService service) {
        super(context, service);
        defaultReceiverId = IMServerConfig.getInstance().getProxyServerID();
        transactionManager = new IMSocketTransactionManager(createMgrDelegate(), IMServerConfig.getInstance().getProxyServerHost(), IMServerConfig.getInstance().getProxyServerPort());
    }

    /**
     * Sends a poll unless one with command -254 is already waiting for recvId. A non-null listener
     * forces the send anyway. For example, with a poll pending and l null, nothing is sent; with a
     * poll pending and a listener given, a second poll goes out so that listener gets a callback.
     */
    public void pollingEvents(long recvId, Object context, IMTransactionListener<GeneratedMessage> l) {
        if (!transactionManager.hasCommandWaiting((short) -254, recvId) || l != null) {
            IMTranReq pollingReq = ZHIMTransReqCreator.createPollingRequest();
            pollingReq.receiverId = recvId;
            transactionManager.sendTransactionRequest(pollingReq, l, context);
        }
    }

    public void sendTextMsg(IMMessage msg, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        // The message id is a hash of sender and friend, passed alongside msg.messageId. Every
        // send method below computes it the same way.
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        ZHMessageTextProto.ZHMessageText msgText = ZHMessageTextProto.ZHMessageText.newBuilder().setText(msg.messageBody).build();
        // The text proto is serialized to a ByteString and used as the opaque body. The message
        // type and properties are copied unchanged from msg.
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, msgText.toByteString(), msg.getProperty());
        // Overwrites the request type with sendMessageCmdType(), so an override of that method
        // changes the command for every send method in this class.
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    public void sendVcardMsg(IMMessage msg, Object context, IMUser imUser, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        // The card is built from the imUser argument rather than from msg. Only routing and ids
        // come from msg.
        ZHMessageVcardProto.ZHMessageVcard msgVcard = ZHMessageVcardProto.ZHMessageVcard.newBuilder().setCard(imUser.convertToVcard()).build();
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, msgVcard.toByteString(), msg.getProperty());
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    public void sendLocationMsg(IMMessage msg, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        IMAttachment att = msg.getAttachMent();
        // With no attachment the method returns silently: no request is made, and the listener is
        // never called.
        if (att != null) {
            String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
            // Coordinates go out as decimal strings produced by Double.toString, for example 39.9
            // becomes "39.9". The title is the attachment's location text.
            ZHMessageLbsProto.ZHMessageLbs msgLoc = ZHMessageLbsProto.ZHMessageLbs.newBuilder().setLat(Double.toString(att.latitude)).setLon(Double.toString(att.logintude)).setTitle(att.getLocation()).build();
            IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, msgLoc.toByteString(), msg.getProperty());
            fillSendMsgRequest(sendMsgReq);
            transactionManager.sendTransactionRequest(sendMsgReq, l, context);
        }
    }

    /**
     * The caller's prebuilt news proto is serialized as-is for the body. Nothing in it is checked
     * or changed here.
     */
    public void sendForwardNews(IMMessage msg, ZHMessageForwardNewsProto.ZHMessageForwardNews news, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, news.toByteString(), msg.getProperty());
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    /**
     * Builds exactly the same request as sendForwardNews. Only the msg.messgeType the caller set
     * tells the two apart on the wire.
     */
    public void sendActionMsg(IMMessage msg, ZHMessageForwardNewsProto.ZHMessageForwardNews news, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, news.toByteString(), msg.getProperty());
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    /**
     * jsonString is stored as the content field without parsing, so malformed JSON is sent
     * unchanged.
     */
    public void sendBlogMsg(IMMessage msg, String jsonString, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        ZHMessageBlogCommonProto.ZHMessageBlogCommon blogCommon = ZHMessageBlogCommonProto.ZHMessageBlogCommon.newBuilder().setContent(jsonString).build();
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, blogCommon.toByteString(), msg.getProperty());
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    public void sendEmotionMsg(IMMessage msg, ZHMessageEmotionProto.ZHMessageEmotion emotion, Object context, IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        String msgId = IMProtocolUtils.generateHashCode(msg.senderId, msg.friendId);
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(msgId, msg.messageId, msg.messgeType, msg.senderId, msg.friendId, emotion.toByteString(), msg.getProperty());
        fillSendMsgRequest(sendMsgReq);
        transactionManager.sendTransactionRequest(sendMsgReq, l, context);
    }

    /**
     * Command type applied by fillSendMsgRequest to every outgoing chat message of this module.
     */
    protected short sendMessageCmdType() {
        return 257;
    }

    /**
     * Called from the constructor to build the delegate given to IMSocketTransactionManager. It is
     * wired to the owning IMService.
     */
    protected BaseTransactionMgrDelegate createMgrDelegate() {
        return new MessageTransactionMgrDelegate(getService());
    }

    private void fillSendMsgRequest(IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgRequest) {
        sendMsgRequest.type = sendMessageCmdType();
    }

    /**
     * Switches the target: later requests use the new server id as default receiver and the new
     * host and port.
     */
    public void updateServerAddress(ZHServerAddressProto.ZHServerAddress address) {
        defaultReceiverId = address.getServerId();
        // The cast holds because the constructor always creates an IMSocketTransactionManager.
        IMSocketTransactionManager tranMgr = (IMSocketTransactionManager) transactionManager;
        tranMgr.setHost(address.getHost());
        tranMgr.setPort(address.getPort());
    }

    public void getContactList(Object context, IMTransactionListener<ZHGetContactListResponseProto.ZHGetContactListResponse> l) {
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        String hashCode = dao.hashCodeForContacts();
        // Protobuf-generated setters throw NullPointerException on null, so a missing hash is sent
        // as the empty string instead.
        if (hashCode == null) {
            hashCode = "";
        }
        ZHGetContactListRequestProto.ZHGetContactListRequest requestProto = ZHGetContactListRequestProto.ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode).build();
        // Contact list request with command 1281, carrying the local contact hash.
        IMTranRequest<ZHGetContactListRequestProto.ZHGetContactListRequest> req = new IMTranRequest<>((short) 1281, requestProto);
        fillRequest(req);
        transactionManager.sendTransactionRequest(req, l, context);
    }

    public void syncDoubleFans(Object context, String key, IMTransactionListener<ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse> l) {
        IMTranRequest<ZHSyncDoubleFansListRequestProto.ZHSyncDoubleFansListRequest> req = ZHIMTransReqCreator.createGetDoubleFansRequest(key);
        fillRequest(req);
        transactionManager.sendTransactionRequest(req, l, context);
    }


    public void getPublicOPRequest(Object context, IMTransactionListener<ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse> l) {
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        // Unlike the contact and block lists, this hash is passed to the request creator without a
        // null check.
        String hashCode = dao.hashCodeForPublicOP();
        IMTranRequest<ZHGetPublicOPListRequestProto.ZHGetPublicOPListRequest> req = ZHIMTransReqCreator.createGetPublicOPRequest(hashCode);
        fillRequest(req);
        transactionManager.sendTransactionRequest(req, l, context);
    }

    public void getBlockList(Object context, IMTransactionListener<ZHGetBlockListResponseProto.ZHGetBlockListResponse> l) {
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        String hashcode = dao.hashCodeForBlocks();
        // Same null-to-empty substitution as getContactList, needed because setBlocksHashCode
        // rejects null.
        if (hashcode == null) {
            hashcode = "";
        }
        ZHGetBlockListRequestProto.ZHGetBlockListRequest proto = ZHGetBlockListRequestProto.ZHGetBlockListRequest.newBuilder().setBlocksHashCode(hashcode).build();
        // Block list request with command 1286.
        IMTranRequest<ZHGetBlockListRequestProto.ZHGetBlockListRequest> req = new IMTranRequest<>((short) 1286, proto);
        fillRequest(req);
        transactionManager.sendTransactionRequest(req, l, context);
    }

    public void addContactRequest(Object context, long contactId, String reason, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        IMTranRequest<ZHAddContactRequestProto.ZHAddContactRequest> addContactReq = ZHIMTransReqCreator.createAddContactRequest(contactId, reason);
        fillRequest(addContactReq);
        transactionManager.sendTransactionRequest(addContactReq, l, context);
    }

    public void acceptFriendRequest(Object context, long contactId, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        IMTranRequest<ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest> acceptFriend = ZHIMTransReqCreator.createAcceptFriendRequest(contactId);
        fillRequest(acceptFriend);
        transactionManager.sendTransactionRequest(acceptFriend, l, context);
    }

    private void sendDelContactRequest(Object context, long contactId, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        IMTranDeleteContactRequest delReq = IMTranDeleteContactRequest.create(contactId);
        fillRequest(delReq);
        // Delete, block and unblock all pass true as this extra argument. These are the three
        // operations that are resent on session connect.
        transactionManager.sendTransactionRequest(delReq, l, context, true);
    }

    public void deleteContact(Object context, long contactId, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        // The local mark is written before sending. reSendDeleteContacts later reads
        // getPreDeltetedFriends from the same DAO and calls deleteContact again for each id.
        DatabaseHelper.getHelper().getUserDao().markContactDeleted(true, contactId);
        sendDelContactRequest(context, contactId, l);
    }

    /**
     * Sends the same delete request as deleteContact but writes no local mark, so it is never
     * picked up by reSendDeleteContacts.
     */
    public void cancelFriend(Object context, long contactId, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        sendDelContactRequest(context, contactId, l);
    }

    public void checkGroupList(Object context, String groupsHashCode, IMTransactionListener<ZHCheckGroupListResponseProto.ZHCheckGroupListResponse> l) {
        // groupsHashCode goes straight into the protobuf setter, so a null argument throws
        // NullPointerException here.
        ZHCheckGroupListRequestProto.ZHCheckGroupListRequest protoRequest = ZHCheckGroupListRequestProto.ZHCheckGroupListRequest.newBuilder().setGroupsHashCode(groupsHashCode).build();
        // Group list check with command 1304.
        IMTranRequest<ZHCheckGroupListRequestProto.ZHCheckGroupListRequest> request = new IMTranRequest<>((short) 1304, protoRequest);
        fillRequest(request);
        transactionManager.sendTransactionRequest(request, l, context);
    }

    private void reSendDeleteContacts() {
        List<Long> list = DatabaseHelper.getHelper().getUserDao().getPreDeltetedFriends();
        // Each id is resent as its own request, with null context and listener, so no caller is
        // notified of the outcome. A null or empty list sends nothing.
        if (list != null && list.size() > 0) {
            for (Long uid : list) {
                deleteContact(null, uid, null);
            }
        }
    }

    private void sendBlockUsersRequest(Object context, List<Long> users, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        IMTranBlockUserRequest req = IMTranBlockUserRequest.create(users);
        fillRequest(req);
        transactionManager.sendTransactionRequest(req, l, context, true);
    }

    public void blockUsers(Object context, List<Long> users, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        // Returns before any database write or network call when there is nothing to block.
        if (users == null || users.size() == 0) {
            return;
        }
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        for (Long userId : users) {
            // Every user is marked locally before one request is sent for the whole list.
            dao.markUserBlock(userId);
        }
        sendBlockUsersRequest(context, users, l);
    }

    private void reSendBlockUsers() {
        List<Long> list = DatabaseHelper.getHelper().getUserDao().getPreBlockUsers();
        if (list != null && list.size() > 0) {
            // The whole pending list is resent through blockUsers, so each user is marked again
            // and all go out in a single request.
            blockUsers(null, list, null);
        }
    }

    private void sendUnblockUsersRequest(Object context, List<Long> users, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        IMTranUnblockUserRequest delReq = IMTranUnblockUserRequest.create(users);
        fillRequest(delReq);
        transactionManager.sendTransactionRequest(delReq, l, context, true);
    }

    public void unBlockUsers(Object context, List<Long> users, IMTransactionListener<ZHStatusProto.ZHStatus> l) {
        // Same early return as blockUsers: a null or empty list does nothing.
        if (users == null || users.size() == 0) {
            return;
        }
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        for (Long userId : users) {
            // Marks each user unblocked locally before the single unblock request is sent.
            dao.markUserUnblock(userId);
        }
        sendUnblockUsersRequest(context, users, l);
    }

    private void reSendUnblockUsers() {
        List<Long> list = DatabaseHelper.getHelper().getUserDao().getPreUnblockUsers();
        if (list != null && list.size() > 0) {
            // Resends all pending unblocks in one request through unBlockUsers, with no listener.
            unBlockUsers(null, list, null);
        }
    }

    /**
     * Runs on each SESSION_DID_CONNECT broadcast. It resends in a fixed order: contact deletes
     * first, then blocks, then unblocks.
     */
    protected void handleSessionDidConnect() {
        reSendDeleteContacts();
        reSendBlockUsers();
        reSendUnblockUsers();
    }

    @Override
    protected void registerSessionReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratera.zhislandim.android.intent.action.PROXY_SVR_UPDATED");
        filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
        // Uses LocalBroadcastManager, so only broadcasts sent within this app reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(mProxySvrUpdateReceiver, filter);
    }

    @Override
    protected void unregisterSessionReceiver(Context context) {
        // Unregisters the same receiver instance, stopping both proxy updates and the resends on
        // reconnect.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mProxySvrUpdateReceiver);
    }
}
