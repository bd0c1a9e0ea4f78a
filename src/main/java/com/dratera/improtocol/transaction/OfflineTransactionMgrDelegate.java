/*
 * Stores user vcards returned by successful user-lookup, invite and address-book match commands in
 * the local user table, then notifies observers of the affected user URIs. Nothing at all is done
 * when the user DAO is unavailable. Failed transactions are ignored.
 */
package com.dratera.improtocol.transaction;

import android.net.Uri;

import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.ZHPBUserVCardProto;
import com.dratera.improtocol.proto.ZHUserVCardProto;
import com.dratera.improtocol.proto.offline.ZHGetUserVcardResponseProto;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.improtocol.proto.offline.ZHMatchBookResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.List;

public class OfflineTransactionMgrDelegate extends BaseTransactionMgrDelegate {

    private static final String TAG = "OfflineTransactionMgrDelegate";

    public OfflineTransactionMgrDelegate(IMService service) {
        super(service);
    }

    @Override
    public void clientSideTransactionFinished(IMTransaction trans, int cmdType) {
        // This form of getHelper receives the application context from IMService.
        UserDao userDao = DatabaseHelper.getHelper(IMService.APP_CONTEXT).getUserDao();
        if (null != userDao) {
            switch (cmdType) {
                case 1028: { // get user vcard by uid
                    // Only this case checks the transaction and its response for null before
                    // reading the payload.
                    if (trans != null && trans.response != null) {
                        ZHGetUserVcardResponseProto.ZHGetUserVcardResponse profileRespInfo = (ZHGetUserVcardResponseProto.ZHGetUserVcardResponse) trans.response.protoResponse;
                        try {
							ZHUserVCardProto.ZHUserVCard user = profileRespInfo.getCard();
                            userDao.insert(user);
                            // Observers of this single user's URI are notified with a null change
                            // object.
                            Uri uri = IMUri.getUserUri(user.getUid());
                            DataResolver.instance().notifyChange(uri, null);
                        } catch (SQLException e) {
                            MLog.d(TAG, e.getMessage(), e);
                        }
                    }
                }
                    break;

                case 1032: { // invite friend
                    ZHInviteFriendResponseProto.ZHInviteFriendResponse resonse = (ZHInviteFriendResponseProto.ZHInviteFriendResponse) trans.response.protoResponse;
                    ZHPBUserVCardProto.ZHPBUserVCard vcard = resonse.getVcard();
                    try {
                        userDao.insert(vcard);
                        // Unlike the vcard case, this notification passes an IMChange(0) object.
                        DataResolver.instance().notifyChange(
                                IMUri.getUserUri(vcard.getUid()), new IMChange(0));
                    } catch (SQLException e) {
                        MLog.d(TAG, e.getMessage(), e);
                    }
                }
                    break;

                case 1033: { // match book
                    ZHMatchBookResponseProto.ZHMatchBookResponse response = (ZHMatchBookResponseProto.ZHMatchBookResponse) trans.response.protoResponse;
                    if (response != null) {
						List<ZHPBUserVCardProto.ZHPBUserVCard> list = response.getUsersList();
						for (ZHPBUserVCardProto.ZHPBUserVCard user : list) {
                            // Entries without a uid are skipped. A failed insert is logged and the
                            // loop moves on, so one bad record does not stop the rest; one
                            // notification for all users follows the loop.
                            if (user.hasUid()) {
                                try {
                                    userDao.insert(user);
                                } catch (SQLException e) {
                                    MLog.d(TAG, e.getMessage(), e);
                                }
                            }
                        }

                        DataResolver.instance().notifyChange(
                                IMUri.URI_USER_ALL ,null);
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failures need no local cleanup here, so this override does nothing.
     */
    @Override
    public void clientSideTransactionFailed(IMTransaction trans, int cmd) {

    }
}
