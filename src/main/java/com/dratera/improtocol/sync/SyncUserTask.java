/*
 * Synchronizes contacts page by page using requests of type 1281. Each request carries a hash of
 * the locally stored contacts plus the continuation key, and each returned page of user entries is
 * written to the user store. The first page replaces stored entries for relation 1, and later
 * pages are inserted. isFirstSync links createRequest to handleSuccess. This relies on SyncTask
 * storing each page before it builds the next request. It uses the message module's transaction
 * manager.
 */
package com.dratera.improtocol.sync;

import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.friend.ZHGetContactListRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetContactListResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class SyncUserTask extends SyncTask {
    /**
     * Set in createRequest for the page just requested and read in handleSuccess when that page
     * arrives.
     */
    private boolean isFirstSync = false;

    public SyncUserTask() {
        this.tranMgr = IMService.IM_SERVICE.getMessageModule()
                .getManager();
    }


    @Override
    protected IMTranRequest<?> createRequest(String syncKey) {
        // The hash is recomputed for every page. Null becomes an empty string because generated
        // protobuf string setters throw NullPointerException on null.
        String hashCode = DatabaseHelper.getHelper().getUserDao().hashCodeForContacts();
        if (hashCode == null) {
            hashCode = "";
        }
        IMTranRequest<ZHGetContactListRequestProto.ZHGetContactListRequest> request;
        if (StringUtil.isNullOrEmpty(syncKey)) {
            request = new IMTranRequest<ZHGetContactListRequestProto.ZHGetContactListRequest>(
                    (short) 1281,
                    ZHGetContactListRequestProto.ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode).build());
            isFirstSync = true;
        } else {
            request = new IMTranRequest<ZHGetContactListRequestProto.ZHGetContactListRequest>(
                    (short) 1281,
                    ZHGetContactListRequestProto.ZHGetContactListRequest.newBuilder().setFriendsHashCode(hashCode)
                            .setKey(syncKey).build());
            // A non-empty key means a continuation page, so its users are added rather than
            // replacing the stored set.
            isFirstSync = false;
        }
        request.receiverId = 8430738502437568512L;

        return request;
    }

    @Override
    protected void handleSuccess(IMTransaction tran) {
        // Unlike the group sync, the store runs on the callback thread, before SyncTask sends the
        // next request.
        IMTranResponse response = tran.response;
        if (response != null) {
            ZHGetContactListResponseProto.ZHGetContactListResponse res = (ZHGetContactListResponseProto.ZHGetContactListResponse) response.protoResponse;
            if (res != null) {
                if (isFirstSync) {
                    // The first page replaces the stored contacts for relation 1 with the received
                    // list.
                    DatabaseHelper.getHelper().getUserDao()
                            .replaceByRelation(res.getUserVcardLitesList(), 1);
                } else {
                    // A SQLException is swallowed, so the page still counts as a success and the
                    // sync moves on to the next key.
                    try {
                        DatabaseHelper.getHelper().getUserDao().insert(res.getUserVcardLitesList());
                    } catch (SQLException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing; SyncTask already ends the sync and reports the failure.
     */
    @Override
    protected void handleFail(IMTransaction tran) {

    }
}
