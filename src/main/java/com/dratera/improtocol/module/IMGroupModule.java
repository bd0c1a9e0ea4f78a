/*
 * Provides group management on top of the message module. Overridden hooks supply the group
 * command type and transaction delegate, and the constructor sets the default receiver to the
 * configured proxy server id. Each group operation builds a protobuf request, either through
 * ZHIMTransReqCreator or directly with a builder, and passes it with the caller's listener and
 * context to the inherited transaction manager. Some operations use sendSingleTransactionRequest
 * and the rest use sendTransactionRequest. While the module is activated, a local broadcast
 * receiver turns GET_GROUP_PROPERTY intents into property requests that have no listener.
 */
package com.dratera.improtocol.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto;
import com.dratera.improtocol.proto.group.ZHChangeGroupPropertyRequestProto;
import com.dratera.improtocol.proto.group.ZHCreateGroupRequestProto;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto;
import com.dratera.improtocol.proto.group.ZHGetGroupListRequestProto;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.proto.group.ZHJoinGroupRequestProto;
import com.dratera.improtocol.proto.group.ZHLeaveGroupRequestProto;
import com.dratera.improtocol.proto.group.ZHSetGroupAdminRequestProto;
import com.dratera.improtocol.proto.group.ZHSetGroupMuteListRequestProto;
import com.dratera.improtocol.proto.offline.ZHAgreeGroupAuthRequestProto;
import com.dratera.improtocol.proto.offline.ZHSetGroupPrivacyRequestProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.BaseTransactionMgrDelegate;
import com.dratera.improtocol.transaction.GroupTransactionMgrDelegate;
import com.dratera.improtocol.transaction.IMTranGetGroupPropertyRequest;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

import java.util.ArrayList;
import java.util.List;

public class IMGroupModule extends IMMessageModule {

    public IMGroupModule(Context context, IMService service) {
        super(context, service);
        
        // The value is copied from the server config at construction, so a later change to the
        // configured proxy id does not reach a module that already exists.
        defaultReceiverId = IMServerConfig.getInstance().getProxyServerID();
  }

    /**
     * Overrides the parent's hook; group messages answer with 520.
     */
    @Override
    protected short sendMessageCmdType() {
        return 520;
    }

    /**
     * Returns a new GroupTransactionMgrDelegate on each call, built from the service passed to the
     * constructor.
     */
    @Override
    protected BaseTransactionMgrDelegate createMgrDelegate() {
        return new GroupTransactionMgrDelegate(getService());
    }
    
    public void sendCreateGroupRequest(Object context, List<Long> users,
            IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> listener) {
        // sendSingleTransactionRequest is used here, and also in getGroupProperty, joinGroup and
        // the privacy, admin and mute setters; all other operations use sendTransactionRequest.
        IMTranRequest<ZHCreateGroupRequestProto.ZHCreateGroupRequest> req = ZHIMTransReqCreator.createGroupRequest(users);
        transactionManager.sendSingleTransactionRequest(req, listener, context);
    }
    
    public void getGroupProperty(Object context,
            IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> listener, long gid) {
        // The request comes from IMTranGetGroupPropertyRequest.create rather than from the
        // creator, and is sent with the trailing true flag. Context and listener are both null
        // when the broadcast receiver triggers this call.
        IMTranGetGroupPropertyRequest req = IMTranGetGroupPropertyRequest.create(gid);        
        transactionManager.sendSingleTransactionRequest(req, listener, context, true);
    }
    
    public void checkGroupList(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener) {

        String hashCode = "";
        
        IMTranRequest<ZHGetGroupListRequestProto.ZHGetGroupListRequest> req = ZHIMTransReqCreator.createGetGroupListRequest(
                hashCode);
        transactionManager.sendTransactionRequest(req, listener, context);
    }
    
    public void changeGroupProperty(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener, long gid, String name, String profile) {
        IMTranRequest<ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest> req = ZHIMTransReqCreator
                .createChangeGroupPropertyRequest(gid, name, profile);
        transactionManager.sendTransactionRequest(req, listener, context);
    }
    
    public void deleteGroupMember(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener, long uid, long gid) {
        // Argument order differs: this method takes uid then gid, but the creator takes gid then
        // uid.
        IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest> req = ZHIMTransReqCreator
                .createDeleteGroupMemberRequest(gid, uid);
        transactionManager.sendTransactionRequest(req, listener, context);
    }
    
    public void leaveGroup(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener, long gid) {
        IMTranRequest<ZHLeaveGroupRequestProto.ZHLeaveGroupRequest> req = ZHIMTransReqCreator.createLeaveGroupRequest(gid);
        transactionManager.sendTransactionRequest(req, listener, context);
    }

    public void addGroupMembers(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener, List<Long> ids, long gid) {

        IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest> req = ZHIMTransReqCreator
                .createAddGroupMembersRequest(gid, ids);
        transactionManager.sendTransactionRequest(req, listener, context);
    }
    
    public void joinGroup(Object context,
            IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty> listener, long gid,
            String markInfo, long senderId, int deviceType) {
        // Order differs here as well: this method takes markInfo before senderId, but the creator
        // takes senderId before markInfo.
        IMTranRequest<ZHJoinGroupRequestProto.ZHJoinGroupRequest> req = ZHIMTransReqCreator.createJoinGroupRequest(gid,
                senderId, markInfo, deviceType);
        transactionManager.sendSingleTransactionRequest(req, listener, context);
    }

    public void authJoinGroupReq(Object context,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener, long gid,
            long applyUid, long inviteId, boolean auth) {
        // gid, applyUid, inviteId and auth reach the creator unchanged and in the order they
        // arrive.
        IMTranRequest<ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest> authReq = ZHIMTransReqCreator
                .createAgreeGroupAuthRequest(gid, applyUid, inviteId, auth);
        transactionManager.sendTransactionRequest(authReq, listener, context);
    }
    
    /**
     * Sends a request that the caller has already built, paired with a status listener; nothing
     * here checks which request type it is.
     */
    public void sendRequest(Object context,
            IMTranRequest<?> req,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        transactionManager.sendTransactionRequest(req, listener, context);
    }
    
    /**
     * Overrides the parent's connect hook so that nothing runs for groups on that event.
     */
    @Override
    protected void handleSessionDidConnect() {
    }
    
    /**
     * Kept in a final field so unregisterSessionReceiver removes the same instance that was
     * registered.
     */
    private final BroadcastReceiver mTransReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dratera.zhislandim.android.intent.action.GET_GROUP_PROPERTY".equals(intent.getAction())) {
                // If the gid extra is missing it reads as 0, and 0 is then requested like any
                // other id.
                long gid = intent.getLongExtra("gid", 0);
                // Passes null for both the context and the listener.
                getGroupProperty(null, null, gid);
            }
        }
    };

    @Override
    protected void registerSessionReceiver(Context context) 
    {
        // The parent registers first here and unregisters last below, so the parent's receivers
        // stay registered for as long as this one is.
        super.registerSessionReceiver(context);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratera.zhislandim.android.intent.action.GET_GROUP_PROPERTY");
        LocalBroadcastManager.getInstance(context).registerReceiver(mTransReceiver, filter);        
    }
    
    @Override
    protected void unregisterSessionReceiver(Context context) 
    {
        // Removed before the parent's receivers, the reverse of the registration order.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mTransReceiver);
        
        super.unregisterSessionReceiver(context);
    }
    
    public void setGroupPrivacy(Object context, long groupId, int newPrivacy,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        IMTranRequest<ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest> getReq = 
                ZHIMTransReqCreator.createSetGroupPrivacyRequest(groupId, newPrivacy);
        transactionManager.sendSingleTransactionRequest(getReq, listener, context);
    }

    public void setGroupAdmin(Object context, long groupId, ArrayList<Long> addList,
            ArrayList<Long> removeList, IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        // Built directly with the protobuf builder rather than through the creator. A null list is
        // skipped, so either list may be null and that field is then left empty in the request.
        ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest.Builder builder = ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest.newBuilder().setGroupId(groupId);
        if (addList != null) {
            builder.addAllAdded(addList);
        }
        if (removeList != null) {
            builder.addAllRemoved(removeList);
        }
        ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest request = builder.build();
        // The literal 532 fills the first constructor argument; setGroupMute fills the same slot
        // with 533.
        IMTranRequest<ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest> req = new IMTranRequest<ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest>(
                (short) 532, request);
        transactionManager.sendSingleTransactionRequest(req, listener, context);
    }

    public void setGroupMute(Object context, long groupId, ArrayList<Long> addList,
            ArrayList<Long> removeList, int isMuteAll, IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest.Builder builder = ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest.newBuilder().setGroupId(groupId);
        // The one-click field is set only for positive values. For example, isMuteAll = 1 sets it
        // to 1, while 0 or any negative value leaves it unset.
        if (isMuteAll > 0) {
            builder.setOneClickCmd(isMuteAll);
        }
        // Null lists are skipped the same way as in setGroupAdmin.
        if (addList != null) {
            builder.addAllAdded(addList);
        }
        if (removeList != null) {
            builder.addAllRemoved(removeList);
        }
        ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest request = builder.build();
        IMTranRequest<ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest> req =
                new IMTranRequest<ZHSetGroupMuteListRequestProto.ZHSetGroupMuteListRequest>((short) 533, request);
        // Sent as a single transaction, like the admin request.
        transactionManager.sendSingleTransactionRequest(req, listener, context);

    }
}
