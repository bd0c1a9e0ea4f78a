/*
 * Builds the client's outgoing IM protocol requests. Static factories fill a protobuf message from
 * their arguments and from shared client state (device id, client version, session id, foreground
 * flag, access token), then wrap it in a request object tagged with a fixed short type code.
 * Login, activation, reset-by-name and verify-code requests use the IMTranSessionAuthRequest
 * subtype. Four payload-less queries return a bare IMTranReq carrying only its type, and one of
 * them also carries a fixed receiver; everything else uses IMTranRequest. Most requests that act
 * on a group also copy the group id into receiverId, and the message send copies its target and a
 * local id onto the request. No state is kept between calls.
 */
package com.dratera.improtocol.transaction;

import com.google.protobuf.ByteString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.proto.ZHGroupSettingsProto.ZHGroupSettings;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.improtocol.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.improtocol.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.improtocol.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListRequestProto.ZHGetPublicOPListRequest;
import com.dratera.improtocol.proto.friend.ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem;
import com.dratera.improtocol.proto.friend.ZHSyncDoubleFansListRequestProto.ZHSyncDoubleFansListRequest;
import com.dratera.improtocol.proto.friend.ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest;
import com.dratera.improtocol.proto.group.ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest;
import com.dratera.improtocol.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest;
import com.dratera.improtocol.proto.group.ZHEnableGroupLinkRequestProto.ZHEnableGroupLinkRequest;
import com.dratera.improtocol.proto.group.ZHGetGroupListRequestProto.ZHGetGroupListRequest;
import com.dratera.improtocol.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.improtocol.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.improtocol.proto.group.ZHLeaveGroupRequestProto.ZHLeaveGroupRequest;
import com.dratera.improtocol.proto.group.ZHSyncGroupSettingsRequestProto.ZHSyncGroupSettingsRequest;
import com.dratera.improtocol.proto.login.ZHEnterBackgroundRequestProto.ZHEnterBackgroundRequest;
import com.dratera.improtocol.proto.login.ZHEnterForegroundRequestProto.ZHEnterForegroundRequest;
import com.dratera.improtocol.proto.login.ZHKeepAliveRequestProto.ZHKeepAliveRequest;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.improtocol.proto.offline.ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest;
import com.dratera.improtocol.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.improtocol.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHMatchBookRequest;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHProtoPBItem;
import com.dratera.improtocol.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest;
import com.dratera.improtocol.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static factories and no fields; every call builds and returns a new request object.
 */
public final class ZHIMTransReqCreator {
    /**
     * Password login puts the username and password into the payload along with this device's id
     * and client version. Type 1294 is shared with the access-token login below, so only the
     * payload fields distinguish the two.
     */
    public static IMTranRequest<ZHLoginRequest> createLoginRequest(String userName, String password) {
        ZHLoginRequest proto = ZHLoginRequest.newBuilder()
                .setUserName(userName)
                .setPassword(password)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.version())
                .build();
        IMTranRequest<ZHLoginRequest> loginReq = new IMTranSessionAuthRequest<ZHLoginRequest>((short) 1294, proto);
        // senderId is set to 0 on the returned request. Only the two login factories and
        // activation do this; the other session-auth factories (reset by name, verify code) keep
        // whatever the constructor set.
        loginReq.senderId = 0L;
        return loginReq;
    }

    /**
     * Token login sets username and password to empty strings rather than leaving them unset, then
     * adds the caller's access token and verify code. Protobuf setters throw NullPointerException
     * on null, so both arguments must be non-null.
     */
    public static IMTranRequest<ZHLoginRequest> createLoginRequestWithAccessToken(String accessToken, String verifyCode) {
        ZHLoginRequest proto = ZHLoginRequest.newBuilder()
                .setUserName("")
                .setPassword("")
                .setAccessToken(accessToken)
                .setVerifyCode(verifyCode)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.version())
                .build();
        IMTranRequest<ZHLoginRequest> loginReq = new IMTranSessionAuthRequest<ZHLoginRequest>((short) 1294, proto);
        loginReq.senderId = 0L;
        return loginReq;
    }

    /**
     * Activation sends the credentials plus an activation code under type 1296, again as a
     * session-auth request with sender 0.
     */
    public static IMTranRequest<ZHActivateRequest> createActivateRequest(String userName, String password, String activateCode) {
        ZHActivateRequest proto = ZHActivateRequest.newBuilder()
                .setUserName(userName)
                .setPassword(password)
                .setActivateCode(activateCode)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.version())
                .build();
        IMTranRequest<ZHActivateRequest> activateReq = new IMTranSessionAuthRequest<ZHActivateRequest>((short) 1296, proto);
        activateReq.senderId = 0L;
        return activateReq;
    }

    /**
     * The polling payload carries the session id read from AppPreference at the moment of this
     * call, so a session id changed later is not reflected in a request already built.
     */
    public static IMTranRequest<ZHSessionId> createPollingRequest() {
        ZHSessionId proto = ZHSessionId.newBuilder()
                .setSessionid(AppPreference.getInstance().getSessionID())
                .build();
        return new IMTranRequest<ZHSessionId>((short) -254, proto);
    }

    /**
     * The status request always carries status code 0. Its negative type -255, like polling's
     * -254, fits in a short, so the cast keeps the value.
     */
    public static IMTranRequest<ZHStatus> createStatusRequest() {
        ZHStatus proto = ZHStatus.newBuilder()
                .setStatusCode(0)
                .build();
        return new IMTranRequest<ZHStatus>((short) -255, proto);
    }

    /**
     * The caller's group-list hash goes in unchanged. It must be non-null because the setter is
     * called without a check.
     */
    public static IMTranRequest<ZHGetGroupListRequest> createGetGroupListRequest(String hashCode) {
        ZHGetGroupListRequest requestProto = ZHGetGroupListRequest.newBuilder()
                .setGroupsHashCode(hashCode)
                .build();
        return new IMTranRequest<ZHGetGroupListRequest>((short) 1300, requestProto);
    }

    /**
     * Keep-alive reports the user id, the device id, a fixed platform value of 2, and whether
     * IMService.IM_SERVICE says the app is in the foreground. That flag is captured when the
     * request is built, not when it is sent.
     */
    public static IMTranRequest<ZHKeepAliveRequest> createKeepAlive(long userId) {

        ZHKeepAliveRequest requestProto = ZHKeepAliveRequest.newBuilder()
                .setUid(userId)
                .setDeviceId(IMUtils.getDeviceId())
                .setPlatform(2)
                .setIsForeground(IMService.IM_SERVICE.isInForeground())
                .build();
        return new IMTranRequest<ZHKeepAliveRequest>((short) 3, requestProto);
    }

    /**
     * The foreground notice (type 9) and the background notice below (type 8) carry only the
     * device id.
     */
    public static IMTranRequest<ZHEnterForegroundRequest> createEnterForegroundRequest() {
        ZHEnterForegroundRequest requestProto = ZHEnterForegroundRequest.newBuilder()
                .setDeviceId(IMUtils.getDeviceId())
                .build();
        return new IMTranRequest<ZHEnterForegroundRequest>((short) 9, requestProto);
    }

    public static IMTranRequest<ZHEnterBackgroundRequest> createEnterBackgroundRequest() {
        ZHEnterBackgroundRequest requestProto = ZHEnterBackgroundRequest.newBuilder()
                .setDeviceId(IMUtils.getDeviceId())
                .build();
        return new IMTranRequest<ZHEnterBackgroundRequest>((short) 8, requestProto);
    }

    /**
     * All phonebook items are added in list order. An empty list yields a request with no numbers,
     * and a null list is rejected by the protobuf addAll.
     */
    public static IMTranRequest<ZHMatchBookRequest> createMatchBookRequest(List<ZHProtoPBItem> pbItems) {
        ZHMatchBookRequest requestProto = ZHMatchBookRequest.newBuilder()
                .addAllPhonenumbers(pbItems)
                .build();
        return new IMTranRequest<ZHMatchBookRequest>((short) 1033, requestProto);
    }

    /**
     * The payload is built with no fields set, so only the type 1037 carries meaning.
     */
    public static IMTranRequest<ZHGetAllRegionsResponse> GetAllRegionsRequest() {
        ZHGetAllRegionsResponse requestProto = ZHGetAllRegionsResponse.newBuilder()
                .build();
        return new IMTranRequest<ZHGetAllRegionsResponse>((short) 1037, requestProto);
    }

    /**
     * Returns a bare IMTranReq with type 1035; no payload object is attached here.
     */
    public static IMTranReq createGetAllTradesRequest() {
        IMTranReq req = new IMTranReq();
        req.type = 1035;
        return req;
    }

    /**
     * The invite carries one display name and a single phone string under type 1032; both must be
     * non-null.
     */
    public static IMTranRequest<ZHInviteFriendRequest> createInviteFriendRequest(String nickName, String phoneNum) {
        ZHInviteFriendRequest requestProto = ZHInviteFriendRequest.newBuilder()
                .setName(nickName)
                .setPhonenumbers(phoneNum)
                .build();
        return new IMTranRequest<ZHInviteFriendRequest>((short) 1032, requestProto);
    }

    /**
     * Full profile update. Every reference argument left null is omitted from the payload, and so
     * are sex or regionId when passed as -1, so the caller sends only the fields it wants written.
     * Example: with sex = -1, regionId = 12 and only name non-null, the payload holds nickName and
     * regionId only. Unlike the member-profile overload, an empty string is sent here rather than
     * skipped.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateUserVcardRequest(String name, ByteString picData, int sex, int regionId, Iterable<? extends Integer> trades, String companyName, String companyGroup, String job, String comnpanyWeb, ByteString logoData, String schoolId, String collegeId, String desc, String email, Boolean emailispublic, Boolean phoneispublic) {

        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if(picData != null) {
            builder.setPicData(picData);
        }
        if(name != null) {
            builder.setNickName(name);
        }
        // -1 is the skip value for both ints; 0 and every other value is written.
        if(sex != -1) {
            builder.setSex(sex);
        }
        if(regionId != -1) {
            builder.setRegionId(regionId);
        }
        // The trade ids are appended to an empty builder list, so the sent list follows the
        // iterable's order.
        if(trades != null) {
            builder.addAllTradeIds(trades);
        }
        if(companyName != null) {
            builder.setCompanyName(companyName);
        }
        // Argument-to-field mapping differs from the names: companyGroup becomes the department
        // name, comnpanyWeb the website, and schoolId and collegeId the school and college fields.
        if(companyGroup != null) {
            builder.setDepartmentName(companyGroup);
        }
        if(job != null) {
            builder.setJobTitle(job);
        }
        if(comnpanyWeb != null) {
            builder.setWebsite(comnpanyWeb);
        }
        if(logoData != null) {
            builder.setLogo(logoData);
        }
        if(schoolId != null) {
            builder.setSchool(schoolId);
        }
        if(collegeId != null) {
            builder.setCollege(collegeId);
        }
        if(desc != null) {
            builder.setDescription(desc);
        }
        if(email != null) {
            builder.setMail(email);
        }
        // The boxed Booleans give three states: null omits the flag, while false is written as an
        // explicit false.
        if(emailispublic != null) {
            builder.setPublicEmail(emailispublic);
        }
        if(phoneispublic != null) {
            builder.setPublicPhone(phoneispublic);
        }

        ZHUpdateUserVcardRequest requestProto = builder.build();
        return new IMTranRequest<ZHUpdateUserVcardRequest>((short) 1030, requestProto);
    }

    //update topic
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateUserVcardRequest(String favoritetopic) {

        // Topic-only update under the shared vcard type 1030. A null topic produces an empty
        // payload.
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if(favoritetopic != null) {
            builder.setFavoriteTopic(favoritetopic);
        }

        ZHUpdateUserVcardRequest requestProto = builder.build();
        return new IMTranRequest<ZHUpdateUserVcardRequest>((short) 1030, requestProto);
    }

    //update header image, region, trades, title and description
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateUserVcardRequest(ByteString picData, int regionId, Iterable<? extends Integer> trades, String summary, String desc) {

        // Updates image, region, trades, title and description with the same null and -1 skip
        // rules as the full overload. Here summary is written to the title field.
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if(picData != null) {
            builder.setPicData(picData);
        }
        if(regionId != -1) {
            builder.setRegionId(regionId);
        }
        if(trades != null) {
            builder.addAllTradeIds(trades);
        }

        if(summary != null) {
            builder.setTitle(summary);
        }

        if(desc != null) {
            builder.setDescription(desc);
        }

        ZHUpdateUserVcardRequest requestProto = builder.build();
        return new IMTranRequest<ZHUpdateUserVcardRequest>((short) 1030, requestProto);
    }

    //update member profile
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateUserVcardRequest(String desc, String title, ByteString picData, int regionId, Iterable<? extends Integer> trades, String nickName, String companyName, String jobTitle, int companyTypeId, String companyTime, int incomingType) {

        // Member-profile update. A string is skipped when StringUtil.isNullOrEmpty reports true,
        // picData and trades are skipped when null, and regionId is skipped when -1.
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if(!StringUtil.isNullOrEmpty(desc)) {
            builder.setDescription(desc);
        }
        if(!StringUtil.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }
        if(picData != null) {
            builder.setPicData(picData);
        }
        if(regionId != -1) {
            builder.setRegionId(regionId);
        }
        if(trades != null) {
            builder.addAllTradeIds(trades);
        }
        if(!StringUtil.isNullOrEmpty(nickName)) {
            builder.setNickName(nickName);
        }
        if(!StringUtil.isNullOrEmpty(companyName)) {
            builder.setCompanyName(companyName);
        }
        if(!StringUtil.isNullOrEmpty(jobTitle)) {
            builder.setJobTitle(jobTitle);
        }
        // companyTypeId and incomingType have no skip value and are written on every call,
        // including when they are 0.
        builder.setCompanyTypeId(companyTypeId);
        if(!StringUtil.isNullOrEmpty(companyTime)) {
            builder.setCompanyTime(companyTime);
        }
        builder.setIncomingTypeId(incomingType);
        ZHUpdateUserVcardRequest requestProto = builder.build();
        return new IMTranRequest<ZHUpdateUserVcardRequest>((short) 1030, requestProto);
    }

    //update cover
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateUserVcardRequest(ByteString cover) {

        // Cover-only update. cover is set without a check, so it must be non-null for the protobuf
        // setter.
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder().setCover(cover);
        ZHUpdateUserVcardRequest requestProto = builder.build();
        return new IMTranRequest<ZHUpdateUserVcardRequest>((short) 1030, requestProto);
    }

    //deviceid,accesstoken,password,newpassword
    public static IMTranRequest<ZHModifyPasswordRequest> createModifyPasswordRequest(String deviceId, String accessToken, String password, String newPassword) {
        // All four values come from the caller rather than from IMUtils and go in without null
        // checks, so each must be non-null.
        ZHModifyPasswordRequest requestProto = ZHModifyPasswordRequest.newBuilder()
                .setDeviceId(deviceId)
                .setAccessToken(accessToken)
                .setPassword(password)
                .setNewPassword(newPassword)
                .build();
        return new IMTranRequest<ZHModifyPasswordRequest>((short) 1044, requestProto);
    }

    /**
     * Reset by login name and phone, built as a session-auth request; unlike the login factories,
     * its senderId is not touched here.
     */
    public static IMTranRequest<ZHResetPasswordRequest> createResetPasswordByNameRequest(String loginName,String phone) {
        ZHResetPasswordRequest requestProto = ZHResetPasswordRequest.newBuilder()
                .setLoginName(loginName)
                .setPhoneNum(phone)
                .build();
        return new IMTranSessionAuthRequest<ZHResetPasswordRequest>((short) 1045, requestProto);
    }


    //set group privacy
    public static IMTranRequest<ZHSetGroupPrivacyRequest> createSetGroupPrivacyRequest(long groupId,int privacy) {
        // Group id and privacy value go in directly. Unlike most group factories, receiverId is
        // not set.
        ZHSetGroupPrivacyRequest requestProto = ZHSetGroupPrivacyRequest.newBuilder()
                            .setGroupId(groupId)
                            	.setPrivacy(privacy)
                                .build();
        return new IMTranRequest<ZHSetGroupPrivacyRequest>((short) 531, requestProto);
    }

    /**
     * Reuses the ZHSessionId message under type 1043 with an int session id supplied by the
     * caller, instead of reading AppPreference as polling does.
     */
    public static IMTranRequest<ZHSessionId> createResetPasswordRequest(int sessionId) {
        ZHSessionId requestProto = ZHSessionId.newBuilder()
                .setSessionid(sessionId)
                .build();
        return new IMTranRequest<ZHSessionId>((short) 1043, requestProto);
    }

    public static IMTranRequest<ZHSendMessageRequest> createSendMsgRequest(String msgId, long localId, int type, long from, long to, ByteString body, ZHMessageProperty property) {
        // The timestamp is in whole seconds: milliseconds since the epoch divided by 1000 with
        // integer division, so 12345 ms becomes 12.
        long ts = new Date().getTime() / 1000;

        ZHMessage.Builder builder = ZHMessage.newBuilder()
                .setMessageId(msgId)
                .setMessageType(type)
                .setTimestamp(ts)
                .setFrom(from)
                .setTo(to)
                .setMessageData(body);

        // A null property leaves msgProperty unset. The reassignment changes nothing, since
        // protobuf setters return the same builder.
        if (property != null) {
            builder = builder.setMsgProperty(property);
        }
        ZHMessage msg = builder.build();

        ZHSendMessageRequest requestProto = ZHSendMessageRequest.newBuilder()
                .setMessage(msg)
                .build();

        // localId is stored in userInfo and the recipient in receiverId, on the request object
        // rather than in the serialized ZHSendMessageRequest.
        IMTranRequest<ZHSendMessageRequest> req = new IMTranRequest<ZHSendMessageRequest>((short) 257, requestProto);
        req.userInfo = localId;
        req.receiverId = to;
        return req;
    }

    /**
     * Members are added in list order; the payload carries no group id and receiverId is not set.
     */
    public static IMTranRequest<ZHCreateGroupRequest> createGroupRequest(List<Long> users) {
        ZHCreateGroupRequest requestProto = ZHCreateGroupRequest
                .newBuilder()
                .addAllMembers(users)
                .build();

        return new IMTranRequest<ZHCreateGroupRequest>((short) 513, requestProto);
    }


    /**
     * The contact id is always set. The reason is added only when StringUtil.isNullOrEmpty is
     * false; otherwise the reason field stays unset.
     */
    public static IMTranRequest<ZHAddContactRequest> createAddContactRequest(long contactId, String reason) {
        ZHAddContactRequest.Builder builder = ZHAddContactRequest.newBuilder();
        builder.setContactId(contactId);

        if (!StringUtil.isNullOrEmpty(reason))
            builder.setReason(reason);
        ZHAddContactRequest requestProto = builder.build();
        return new IMTranRequest<ZHAddContactRequest>(
                (short) 1283, requestProto);
    }

    /**
     * 同意关注请求
     */
    public static IMTranRequest<ZHAcceptFriendshipRequest> createAcceptFriendRequest(
            long contactId) {
        // Only the contact id is sent, under type 1285.
        ZHAcceptFriendshipRequest requestProto = ZHAcceptFriendshipRequest
                .newBuilder().setContactId(contactId).build();
        return new IMTranRequest<ZHAcceptFriendshipRequest>(
                (short) 1285,
                requestProto);
    }

    /**
     * name and profile are optional: a null value leaves that field unset, so one can change
     * without the other. The group id is also written to receiverId.
     */
    public static IMTranRequest<ZHChangeGroupPropertyRequest> createChangeGroupPropertyRequest(long gid, String name, String profile) {
        ZHChangeGroupPropertyRequest.Builder builder = ZHChangeGroupPropertyRequest.newBuilder();
        builder.setGroupId(gid);
        if (name != null) {
            builder.setName(name);
        }
        if (profile != null) {
            builder.setProfile(profile);
        }
        ZHChangeGroupPropertyRequest requestProto = builder.build();


        IMTranRequest<ZHChangeGroupPropertyRequest> req = new IMTranRequest<ZHChangeGroupPropertyRequest>((short) 521, requestProto);
        req.receiverId = gid;

        return req;
    }


    public static IMTranRequest<ZHDeleteGroupMemberRequest> createDeleteGroupMemberRequest(long gid, long uid) {
        // The single uid is wrapped in a one-element list because the payload takes its contact
        // ids through addAll on a repeated field.
        List<Long> users = new ArrayList<Long>(1);
        users.add(uid);

        ZHDeleteGroupMemberRequest requestProto = ZHDeleteGroupMemberRequest.newBuilder()
                .setGroupId(gid)
                .addAllContactId(users)
                .build();
        IMTranRequest<ZHDeleteGroupMemberRequest> req = new IMTranRequest<ZHDeleteGroupMemberRequest>((short) 516, requestProto);
        req.receiverId = gid;

        return req;
    }


    public static IMTranRequest<ZHLeaveGroupRequest> createLeaveGroupRequest(long gid) {

        // The leave request names only the group, and receiverId is the group id.
        ZHLeaveGroupRequest requestProto = ZHLeaveGroupRequest.newBuilder()
                .setGroupId(gid)
                .build();
        IMTranRequest<ZHLeaveGroupRequest> req = new IMTranRequest<ZHLeaveGroupRequest>((short) 517, requestProto);
        req.receiverId = gid;

        return req;
    }

    /**
     * Same bare form as the trades query, with type 1039 and no payload.
     */
    public static IMTranReq createGetAllCompanyTypesRequest() {
        IMTranReq req = new IMTranReq();
        req.type = 1039;
        return req;
    }

    /**
     * Same bare form again, with type 1041.
     */
    public static IMTranReq createGetAllIncomingTypesRequest() {
        IMTranReq req = new IMTranReq();
        req.type = 1041;
        return req;
    }


    /**
     * Bare request of type 1298. Unlike the other bare queries, it also sets a fixed receiverId
     * constant.
     */
    public static IMTranReq createGetUserSettinsRequest() {
        IMTranReq req = new IMTranReq();
        req.type = 1298;
        req.receiverId = 8430738502437568512L;
        return req;
    }

    public static IMTranRequest<ZHSyncGroupSettingsRequest> createSyncGroupSettingsRequest(long gid, boolean enableNotify) {
        // Each call sends exactly one settings entry: the group id plus enableNotify, written to
        // the enableAPNS field. receiverId is the group id.
        ZHGroupSettings groupSettins = ZHGroupSettings.newBuilder()
                .setGroupId(gid)
                .setEnableAPNS(enableNotify)
                .build();
        ZHSyncGroupSettingsRequest requestProto = ZHSyncGroupSettingsRequest.newBuilder()
                .addGroupSettings(groupSettins)
                .build();

        IMTranRequest<ZHSyncGroupSettingsRequest> req = new IMTranRequest<ZHSyncGroupSettingsRequest>((short) 526, requestProto);
        req.receiverId = gid;
        return req;
    }

    /**
     * All ids go into one request in list order; a null list is rejected by addAll. receiverId is
     * the group id.
     */
    public static IMTranRequest<ZHAddGroupMemberRequest> createAddGroupMembersRequest(long gid, List<Long> ids) {
        ZHAddGroupMemberRequest requestProto = ZHAddGroupMemberRequest.newBuilder()
                .setGroupId(gid)
                .addAllContactId(ids)
                .build();

        IMTranRequest<ZHAddGroupMemberRequest> req = new IMTranRequest<ZHAddGroupMemberRequest>((short) 515, requestProto);
        req.receiverId = gid;
        return req;
    }

    public static IMTranRequest<ZHSyncDoubleFansListRequest> createGetDoubleFansRequest(
            String key) {
        // key is optional. Device id, the access token from IMUtils.getFinalAccessToken and the
        // client version are always written, read at build time.
        ZHSyncDoubleFansListRequest.Builder builder = ZHSyncDoubleFansListRequest
                .newBuilder();
        if (!StringUtil.isNullOrEmpty(key)) {
            builder.setKey(key);
        }
        builder.setDeviceId(IMUtils.getDeviceId())
                .setAccessToken(IMUtils.getFinalAccessToken())
                .setClientVersion(IMUtils.version());
        ZHSyncDoubleFansListRequest proto = builder.build();
        return new IMTranRequest<ZHSyncDoubleFansListRequest>(
                (short) 1290, proto);
    }

    public static IMTranRequest<ZHGetPublicOPListRequest> createGetPublicOPRequest(
            String listHashCode) {
        // The hash is left unset when StringUtil.isNullOrEmpty reports true, so an empty payload
        // is sent under type 1292.
        ZHGetPublicOPListRequest.Builder builder = ZHGetPublicOPListRequest
                .newBuilder();
        if (!StringUtil.isNullOrEmpty(listHashCode)) {
            builder.setListHashCode(listHashCode);
        }

        ZHGetPublicOPListRequest requestProto = builder.build();
        return new IMTranRequest<ZHGetPublicOPListRequest>(
                (short) 1292, requestProto);
    }

    /**
     * Settings-toggle overload. It shares type 1297 with the push-settings overload below, so the
     * two differ only in which payload fields are filled.
     */
    public static IMTranRequest<ZHSyncUserSettingsRequest> createSyncUserSettingsRequest(
            boolean auth, boolean recommend,int invisibility) {
        ZHSyncUserSettingsRequest requestProto = ZHSyncUserSettingsRequest
                .newBuilder().setFriendAuth(auth).setRecommendUser(recommend)
                .setInvisibility(invisibility).build();
        return new IMTranRequest<ZHSyncUserSettingsRequest>(
                (short) 1297, requestProto);
    }

    /**
     * Push-settings overload: only the item list is set, so the auth, recommend and invisibility
     * fields stay unset.
     */
    public static IMTranRequest<ZHSyncUserSettingsRequest> createSyncUserSettingsRequest(
            List<ZHPushSettingItem> items) {
        ZHSyncUserSettingsRequest requestProto = ZHSyncUserSettingsRequest
                .newBuilder().addAllPushSettings(items).build();
        return new IMTranRequest<ZHSyncUserSettingsRequest>(
                (short) 1297, requestProto);
    }

    public static IMTranRequest<ZHJoinGroupRequest> createJoinGroupRequest(long gid,
                                                                           long uid, String reason, int type) {
        // All four fields are set unconditionally, so reason must be non-null. uid fills the
        // inviter id, and receiverId is the group id.
        ZHJoinGroupRequest requestProto = ZHJoinGroupRequest.newBuilder()
                .setGroupId(gid).setInviterId(uid).setType(type).setReason(reason).build();

        IMTranRequest<ZHJoinGroupRequest> req = new IMTranRequest<ZHJoinGroupRequest>((short) 527, requestProto);
        req.receiverId = gid;
        return req;
    }

    /**
     * Group property lookup under type 1050. Unlike the group-changing requests, it leaves
     * receiverId unset.
     */
    public static IMTranRequest<ZHGetGroupPropertyRequest> createGetGroupPropertyLiteRequest(
            long gid) {
        ZHGetGroupPropertyRequest requestProto = ZHGetGroupPropertyRequest
                .newBuilder().setGroupId(gid).build();
        return new IMTranRequest<ZHGetGroupPropertyRequest>((short) 1050, requestProto);
    }

    /**
     * Verify-code request, built as the session-auth kind, carrying the caller's token and this
     * device's id; senderId is left as the constructor set it.
     */
    public static IMTranRequest<ZHGetVerifyCodeRequest> createGetVerifyCodeRequest(String accessToken) {
        ZHGetVerifyCodeRequest requestProto = ZHGetVerifyCodeRequest
                .newBuilder().setAccessToken(accessToken).setDeviceId(IMUtils.getDeviceId())
                .build();
        return new IMTranSessionAuthRequest<ZHGetVerifyCodeRequest>((short) 1306, requestProto);
    }

    /**
     * Turns the group link on or off through the enable flag. receiverId is the group id.
     */
    public static IMTranRequest<ZHEnableGroupLinkRequest> createEnableGroupLinkRequest(long gid, boolean enable) {
        ZHEnableGroupLinkRequest requestProto = ZHEnableGroupLinkRequest
                .newBuilder().setGroupId(gid).setEnable(enable).build();
        IMTranRequest<ZHEnableGroupLinkRequest> req = new IMTranRequest<ZHEnableGroupLinkRequest>((short) 529, requestProto);
        req.receiverId = gid;
        return req;
    }

    /**
     * Approves or rejects a group application. applyUid and inviteId are both sent, agreeOrNot
     * goes into the agreed field, and receiverId is the group id.
     */
    public static IMTranRequest<ZHAgreeGroupAuthRequest> createAgreeGroupAuthRequest(long gid,
                                                                                     long applyUid, long inviteId, boolean agreeOrNot) {
        ZHAgreeGroupAuthRequest requestProto = ZHAgreeGroupAuthRequest
                .newBuilder().setGroupId(gid).setApplyUserId(applyUid).setInviterId(inviteId).setAgreed(agreeOrNot).build();
        IMTranRequest<ZHAgreeGroupAuthRequest> req = new IMTranRequest<ZHAgreeGroupAuthRequest>((short) 530, requestProto);
        req.receiverId = gid;
        return req;

    }

}
