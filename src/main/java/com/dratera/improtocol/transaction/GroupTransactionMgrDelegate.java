/*
 * Applies the results of group transactions to the local database. A finished 520 transaction
 * updates the state of the locally stored message named in the request. A finished 518 transaction
 * stores the group properties from the response. A failed 520 transaction marks the message with
 * the failure state and may add a notice to the recipient's conversation, depending on the error
 * code. handleSendMsgFailed is public and static, so it can be called without a delegate instance.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class GroupTransactionMgrDelegate extends BaseTransactionMgrDelegate {

    public GroupTransactionMgrDelegate(IMService service) {
        super(service);
    }

    @Override
    public void clientSideTransactionFinished(IMTransaction trans, int tranType) {
        if (tranType == 520) {
            // userInfo must hold the message's Long local id; if it is null, unboxing throws
            // NullPointerException.
            long msgLocalId = (Long) trans.request.userInfo;
            // State 0 on success, against 3 in the failure path below.
            DatabaseHelper.getHelper().getMsgDao()
                    .updateMessageState(msgLocalId, 0);
        } else if (tranType == 518) {
            final IMTranResponse response = trans.response;
            if (response != null) {
                ZHGroupPropertyProto.ZHGroupProperty groupInfo = (ZHGroupPropertyProto.ZHGroupProperty) response.protoResponse;
                if (groupInfo != null) {
                    GroupDao groupDao = DatabaseHelper.getHelper()
                            .getGroupDao();
                    try {
                        // A SQLException is ignored, so a failed store leaves the earlier group
                        // row and raises no error.
                        groupDao.insertOrUpdate(groupInfo);
                    } catch (SQLException ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void clientSideTransactionFailed(IMTransaction trans, int tranType) {
        if (tranType == 520) {
            long msgLocalId = (Long) trans.request.userInfo;
            // The cast assumes 520 requests carry a ZHSendMessageRequest; the notice goes to that
            // message's "to" id.
            @SuppressWarnings("unchecked")
            IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> request = (IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest>) trans.request;
            handleSendMsgFailed(msgLocalId, trans.getStatus(), trans.getStatusDescription(),
                    request.getProtoRequest().getMessage().getTo());
        }
    }

    public static void handleSendMsgFailed(long localMsgId, int errCode,
            String errDescription, long receiverId) {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        // Every error code first marks the message with state 3.
        msgDao.updateMessageState(localMsgId, 3);

        // Example: code 502 adds a not-group-member notice, and code -1 adds nothing. Code 404
        // with description "x" adds a message holding "x"; with an empty description, only the
        // state changes.
        switch (errCode) {
            case 502:
                msgDao.insertNotGroupMemberMessage(null, receiverId);
                break;
            case -1:
                break;
            default:
                if (!StringUtil.isNullOrEmpty(errDescription)) {
                    msgDao.insertPromotionMessage(null, receiverId, errDescription, true);
                }
                break;
        }
    }
}
