/*
 * Synchronizes the user's group list page by page, building group-list requests of type 1302 and
 * saving each returned page of groups into the local group store on a background thread. It
 * creates its own socket transaction manager from the configured proxy host and port. SyncTask
 * drives the paging and listener calls; this subclass only builds requests and stores results.
 */
package com.dratera.improtocol.sync;

import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.group.ZHSyncGroupListRequestProto;
import com.dratera.improtocol.proto.group.ZHSyncGroupListResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.util.StringUtil;

public class SyncGroupTask extends SyncTask {

    public SyncGroupTask() {
        // Set here so SyncTask.startSync and stopSync find a non-null tranMgr instead of throwing
        // UnsupportedOperationException.
        tranMgr = new IMSocketTransactionManager(new MessageTransactionMgrDelegate(
                IMService.IM_SERVICE), IMServerConfig.getInstance().getProxyServerHost(),
                IMServerConfig.getInstance().getProxyServerPort());
    }

    @Override
    protected IMTranRequest<?> createRequest(String syncKey) {
        IMTranRequest<ZHSyncGroupListRequestProto.ZHSyncGroupListRequest> request;
        // A null or empty key means the first page, so the request is sent without a key field.
        if (StringUtil.isNullOrEmpty(syncKey)) {
            request = new IMTranRequest<ZHSyncGroupListRequestProto.ZHSyncGroupListRequest>(
                    (short) 1302,
                    ZHSyncGroupListRequestProto.ZHSyncGroupListRequest.newBuilder().build());
        } else {
            request = new IMTranRequest<ZHSyncGroupListRequestProto.ZHSyncGroupListRequest>(
                    (short) 1302,
                    ZHSyncGroupListRequestProto.ZHSyncGroupListRequest.newBuilder().setKey(syncKey).build());
        }
        // Same fixed receiver id as the contact sync request in SyncUserTask.
        request.receiverId = 8430738502437568512L;
        return request;
    }

    @Override
    protected void handleSuccess(IMTransaction tran) {
        final IMTranResponse response = tran.response;
        if (response != null) {
            // The database write is queued on ThreadManager and handleSuccess returns at once.
            // SyncTask may therefore send the next page request and call onUpdate before these
            // groups are stored.
            ThreadManager.instance().execute(new PriorityFutureTask(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the response carries a ZHSyncGroupListResponse; any other
                    // type throws ClassCastException on the worker thread.
                    ZHSyncGroupListResponseProto.ZHSyncGroupListResponse res = (ZHSyncGroupListResponseProto.ZHSyncGroupListResponse) response.protoResponse;
                    if (res != null) {
                        DatabaseHelper.getHelper().getGroupDao().sync(res.getGroupsList());
                    }
                }
            }, null, 0));
        }
    }

    /**
     * Does nothing; SyncTask.transactionFailed has already cleared isSyncing and reports the error
     * to the listener.
     */
    @Override
    protected void handleFail(IMTransaction tran) {

    }

}
