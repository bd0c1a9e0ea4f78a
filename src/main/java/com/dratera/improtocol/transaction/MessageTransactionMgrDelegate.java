/*
 * Applies the outcome of message and friend-list transactions to the local database. On success it
 * updates a message's state or user records through the DAOs and, for the block list, notifies
 * observers of the all-users URI. On failure only the send-message command is handled: the
 * message's state is set and a hint message may be inserted into the conversation with the
 * recipient. The public static helpers let the same failure handling run without a
 * manager-delivered transaction.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.R;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.friend.ZHBlockUserRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetBlockListResponseProto;
import com.dratera.improtocol.proto.friend.ZHUnblockUserRequestProto;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

public class MessageTransactionMgrDelegate extends BaseTransactionMgrDelegate {

    private static final String TAG = "MsgDelegate";

    public MessageTransactionMgrDelegate(IMService service) {
        super(service);
    }

    /**
     * The action depends on the command type, and any type not listed is ignored. Each case casts
     * the request or response to the class expected for that command.
     */
    @Override
    public void clientSideTransactionFinished(IMTransaction trans, int cmd) {
        switch (cmd) {
            case 257: { // send message
                // For this command, userInfo carries the message's local id as a Long.
                long msgLocalId = (Long) trans.request.userInfo;

                MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
                // A successful send sets state 0, the same value that the 206 and 208 failure
                // cases use.
                msgDao.updateMessageState(msgLocalId, 0);
            }
                break;

            case 1286: { // get block list
                ZHGetBlockListResponseProto.ZHGetBlockListResponse resp = (ZHGetBlockListResponseProto.ZHGetBlockListResponse) trans.response.protoResponse;

                if (null != resp) {
                    try {
                        UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                        if (userDao != null) {
                            // The returned user list goes to the user DAO, and observers of the
                            // all-users URI are then told to reload.
                            userDao.updateBlock(resp.getUserVcardLitesList());
                            DataResolver.instance().notifyChange(IMUri.URI_USER_ALL, null);
                        }
                    } catch (SQLException e) {
                        // The exception is logged at debug level and swallowed, so the manager
                        // still sees a normal finish.
                        MLog.d(TAG, e.getMessage());
                    }
                }

            }
                break;

            case 1288: { // block user
                IMTranBlockUserRequest req = (IMTranBlockUserRequest) trans.request;
                if (null != req) {
                    UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                    ZHBlockUserRequestProto.ZHBlockUserRequest blockRequest = req.getProtoRequest();
                    List<Long> toBlockUserList = blockRequest.getUserIdsList();
                    // The ids come from the sent request, not from the response, so exactly the
                    // users that were asked for are marked.
                    for (Long uid : toBlockUserList) {
                        userDao.finishUserBlock(uid);
                    }
                }
            }
                break;

            case 1289: { // unblock user
                IMTranUnblockUserRequest req = (IMTranUnblockUserRequest) trans.request;
                if (null != req) {
                    UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                    ZHUnblockUserRequestProto.ZHUnblockUserRequest unblockRequest = req.getProtoRequest();
                    List<Long> toUnblockUserList = unblockRequest.getUserIdsList();
                    for (Long uid : toUnblockUserList) {
                        userDao.finishUserUnblock(uid);
                    }
                }
            }
                break;

            case 1284: { // delete contact
                IMTranDeleteContactRequest req = (IMTranDeleteContactRequest) trans.request;
                if (null != req) {
                    UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                    // Clears the contact flag for the contact id taken from the request.
                    userDao.markUserAsContact(false, req.getContactId());
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public void clientSideTransactionFailed(IMTransaction trans, int cmd) {
        // Only the send-message command has failure handling; every other failed command is
        // ignored.
        if (cmd == 257) {
            handleSendMsgFailedTrans(trans);
        }
    }

    public static void handleSendMsgFailedTrans(IMTransaction trans) {
        // The local message id comes from userInfo, and the recipient comes from the 'to' field of
        // the sent proto message.
        long msgLocalId = (Long) trans.request.userInfo;

        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> imTranRequest = (IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest>) trans.request;
        handleSendMsgFailed(msgLocalId, trans.getStatus(),
                trans.getStatusDescription(), imTranRequest.getProtoRequest().getMessage().getTo());
    }

    /**
     * Maps a failure status to a stored message state. -1 and unknown statuses set state 3, while
     * 206 and 208 set state 0 and add a hint message. Example: status 500 with a description of
     * "x" gives state 3 plus a hint reading "x"; with an empty description it gives state 3 only.
     */
    public static void handleSendMsgFailed(long localMsgId, int status, String desc, long to) {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();

        switch (status) {
            case -1: // network failure
                msgDao.updateMessageState(localMsgId, 3);
                break;

            case 206: {// Client is blocked
                msgDao.updateMessageState(localMsgId, 0);

                // insert promotion under sent message
                msgDao.insertPromotionMessage(null, to,
                        IMService.APP_CONTEXT.getString(R.string.msg_blocked_hint), false);
            }
                break;

            case 208: { // not your contact
                msgDao.updateMessageState(localMsgId, 0);

                // insert promotion under sent message
                msgDao.insertNoCotactPromotionMessage(null, to, false);
            }
                break;

            default:
                msgDao.updateMessageState(localMsgId, 3);


                // The server's description is shown to the user only when it is present and
                // non-empty.
                if (!StringUtil.isNullOrEmpty(desc)) {
                    // insert promotion under sent message
                    msgDao.insertPromotionMessage(null, to, desc, false);
                }

                break;
        }
    }

}
