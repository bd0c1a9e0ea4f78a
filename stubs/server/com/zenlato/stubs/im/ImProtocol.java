package com.zenlato.stubs.im;

import com.dratera.improtocol.proto.ZHMessageFriendaddProto.ZHMessageFriendadd;
import com.dratera.improtocol.proto.ZHMessageFriendaddRepProto.ZHMessageFriendaddRep;
import com.dratera.improtocol.proto.ZHMessageGroupAuthProto.ZHMessageGroupAuth;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.proto.ZHUserVCardPropertyProto.ZHUserVCardProperty;
import com.dratera.improtocol.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.ZHGroupSettingsProto.ZHGroupSettings;
import com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser;
import com.dratera.improtocol.proto.ZHPBUserVCardProto.ZHPBUserVCard;
import com.dratera.improtocol.proto.friend.ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse;
import com.dratera.improtocol.proto.group.ZHGetGroupListResponseProto.ZHGetGroupListResponse;
import com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupMuteChangeNotificationProto.ZHGroupMuteChangeNotification;
import com.dratera.improtocol.proto.group.ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest;
import com.dratera.improtocol.proto.group.ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest;
import com.dratera.improtocol.proto.group.ZHSyncGroupSettingsRequestProto.ZHSyncGroupSettingsRequest;
import com.dratera.improtocol.proto.offline.ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest;
import com.dratera.improtocol.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto.ZHInviteFriendResponse;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHMatchBookRequest;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHProtoPBItem;
import com.dratera.improtocol.proto.offline.ZHMatchBookResponseProto.ZHMatchBookResponse;
import com.dratera.improtocol.proto.offline.ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest;
import com.dratera.improtocol.proto.ZHUserInfoItemProto.ZHUserInfoItem;
import com.dratera.improtocol.proto.offline.ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllTradesResponseProto.ZHGetAllTradesResponse;
import com.dratera.improtocol.proto.offline.ZHGetUserVcardRequestProto.ZHGetUserVcardRequest;
import com.dratera.improtocol.proto.offline.ZHGetUserVcardResponseProto.ZHGetUserVcardResponse;
import com.dratera.improtocol.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest;
import com.dratera.improtocol.proto.offline.ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse;
import com.dratera.improtocol.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.dratera.improtocol.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.improtocol.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.improtocol.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.improtocol.proto.friend.ZHBlockUserRequestProto.ZHBlockUserRequest;
import com.dratera.improtocol.proto.friend.ZHDeleteContactRequestProto.ZHDeleteContactRequest;
import com.dratera.improtocol.proto.friend.ZHGetBlockListResponseProto.ZHGetBlockListResponse;
import com.dratera.improtocol.proto.friend.ZHGetBlockListRequestProto.ZHGetBlockListRequest;
import com.dratera.improtocol.proto.friend.ZHGetContactListRequestProto.ZHGetContactListRequest;
import com.dratera.improtocol.proto.friend.ZHGetContactListResponseProto.ZHGetContactListResponse;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse;
import com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse;
import com.dratera.improtocol.proto.friend.ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem;
import com.dratera.improtocol.proto.friend.ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest;
import com.dratera.improtocol.proto.friend.ZHUnblockUserRequestProto.ZHUnblockUserRequest;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest;
import com.dratera.improtocol.proto.group.ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest;
import com.dratera.improtocol.proto.group.ZHCheckGroupListRequestProto.ZHCheckGroupListRequest;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto.ZHCheckGroupListResponse;
import com.dratera.improtocol.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest;
import com.dratera.improtocol.proto.group.ZHEnableGroupLinkRequestProto.ZHEnableGroupLinkRequest;
import com.dratera.improtocol.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.improtocol.proto.group.ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.improtocol.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.improtocol.proto.group.ZHLeaveGroupRequestProto.ZHLeaveGroupRequest;
import com.dratera.improtocol.proto.group.ZHSyncGroupListResponseProto.ZHSyncGroupListResponse;
import com.dratera.improtocol.proto.login.ZHDisconnectProto.ZHDisconnect;
import com.dratera.improtocol.proto.ZHEventUnreadCountProto.ZHEventUnreadCount;
import com.dratera.improtocol.proto.login.ZHEventsProto.ZHEvent;
import com.dratera.improtocol.proto.login.ZHEventsProto.ZHEvents;
import com.dratera.improtocol.proto.login.ZHKeepAliveResponseProto.ZHKeepAliveResponse;
import com.dratera.improtocol.proto.login.ZHPushEventProto.ZHPushEvent;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.improtocol.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zenlato.stubs.im.ImState.Account;
import com.zenlato.stubs.im.ImState.Group;
import com.zenlato.stubs.im.ImState.Item;
import com.zenlato.stubs.im.ImWire.Tran;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the IM servers answer: one method per command, over the shared state. Every request
 * gets its reply with the request's serial number: the typed response or a ZHStatus (65281, or
 * 65285 for session-auth requests). Items for other users go to their queues, and their long
 * connection is told to poll (cmd 5).
 */
final class ImProtocol {
    static final long INFO_SERVER = 0x7500000000000000L;
    static final long OFFLINE_SERVER = 0x7400000000000000L;
    static final long PROXY_SERVER = 0x7100000000000000L;
    /** The group server: told of it, the client's group module polls, in turn with its group fetches. */
    static final long GROUP_SERVER = 0x7200000000000000L;
    static final long SESSION_SERVER = 0x7000000000000000L;

    static final int STATUS = 0xff01;
    static final int POLL = 0xff02;
    static final int AUTH_STATUS = 0xff05;
    static final int NEW_MESSAGE = 0xff04;
    static final int GROUP_MESSAGE = 546;
    static final int KEEP_ALIVE_SECONDS = 120;
    /** Fewer than the client's batch size (5), so one poll empties the reply without a re-poll. */
    private static final int ITEMS_PER_POLL = 4;

    /** Where a request came in: which server answers, and the address the client reached. */
    static final class Context {
        final long serverId;
        final String localHost;

        Context(long serverId, String localHost) {
            this.serverId = serverId;
            this.localHost = localHost;
        }
    }

    /** Tells a user's long connection that items wait (cmd 5), or kicks it (cmd 6). */
    interface Pusher {
        void push(long uid, byte[] frame);
    }

    private final ImState state;
    private final Pusher pusher;
    private int proxyPort;
    /** The port of the HTTP server that serves card pictures (ImServers.AVATAR_PATH). */
    private int httpPort;
    private int sessionPort;

    ImProtocol(ImState state, Pusher pusher) {
        this.state = state;
        this.pusher = pusher;
    }

    void setPorts(int proxyPort, int sessionPort) {
        this.proxyPort = proxyPort;
        this.sessionPort = sessionPort;
    }

    void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    ImState state() {
        return state;
    }

    /** Key of a request body: the sender's session id. */
    final ImWire.KeyResolver keys = new ImWire.KeyResolver() {
        @Override
        public String keyFor(int type, long senderId) {
            String key = state.sessionKey(senderId);
            // a phone activated over HTTP sets its password before any IM login: no session, id 0
            return key == null && senderId == 0 && type == 1044 ? "0" : key;
        }
    };

    /** Answers a frame: every reply in one frame, then any items the poll drains. */
    byte[] handleFrame(byte[] payload, Context ctx) {
        List<byte[]> out = new ArrayList<byte[]>();
        for (Tran t : ImWire.decode(payload, keys)) {
            out.addAll(handle(t, ctx));
        }
        return ImWire.frame(out);
    }

    List<byte[]> handle(Tran t, Context ctx) {
        List<byte[]> out = new ArrayList<byte[]>();
        if (!t.valid) {
            // No session (or a stale key): tell the client so it logs in again.
            if (ImWire.isAuthRequest(t.type) || state.sessionKey(t.senderId) == null) {
                out.add(ImWire.encode(AUTH_STATUS, ctx.serverId, t.sn, t.senderId,
                        status(106, "invalid session id"), ImWire.authKey()));
            } else {
                out.add(statusReply(t, ctx, 210, "invalid data"));
            }
            return out;
        }
        try {
            switch (t.type) {
                case 1294:
                    out.add(login(t, ctx));
                    break;
                case 1296:
                    out.add(activate(t, ctx));
                    break;
                case 1306:
                    out.add(verifyCode(t, ctx));
                    break;
                case 1045:
                    out.add(resetPasswordByName(t, ctx));
                    break;
                case 1044:
                    out.add(state.sessionKey(t.senderId) == null ? modifyPasswordByToken(t, ctx)
                            : sessionCommand(t, ctx));
                    break;
                case POLL:
                    out.addAll(poll(t, ctx));
                    break;
                case STATUS:
                    if (state.acknowledge(t.senderId, t.sn)) {
                        tell(t.senderId, GROUP_SERVER);
                    }
                    out.add(statusReply(t, ctx, 0, null));
                    break;
                default:
                    out.add(sessionCommand(t, ctx));
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            out.add(statusReply(t, ctx, 102, "bad parameter"));
        }
        return out;
    }

    /** Commands that need a logged-in sender. */
    private byte[] sessionCommand(Tran t, Context ctx) throws InvalidProtocolBufferException {
        Account me = state.account(t.senderId);
        if (me == null || state.sessionKey(me.uid) == null) {
            return statusReply(t, ctx, 101, "not authenticated");
        }
        switch (t.type) {
            case 257:
                return sendMessage(t, ctx, me);
            case 520:
                return sendGroupMessage(t, ctx, me);
            case 1281:
                return contactList(t, ctx, me);
            case 1283:
                return addContact(t, ctx, me);
            case 1284:
                state.deleteContact(me, ZHDeleteContactRequest.parseFrom(t.body).getContactId());
                return statusReply(t, ctx, 0, null);
            case 1285:
                return acceptFriend(t, ctx, me);
            case 1286:
                return blockList(t, ctx, me);
            case 1288:
                state.block(me, ZHBlockUserRequest.parseFrom(t.body).getUserIdsList(), true);
                return statusReply(t, ctx, 0, null);
            case 1289:
                state.block(me, ZHUnblockUserRequest.parseFrom(t.body).getUserIdsList(), false);
                return statusReply(t, ctx, 0, null);
            case 1292: {
                // every official account, with whether the user follows it
                ZHGetPublicOPListResponse.Builder b = ZHGetPublicOPListResponse.newBuilder();
                for (Account a : state.accountsOfType(99)) {
                    b.addUserVcardLites(lite(a, relation(me, a.uid)));
                }
                return reply(t, ctx, 1293, b.build());
            }
            case 1297:
                return syncSettings(t, ctx, me);
            case 1298:
                return getSettings(t, ctx, me);
            case 513:
                return createGroup(t, ctx, me);
            case 515:
                return addGroupMembers(t, ctx, me);
            case 516:
                return deleteGroupMembers(t, ctx, me);
            case 517:
                return leaveGroup(t, ctx, me);
            case 518:
                return groupProperty(t, ctx, me, ZHGetGroupPropertyRequest.parseFrom(t.body).getGroupId(), 519);
            case 521:
                return changeGroup(t, ctx, me);
            case 527:
                return joinGroup(t, ctx, me);
            case 529:
                return enableGroupLink(t, ctx, me);
            case 1302:
                return syncGroups(t, ctx, me);
            case 526:
                for (ZHGroupSettings gs : ZHSyncGroupSettingsRequest.parseFrom(t.body).getGroupSettingsList()) {
                    state.setGroupPush(me, gs.getGroupId(), gs.getEnableAPNS());
                }
                return statusReply(t, ctx, 0, null);
            case 530:
                return agreeGroupAuth(t, ctx, me);
            case 531:
                return setGroupPrivacy(t, ctx, me);
            case 532:
                return setGroupAdmins(t, ctx, me);
            case 533:
                return setGroupMutes(t, ctx, me);
            case 1290: {
                ZHSyncDoubleFansListResponse.Builder b = ZHSyncDoubleFansListResponse.newBuilder();
                for (Account c : state.mutualContacts(me)) {
                    b.addUserVcardLites(lite(c, 1));
                }
                return reply(t, ctx, 1291, b.setKey("").build());
            }
            case 1300: {
                ZHGetGroupListResponse.Builder b = ZHGetGroupListResponse.newBuilder();
                for (Group g : state.groupsOf(me.uid)) {
                    b.addGroups(property(g, me));
                }
                return reply(t, ctx, 1301, b.build());
            }
            case 1032:
                return inviteFriend(t, ctx, me);
            case 1033:
                return matchBook(t, ctx, me);
            case 1026:
                return search(t, ctx, me);
            case 1028:
                return userVcard(t, ctx, me);
            case 1030:
                return updateVcard(t, ctx, me);
            case 1035:
                return reply(t, ctx, 1036, ZHGetAllTradesResponse.newBuilder()
                        .addAllTrades(items(state.dictionary("trades"))).build());
            case 1037:
                return reply(t, ctx, 1038, ZHGetAllRegionsResponse.newBuilder()
                        .addAllTrades(items(state.dictionary("regions"))).build());
            case 1039:
                return reply(t, ctx, 1040, ZHGetAllCompanyTypesResponse.newBuilder()
                        .addAllTypes(items(state.dictionary("company_types"))).build());
            case 1041:
                return reply(t, ctx, 1042, ZHGetAllIncomingTypesResponse.newBuilder()
                        .addAllTypes(items(state.dictionary("incoming_types"))).build());
            case 1043:
                // reset from the settings screen: a code goes to the phone, for the reset page
                if (ZHSessionId.parseFrom(t.body).getSessionid() != me.sessionId) {
                    return statusReply(t, ctx, 106, "invalid session id");
                }
                state.newVerifyCode(me);
                return statusReply(t, ctx, 0, "验证码已发送到 " + masked(me.userName));
            case 1044:
                return modifyPassword(t, ctx, me);
            case 1050:
                return groupProperty(t, ctx, me, ZHGetGroupPropertyRequest.parseFrom(t.body).getGroupId(), 1051);
            case 1304:
                return checkGroups(t, ctx, me);
            default:
                return statusReply(t, ctx, 201, "service not implemented: " + t.type);
        }
    }

    // ---- login ----

    private byte[] login(Tran t, Context ctx) throws InvalidProtocolBufferException {
        ZHLoginRequest req = ZHLoginRequest.parseFrom(t.body);
        Account a;
        if (!req.getAccessToken().isEmpty()) {
            a = state.accountByToken(req.getAccessToken());
            if (a == null) {
                return authStatus(t, ctx, 120, "access token is not valid");
            }
            if (!ImState.codeMatches(a.verifyCode, req.getVerifyCode())) {
                return authStatus(t, ctx, 113, "verify code is not correct");
            }
            state.activateDevice(a, req.getDeviceId());
        } else {
            a = state.authenticate(req.getUserName(), req.getPassword());
            if (a == null) {
                return authStatus(t, ctx, 105, "wrong user name or password");
            }
            if (!state.isDeviceActivated(a, req.getDeviceId())) {
                state.newActivationCode(a);
                return authStatus(t, ctx, 112, "新设备登录需要激活，激活码已发送到 " + masked(a.userName));
            }
        }
        return loginResponse(t, ctx, a);
    }

    private byte[] activate(Tran t, Context ctx) throws InvalidProtocolBufferException {
        ZHActivateRequest req = ZHActivateRequest.parseFrom(t.body);
        Account a = state.authenticate(req.getUserName(), req.getPassword());
        if (a == null) {
            return authStatus(t, ctx, 105, "wrong user name or password");
        }
        if (!ImState.codeMatches(a.activationCode, req.getActivateCode())) {
            return authStatus(t, ctx, 113, "activation code is not correct");
        }
        state.activateDevice(a, req.getDeviceId());
        return loginResponse(t, ctx, a);
    }

    private byte[] verifyCode(Tran t, Context ctx) throws InvalidProtocolBufferException {
        ZHGetVerifyCodeRequest req = ZHGetVerifyCodeRequest.parseFrom(t.body);
        Account a = state.accountByToken(req.getAccessToken());
        if (a == null) {
            return authStatus(t, ctx, 120, "access token is not valid");
        }
        state.newVerifyCode(a);
        return authStatus(t, ctx, 0, "验证码已发送到 " + masked(a.userName));
    }

    /** "13800000001" → "138****0001". */
    private static String masked(String phone) {
        return phone.length() > 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /** Reset by name (auth-keyed): a new password goes to the account's phone. */
    private byte[] resetPasswordByName(Tran t, Context ctx) throws InvalidProtocolBufferException {
        ZHResetPasswordRequest req = ZHResetPasswordRequest.parseFrom(t.body);
        Account a = state.accountNamed(req.getLoginName());
        if (a == null || !a.userName.equals(req.getPhoneNum())) {
            return authStatus(t, ctx, 103, "用户名与手机号不匹配");
        }
        state.resetPassword(a);
        return authStatus(t, ctx, 0, "验证码已发送到 " + masked(a.userName));
    }

    /**
     * A new session: the old one (if any) is kicked off its long connection. The reply names the
     * proxy and session servers on the address the client reached.
     */
    private byte[] loginResponse(Tran t, Context ctx, Account a) {
        if (a.sessionId != 0) {
            pusher.push(a.uid, ImWire.frame(Collections.singletonList(ImWire.encode(6,
                    SESSION_SERVER, (short) 0, a.uid,
                    ZHDisconnect.newBuilder().setCode(106)
                            .setDescription("你的账号已在其他设备登录，请重新登录").build().toByteArray(),
                    ImWire.authKey()))));
        }
        state.newSession(a);
        ZHLoginResponse resp = ZHLoginResponse.newBuilder()
                .setSessionId(a.sessionId)
                .setAccessToken(a.accessToken)
                .setUserVcard(vcard(a, 0))
                .setProxySvr(ZHServerAddress.newBuilder().setHost(ctx.localHost)
                        .setPort(proxyPort).setServerId(PROXY_SERVER).setType(0))
                .addSessionSvrs(ZHServerAddress.newBuilder().setHost(ctx.localHost)
                        .setPort(sessionPort).setServerId(SESSION_SERVER).setType(0))
                .setKeepAliveTime(KEEP_ALIVE_SECONDS)
                .build();
        return ImWire.encode(1295, ctx.serverId, t.sn, a.uid, resp.toByteArray(), ImWire.authKey());
    }

    // ---- group administration ----

    /** The group, when me owns it; else null (and the caller answers 500 or 506). */
    private Group ownedGroup(long gid, Account me) {
        Group g = state.group(gid);
        return g != null && g.owner == me.uid ? g : null;
    }

    private byte[] notOwned(Tran t, Context ctx, long gid) {
        return state.group(gid) == null ? statusReply(t, ctx, 500, "no such group")
                : statusReply(t, ctx, 506, "not the group owner");
    }

    private byte[] agreeGroupAuth(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHAgreeGroupAuthRequest req = ZHAgreeGroupAuthRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null || (g.owner != me.uid && !g.admins.contains(me.uid))) {
            return notOwned(t, ctx, req.getGroupId());
        }
        if (req.getAgreed()) {
            List<Long> added = state.addMembers(g, Collections.singletonList(req.getApplyUserId()));
            notifyMembers(g, me.uid, added, Collections.<Long>emptyList());
        }
        return statusReply(t, ctx, 0, null);
    }

    private byte[] setGroupPrivacy(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHSetGroupPrivacyRequest req = ZHSetGroupPrivacyRequest.parseFrom(t.body);
        Group g = ownedGroup(req.getGroupId(), me);
        if (g == null) {
            return notOwned(t, ctx, req.getGroupId());
        }
        g.privacy = req.getPrivacy();
        state.groupChanged();
        return statusReply(t, ctx, 0, null);
    }

    private byte[] setGroupAdmins(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHSetGroupAdminRequest req = ZHSetGroupAdminRequest.parseFrom(t.body);
        Group g = ownedGroup(req.getGroupId(), me);
        if (g == null) {
            return notOwned(t, ctx, req.getGroupId());
        }
        List<Long> added = changeList(g.admins, g, req.getAddedList(), req.getRemovedList());
        ZHGroupAdminChangeNotification n = ZHGroupAdminChangeNotification.newBuilder()
                .setGroupId(g.gid).addAllAdded(lightUsers(added)).addAllRemoved(lightUsers(req.getRemovedList()))
                .setOpid(me.uid).setTimestamp(System.currentTimeMillis() / 1000L).build();
        tellMembers(g, me.uid, 552, n.toByteArray());
        return statusReply(t, ctx, 0, null);
    }

    private byte[] setGroupMutes(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHSetGroupMuteListRequest req = ZHSetGroupMuteListRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null || (g.owner != me.uid && !g.admins.contains(me.uid))) {
            return notOwned(t, ctx, req.getGroupId());
        }
        List<Long> added = changeList(g.mutes, g, req.getAddedList(), req.getRemovedList());
        ZHGroupMuteChangeNotification.Builder n = ZHGroupMuteChangeNotification.newBuilder()
                .setGroupId(g.gid).addAllAdded(lightUsers(added)).addAllRemoved(lightUsers(req.getRemovedList()))
                .setOpid(me.uid).setTimestamp(System.currentTimeMillis() / 1000L);
        if (req.hasOneClickCmd()) {
            g.oneClickCmd = req.getOneClickCmd();
            n.setOneClickCmd(g.oneClickCmd);
        }
        state.groupChanged();
        tellMembers(g, me.uid, 553, n.build().toByteArray());
        return statusReply(t, ctx, 0, null);
    }

    /** Adds the members among added to list and removes removed; returns the ones added. */
    private List<Long> changeList(List<Long> list, Group g, List<Long> added, List<Long> removed) {
        List<Long> done = new ArrayList<Long>();
        for (Long uid : added) {
            if (g.members.contains(uid) && !list.contains(uid)) {
                list.add(uid);
                done.add(uid);
            }
        }
        list.removeAll(removed);
        state.groupChanged();
        return done;
    }

    private List<ZHIMLightUser> lightUsers(List<Long> uids) {
        List<ZHIMLightUser> users = new ArrayList<ZHIMLightUser>();
        for (Long uid : uids) {
            Account a = state.account(uid);
            ZHIMLightUser.Builder b = ZHIMLightUser.newBuilder().setUid(uid);
            if (a != null) {
                b.setNickname(a.nickname).setAvatarUrl(a.avatarUrl);
            }
            users.add(b.build());
        }
        return users;
    }

    private void tellMembers(Group g, long opId, int type, byte[] body) {
        for (Long uid : new ArrayList<Long>(g.members)) {
            if (uid != opId) {
                deliverInGroup(g, uid, type, body);
            }
        }
    }

    // ---- offline server ----

    private byte[] matchBook(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHMatchBookResponse.Builder b = ZHMatchBookResponse.newBuilder();
        for (ZHProtoPBItem item : ZHMatchBookRequest.parseFrom(t.body).getPhonenumbersList()) {
            Account a = state.accountByPhone(item.getPhonenumber(), item.getPnHashCode());
            if (a != null && a.uid != me.uid) {
                b.addUsers(pbCard(a, relation(me, a.uid), item.getPnHashCode()));
            }
        }
        return reply(t, ctx, 1034, b.build());
    }

    /** The invitation SMS is not sent but kept (state.smsInviters); a user already here is named instead. */
    private byte[] inviteFriend(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHInviteFriendRequest req = ZHInviteFriendRequest.parseFrom(t.body);
        Account a = state.accountByPhone(req.getPhonenumbers(), null);
        ZHInviteFriendResponse.Builder b = ZHInviteFriendResponse.newBuilder();
        if (a != null) {
            b.setVcard(pbCard(a, relation(me, a.uid), ImState.md5Hex(req.getPhonenumbers())))
                    .setDesc(a.nickname + " 已经在使用");
        } else {
            state.addSmsInvite(req.getPhonenumbers(), me.uid);
            b.setDesc("已邀请 " + req.getName());
        }
        return reply(t, ctx, 1049, b.build());
    }

    /** A phone-book card carries the number's hash (MD5, lower case): the client files the card under it. */
    private static ZHPBUserVCard pbCard(Account a, int relation, String phone) {
        return ZHPBUserVCard.newBuilder().setUid(a.uid).setNickname(a.nickname)
                .setAvatarUrl(a.avatarUrl).setTitle(a.title).setDescription(a.description)
                .setRelation(relation).setPhonenumber(phone)
                .setNicknameSpell(ImState.initial(a.nickname)).build();
    }

    private byte[] search(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        String keyword = ZHSearchByNicknameRequest.parseFrom(t.body).getKeyword();
        ZHSearchByNicknameResponse.Builder b = ZHSearchByNicknameResponse.newBuilder();
        if (!keyword.isEmpty()) {
            for (Account a : state.search(keyword)) {
                if (a.uid != me.uid) {
                    b.addUsers(lite(a, relation(me, a.uid)));
                }
            }
        }
        return reply(t, ctx, 1027, b.build());
    }

    private byte[] userVcard(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        Account a = state.account(ZHGetUserVcardRequest.parseFrom(t.body).getUid());
        if (a == null) {
            return statusReply(t, ctx, 103, "no such user");
        }
        return reply(t, ctx, 1029, ZHGetUserVcardResponse.newBuilder()
                .setCard(vcard(a, relation(me, a.uid))).build());
    }

    /** Keeps every field of the card the update carries (region and trades from the server's lists). */
    private byte[] updateVcard(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHUpdateUserVcardRequest req = ZHUpdateUserVcardRequest.parseFrom(t.body);
        if (req.hasRegionId() && !state.dictionary("regions").containsKey(req.getRegionId())) {
            return statusReply(t, ctx, 400, "no such region");
        }
        if (!state.dictionary("trades").keySet().containsAll(req.getTradeIdsList())) {
            return statusReply(t, ctx, 400, "no such trade");
        }
        state.updateProfile(me, req.hasNickName() ? req.getNickName() : null,
                req.hasDescription() ? req.getDescription() : null,
                req.hasTitle() ? req.getTitle() : null);
        state.updateCardItems(me, req.hasRegionId() ? req.getRegionId() : null,
                req.getTradeIdsCount() > 0 ? req.getTradeIdsList() : null, req.hasSex() ? req.getSex() : null);
        if (req.hasPicData() && !req.getPicData().isEmpty()) {
            state.setAvatar(me, req.getPicData().toByteArray(),
                    "http://" + ctx.localHost + ":" + httpPort + ImServers.AVATAR_PATH);
        }
        return reply(t, ctx, 1031, vcard(me, 0));
    }

    /**
     * 1044 from a phone with no session (just activated over HTTP): its access token and device
     * name the account; the answer is auth-keyed, as the phone holds no session id.
     */
    private byte[] modifyPasswordByToken(Tran t, Context ctx) throws InvalidProtocolBufferException {
        ZHModifyPasswordRequest req = ZHModifyPasswordRequest.parseFrom(t.body);
        Account a = state.accountByToken(req.getAccessToken());
        if (a == null || !state.isDeviceActivated(a, req.getDeviceId())) {
            return authStatus(t, ctx, 120, "access token is not valid");
        }
        if (!state.changePassword(a, req.getPassword(), req.getNewPassword())) {
            return authStatus(t, ctx, 105, "原密码错误");
        }
        return authStatus(t, ctx, 0, null);
    }

    private byte[] modifyPassword(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHModifyPasswordRequest req = ZHModifyPasswordRequest.parseFrom(t.body);
        if (!state.changePassword(me, req.getPassword(), req.getNewPassword())) {
            return statusReply(t, ctx, 105, "原密码错误");
        }
        return statusReply(t, ctx, 0, null);
    }

    /** 1 contact, 2 blocked, 0 neither (as the client's relation bits). */
    private int relation(Account me, long other) {
        if (state.isBlocked(me.uid, other)) {
            return 2;
        }
        return state.isContact(me, other) ? 1 : 0;
    }

    private static List<ZHUserInfoItem> items(Map<Integer, String> d) {
        List<ZHUserInfoItem> list = new ArrayList<ZHUserInfoItem>();
        for (Map.Entry<Integer, String> e : d.entrySet()) {
            list.add(ZHUserInfoItem.newBuilder().setItemId(e.getKey()).setItemDesc(e.getValue()).build());
        }
        return list;
    }

    // ---- polling ----

    private List<byte[]> poll(Tran t, Context ctx) {
        List<byte[]> out = new ArrayList<byte[]>();
        String key = state.sessionKey(t.senderId);
        for (Item item : state.handOut(t.senderId, ITEMS_PER_POLL)) {
            out.add(ImWire.encode(item.type, item.senderId, item.sn, t.senderId, item.body, key));
        }
        out.add(statusReply(t, ctx, 0, null));
        return out;
    }

    /** Queues an item for uid and tells its long connection to poll the proxy. */
    private void deliver(long uid, int type, byte[] body) {
        state.enqueue(uid, type, PROXY_SERVER, body);
        tell(uid, PROXY_SERVER);
    }

    /** An item of group g for a member, from the group server; it waits while his check of g does. */
    private void deliverInGroup(Group g, long uid, int type, byte[] body) {
        if (!state.holdBack(uid, g.gid, type, GROUP_SERVER, body)) {
            state.enqueue(uid, type, GROUP_SERVER, body);
            tell(uid, GROUP_SERVER);
        }
    }

    /** Tells uid's long connection (if any) that items of that server wait. */
    private void tell(long uid, long server) {
        String key = state.sessionKey(uid);
        if (key != null) {
            ZHPushEvent event = ZHPushEvent.newBuilder().setEvents(ZHEvents.newBuilder()
                    .addEvents(ZHEvent.newBuilder().setServerId(server))).build();
            pusher.push(uid, ImWire.frame(Collections.singletonList(
                    ImWire.encode(5, SESSION_SERVER, (short) 0, uid, event.toByteArray(), key))));
        }
    }

    /** Tells uid how many unread items of a kind wait for him (65286; type 0: notices on his feeds). */
    void unreadCount(long uid, int type, int count) {
        deliver(uid, 65286, ZHEventUnreadCount.newBuilder().setType(type).setCount(count).build().toByteArray());
    }

    /** The keep-alive answer (cmd 4): events name the proxy when items wait. */
    byte[] keepAliveResponse(long uid) {
        ZHKeepAliveResponse.Builder b = ZHKeepAliveResponse.newBuilder();
        ZHEvents.Builder events = ZHEvents.newBuilder();
        if (state.pendingCount(uid) > 0) {
            events.addEvents(ZHEvent.newBuilder().setServerId(PROXY_SERVER));
        }
        b.setEvents(events);
        return ImWire.encode(4, SESSION_SERVER, (short) 0, uid, b.build().toByteArray(),
                state.sessionKey(uid));
    }

    // ---- messages ----

    private byte[] sendMessage(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHMessage msg = ZHSendMessageRequest.parseFrom(t.body).getMessage();
        Account to = state.account(msg.getTo());
        if (to == null) {
            return statusReply(t, ctx, 103, "no such user");
        }
        if (state.isBlocked(to.uid, me.uid)) {
            return statusReply(t, ctx, 206, "you are blocked");
        }
        ZHMessage stored = msg.toBuilder().setFrom(me.uid)
                .setTimestamp(System.currentTimeMillis() / 1000L).build();
        deliver(to.uid, NEW_MESSAGE, stored.toByteArray());
        return reply(t, ctx, 258, sent(stored));
    }

    private byte[] sendGroupMessage(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHMessage msg = ZHSendMessageRequest.parseFrom(t.body).getMessage();
        Group g = state.group(msg.getTo());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (!g.members.contains(me.uid)) {
            return statusReply(t, ctx, 502, "not a group member");
        }
        ZHMessage stored = msg.toBuilder().setFrom(me.uid)
                .setTimestamp(System.currentTimeMillis() / 1000L).build();
        tellMembers(g, me.uid, GROUP_MESSAGE, stored.toByteArray());
        return reply(t, ctx, 258, sent(stored));
    }

    private static ZHSendMessageResponse sent(ZHMessage stored) {
        return ZHSendMessageResponse.newBuilder().setMessageId(stored.getMessageId())
                .setTimestamp(stored.getTimestamp()).build();
    }

    /** A message made by a server (e.g. a finished media upload), delivered like a sent one. */
    void deliverMessage(Account sender, ZHMessage msg) {
        Group g = state.group(msg.getTo());
        if (g != null) {
            if (g.members.contains(sender.uid)) {
                tellMembers(g, sender.uid, GROUP_MESSAGE, msg.toByteArray());
            }
        } else if (state.account(msg.getTo()) != null && !state.isBlocked(msg.getTo(), sender.uid)) {
            deliver(msg.getTo(), NEW_MESSAGE, msg.toByteArray());
        }
    }

    // ---- contacts ----

    /** 403 when the client's hash of its contacts (as UserDao computes it) is current. */
    private byte[] contactList(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        String clientHash = ZHGetContactListRequest.parseFrom(t.body).getFriendsHashCode();
        List<Account> contacts = state.contacts(me);
        // the system users who write to every member (人脉助手's friend requests): on every list, so
        // the client knows them before the offline pull that follows this sync at sign-in
        for (Account a : state.accountsOfType(100)) {
            if (!contacts.contains(a)) {
                contacts.add(a);
            }
        }
        if (!clientHash.isEmpty() && clientHash.equals(hashOfIds(uids(contacts)))) {
            return statusReply(t, ctx, 403, "contact list unchanged");
        }
        ZHGetContactListResponse.Builder b = ZHGetContactListResponse.newBuilder();
        for (Account c : contacts) {
            b.addUserVcardLites(lite(c, 1));
        }
        b.setKey("");
        return reply(t, ctx, 1282, b.build());
    }

    private static List<Long> uids(List<Account> accounts) {
        List<Long> ids = new ArrayList<Long>();
        for (Account a : accounts) {
            ids.add(a.uid);
        }
        return ids;
    }

    /**
     * A user who asks for friend authentication gets a request to accept; otherwise both become
     * contacts at once.
     */
    private byte[] addContact(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHAddContactRequest req = ZHAddContactRequest.parseFrom(t.body);
        Account other = state.account(req.getContactId());
        if (other == null) {
            return statusReply(t, ctx, 103, "no such user");
        }
        if (state.isBlocked(other.uid, me.uid)) {
            return statusReply(t, ctx, 206, "you are blocked");
        }
        if (other.userType == 99) {
            // following an official account
            state.makeContacts(me, other);
            return statusReply(t, ctx, 0, "已关注");
        }
        if (other.friendAuth) {
            state.addFriendRequest(other, me.uid);
            // filed under the invitations assistant (人脉助手), where the client lists requests
            systemMessage(ImState.INVITATIONS, other.uid, 196610, ZHMessageFriendadd.newBuilder()
                    .setCard(vcard(me, 0)).setDesc(req.getReason()).build().toByteString());
            return statusReply(t, ctx, 0, "好友请求已发送");
        }
        state.makeContacts(me, other);
        friendAccepted(other, me);
        return statusReply(t, ctx, 0, "已添加为好友");
    }

    /** Tells the requester that accepter is now a contact (196611, filed under accepter). */
    private void friendAccepted(Account accepter, Account requester) {
        systemMessage(accepter.uid, requester.uid, 196611, ZHMessageFriendaddRep.newBuilder()
                .setCard(vcard(accepter, 1)).build().toByteString());
    }

    private void systemMessage(long from, long to, int type, com.google.protobuf.ByteString data) {
        ZHMessage msg = ZHMessage.newBuilder().setMessageId(java.util.UUID.randomUUID().toString())
                .setMessageType(type).setFrom(from).setTo(to)
                .setTimestamp(System.currentTimeMillis() / 1000L).setMessageData(data).build();
        deliver(to, NEW_MESSAGE, msg.toByteArray());
    }

    private byte[] acceptFriend(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        long requester = ZHAcceptFriendshipRequest.parseFrom(t.body).getContactId();
        Account r = state.account(requester);
        if (r == null) {
            return statusReply(t, ctx, 103, "no such user");
        }
        state.acceptFriend(me, requester);
        friendAccepted(me, r);
        // the client marks the request accepted only on a reply that says so
        return statusReply(t, ctx, 0, "已添加为好友");
    }

    /** 404 when the client's hash of its block list is current. */
    private byte[] blockList(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        String clientHash = ZHGetBlockListRequest.parseFrom(t.body).getBlocksHashCode();
        if (!clientHash.isEmpty() && clientHash.equals(hashOfIds(uids(state.blocks(me))))) {
            return statusReply(t, ctx, 404, "block list unchanged");
        }
        ZHGetBlockListResponse.Builder b = ZHGetBlockListResponse.newBuilder();
        for (Account c : state.blocks(me)) {
            b.addUserVcardLites(lite(c, 2));
        }
        return reply(t, ctx, 1287, b.build());
    }

    // ---- settings ----

    private byte[] syncSettings(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHSyncUserSettingsRequest req = ZHSyncUserSettingsRequest.parseFrom(t.body);
        Map<Long, Boolean> push = new HashMap<Long, Boolean>();
        for (ZHPushSettingItem item : req.getPushSettingsList()) {
            push.put(item.getUserId(), item.getEnable());
        }
        state.saveSettings(me, req.hasFriendAuth() ? req.getFriendAuth() : null,
                req.hasRecommendUser() ? req.getRecommendUser() : null,
                req.hasInvisibility() ? req.getInvisibility() : null, push);
        return statusReply(t, ctx, 0, null);
    }

    private byte[] getSettings(Tran t, Context ctx, Account me) {
        ZHGetUserSettingsResponse.Builder b = ZHGetUserSettingsResponse.newBuilder()
                .setFriendAuth(me.friendAuth).setRecommendUser(me.recommendUser)
                .setInvisibility(me.invisibility);
        for (Map.Entry<Long, Boolean> e : me.pushSettings.entrySet()) {
            b.addPushSettings(ZHPushSettingItem.newBuilder().setUserId(e.getKey())
                    .setEnable(e.getValue()));
        }
        return reply(t, ctx, 1299, b.build());
    }

    // ---- groups ----

    private byte[] createGroup(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        Group g = state.createGroup(me.uid, ZHCreateGroupRequest.parseFrom(t.body).getMembersList());
        List<Long> invited = new ArrayList<Long>(g.members);
        invited.remove(Long.valueOf(me.uid)); // the creator is told as the one who invited, not as one added
        notifyMembers(g, me.uid, invited, Collections.<Long>emptyList());
        return reply(t, ctx, 514, property(g, me));
    }

    private byte[] addGroupMembers(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHAddGroupMemberRequest req = ZHAddGroupMemberRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (!g.members.contains(me.uid)) {
            return statusReply(t, ctx, 502, "not a group member");
        }
        List<Long> added = state.addMembers(g, req.getContactIdList());
        notifyMembers(g, me.uid, added, Collections.<Long>emptyList());
        return statusReply(t, ctx, 0, null);
    }

    private byte[] deleteGroupMembers(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHDeleteGroupMemberRequest req = ZHDeleteGroupMemberRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (g.owner != me.uid) {
            return statusReply(t, ctx, 506, "not the group owner");
        }
        List<Long> removed = state.removeMembers(g, req.getContactIdList());
        notifyMembers(g, me.uid, Collections.<Long>emptyList(), removed);
        return statusReply(t, ctx, 0, null);
    }

    private byte[] leaveGroup(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        Group g = state.group(ZHLeaveGroupRequest.parseFrom(t.body).getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        List<Long> removed = state.removeMembers(g, Collections.singletonList(me.uid));
        if (removed.isEmpty()) {
            return statusReply(t, ctx, 502, "not a group member");
        }
        if (g.owner == me.uid && !g.members.isEmpty()) {
            g.owner = g.members.get(0);
            state.groupChanged();
        }
        notifyMembers(g, me.uid, Collections.<Long>emptyList(), removed);
        return statusReply(t, ctx, 0, null);
    }

    private byte[] groupProperty(Tran t, Context ctx, Account me, long gid, int replyType) {
        Group g = state.group(gid);
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        return reply(t, ctx, replyType, property(g, me));
    }

    private byte[] changeGroup(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHChangeGroupPropertyRequest req = ZHChangeGroupPropertyRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (!g.members.contains(me.uid)) {
            return statusReply(t, ctx, 502, "not a group member");
        }
        if (req.hasName()) {
            g.name = req.getName();
        }
        if (req.hasProfile()) {
            g.profile = req.getProfile();
        }
        state.groupChanged();
        return statusReply(t, ctx, 0, null);
    }

    private byte[] joinGroup(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHJoinGroupRequest req = ZHJoinGroupRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (g.members.contains(me.uid)) {
            return statusReply(t, ctx, 501, "already joined");
        }
        if (g.privacy != 0) {
            // a closed group: the owner answers (530) the request he is sent, filed under the applicant
            systemMessage(me.uid, g.owner, 196614, ZHMessageGroupAuth.newBuilder().setApplyUser(vcard(me, 0))
                    .setDesc(me.nickname + " 申请加入“" + g.name + "”").setGroupName(g.name)
                    .setReason(req.getReason()).setGroupId(g.gid).setInviterId(req.getInviterId())
                    .build().toByteString());
            return statusReply(t, ctx, 508, "申请已发送，请等待群主验证");
        }
        List<Long> added = state.addMembers(g, Collections.singletonList(me.uid));
        notifyMembers(g, me.uid, added, Collections.<Long>emptyList());
        return reply(t, ctx, 528, property(g, me));
    }

    private byte[] enableGroupLink(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHEnableGroupLinkRequest req = ZHEnableGroupLinkRequest.parseFrom(t.body);
        Group g = state.group(req.getGroupId());
        if (g == null) {
            return statusReply(t, ctx, 500, "no such group");
        }
        if (g.owner != me.uid) {
            return statusReply(t, ctx, 506, "not the group owner");
        }
        g.enableLink = req.getEnable();
        state.groupChanged();
        return statusReply(t, ctx, 0, null);
    }

    private byte[] syncGroups(Tran t, Context ctx, Account me) {
        ZHSyncGroupListResponse.Builder b = ZHSyncGroupListResponse.newBuilder();
        for (Group g : state.groupsOf(me.uid)) {
            b.addGroups(property(g, me));
        }
        b.setKey("");
        return reply(t, ctx, 1303, b.build());
    }

    /** 507 when the client's hash of its groups is current, else the ids of the user's groups. */
    private byte[] checkGroups(Tran t, Context ctx, Account me) throws InvalidProtocolBufferException {
        ZHCheckGroupListRequest req = ZHCheckGroupListRequest.parseFrom(t.body);
        List<Long> ids = new ArrayList<Long>();
        for (Group g : state.groupsOf(me.uid)) {
            ids.add(g.gid);
        }
        String hash = hashOfIds(ids);
        if (!req.getGroupsHashCode().isEmpty() && req.getGroupsHashCode().equals(hash)) {
            return statusReply(t, ctx, 507, "group list unchanged");
        }
        return reply(t, ctx, 1305, ZHCheckGroupListResponse.newBuilder().addAllGroupIds(ids).build());
    }

    /** Tells every member (but the operator) about joins and leaves (545). */
    void notifyMembers(Group g, long opId, List<Long> added, List<Long> removed) {
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        ZHGroupMemberChangeNotification.Builder n = ZHGroupMemberChangeNotification.newBuilder()
                .setGroupId(g.gid).setOpid(opId)
                .setTimestamp(System.currentTimeMillis() / 1000L);
        for (Long uid : added) {
            Account a = state.account(uid);
            if (a != null) {
                n.addAdded(lite(a, 0));
            }
        }
        for (Long uid : removed) {
            Account a = state.account(uid);
            if (a != null) {
                n.addRemoved(lite(a, 0));
            }
        }
        byte[] body = n.build().toByteArray();
        for (Long uid : added) {
            if (uid != opId) {
                // added by another: his client learns of the group first (the group's own check),
                // so the group's first messages find it stored and get their row in 消息
                state.check(uid, g.gid, GROUP_SERVER, ZHGroupMemberCRCCheck.newBuilder().setGroupId(g.gid)
                        .setMembersHashCode(hashOfIds(g.members)).build().toByteArray());
                tell(uid, GROUP_SERVER);
            }
        }
        List<Long> told = new ArrayList<Long>(g.members);
        told.addAll(removed);
        for (Long uid : told) {
            if (uid != opId) {
                deliverInGroup(g, uid, 545, body);
            }
        }
    }

    /** The group as viewer sees it (the push setting is the viewer's). */
    private ZHGroupProperty property(Group g, Account viewer) {
        ZHGroupProperty.Builder b = ZHGroupProperty.newBuilder().setGroupId(g.gid)
                .setName(g.name).setOwner(g.owner).setProfile(g.profile)
                .setEnableLink(g.enableLink).setPrivacy(g.privacy)
                .setMaxMemberCount(g.maxMemberCount).addAllAdmins(g.admins).addAllMutes(g.mutes)
                .setEnableAPNS(state.groupPush(viewer, g.gid));
        if (g.oneClickCmd >= 0) {
            b.setOneClickCmd(g.oneClickCmd);
        }
        for (Long uid : g.members) {
            Account a = state.account(uid);
            if (a != null) {
                b.addMembers(lite(a, 0));
            }
        }
        return b.build();
    }

    /**
     * Lower-case MD5 over the ascending ids, 8 bytes each, as the app's UserDao and GroupDao
     * compute it; "" for none.
     */
    static String hashOfIds(List<Long> ids) {
        if (ids.isEmpty()) {
            return "";
        }
        List<Long> sorted = new ArrayList<Long>(ids);
        Collections.sort(sorted);
        byte[] data = new byte[sorted.size() * 8];
        for (int i = 0; i < sorted.size(); i++) {
            ByteArrayUtil.putLong(sorted.get(i), data, i * 8);
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte x : md5) {
                sb.append(String.format(Locale.ENGLISH, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- building replies ----

    static ZHUserVCard vcard(Account a, int relation) {
        ZHUserVCard.Builder b = ZHUserVCard.newBuilder().setUid(a.uid).setNickname(a.nickname)
                .setAvatarUrl(a.avatarUrl).setDescription(a.description).setTitle(a.title)
                .setRelation(relation).setNicknameSpell(ImState.initial(a.nickname));
        if (a.userType != 0) {
            b.setUserType(a.userType);
        }
        if (a.regionId != null) {
            b.setRegion(item(a.regionId, a.regionName));
        }
        if (a.trades != null) {
            for (Map.Entry<Integer, String> e : a.trades.entrySet()) {
                b.addTrades(item(e.getKey(), e.getValue()));
            }
        }
        if (a.sex != null) {
            b.setProperty(ZHUserVCardProperty.newBuilder().setSex(a.sex));
        }
        return b.build();
    }

    private static ZHUserInfoItem item(int id, String desc) {
        ZHUserInfoItem.Builder b = ZHUserInfoItem.newBuilder().setItemId(id);
        if (desc != null) {
            b.setItemDesc(desc);
        }
        return b.build();
    }

    static ZHUserVCardLite lite(Account a, int relation) {
        ZHUserVCardLite.Builder b = ZHUserVCardLite.newBuilder().setUid(a.uid).setNickname(a.nickname)
                .setAvatarUrl(a.avatarUrl).setRelation(relation).setNicknameSpell(ImState.initial(a.nickname));
        if (a.userType != 0) {
            b.setUserType(a.userType);
        }
        return b.build();
    }

    private static byte[] status(int code, String desc) {
        ZHStatus.Builder b = ZHStatus.newBuilder().setStatusCode(code);
        if (desc != null) {
            b.setDescription(desc);
        }
        return b.build().toByteArray();
    }

    private byte[] reply(Tran t, Context ctx, int type, MessageLite body) {
        return ImWire.encode(type, ctx.serverId, t.sn, t.senderId, body.toByteArray(),
                state.sessionKey(t.senderId));
    }

    /** The answer to a session-auth request (65285, auth-keyed). */
    private byte[] authStatus(Tran t, Context ctx, int code, String desc) {
        return ImWire.encode(AUTH_STATUS, ctx.serverId, t.sn, t.senderId, status(code, desc),
                ImWire.authKey());
    }

    private byte[] statusReply(Tran t, Context ctx, int code, String desc) {
        String key = state.sessionKey(t.senderId);
        if (ImWire.isAuthRequest(t.type) || key == null) {
            return authStatus(t, ctx, key == null && code == 0 ? 106 : code, desc);
        }
        return ImWire.encode(STATUS, ctx.serverId, t.sn, t.senderId, status(code, desc), key);
    }
}
