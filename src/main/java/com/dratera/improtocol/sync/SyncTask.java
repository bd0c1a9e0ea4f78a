/*
 * Runs a paged synchronization over a transaction manager. startSync sends a first request with no
 * key. Each finished transaction is scanned for a field named "key", the subclass stores the page,
 * and a non-empty key triggers the next request while an empty one ends the sync. Subclasses must
 * set tranMgr and supply createRequest, handleSuccess and handleFail. The public state-changing
 * methods are synchronized on the task, so isSyncing and the request chain are not advanced
 * concurrently.
 */
package com.dratera.improtocol.sync;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

import java.util.Map;

public abstract class SyncTask {
    /**
     * Name of the response field whose value becomes the continuation key for the next request.
     */
    public static final String SYNC_KEY = "key";
    public static final String TOTAL_COUNT = "totalcount";
    public static final String CUR_COUNT = "curcount";

    /**
     * True from startSync until the last page, a failure or stopSync; while true, startSync does
     * not begin a second chain.
     */
    public boolean isSyncing;
    protected IMTransactionManager tranMgr;
    private SyncTaskListener listener;
    /**
     * Passed with every request, so manager callbacks come back into the synchronized methods of
     * this task.
     */
    private final IMTransactionListener<?> tranListener = new IMTransactionListener<GeneratedMessage>() {
        @Override
        public void transactionFinished(IMTransaction tran, GeneratedMessage content) {
            SyncTask.this.transactionFinished(tran, content);
        }

        @Override
        public void transactionFailed(IMTransaction tran) {
            SyncTask.this.transactionFailed(tran);
        }
    };

    public synchronized void startSync() {
        if (tranMgr == null) {
            throw new UnsupportedOperationException("transaction manager cannot be null");
        }

        // A call made while already syncing is ignored, and onStarted is not fired again.
        if (!isSyncing) {
            isSyncing = true;
            sendSyncRequest(null);

            if (listener != null) {
                listener.onStarted(this);
            }
        }
    }

    public synchronized void stopSync() {
        if (tranMgr == null) {
            throw new UnsupportedOperationException("transaction manager cannot be null");
        }

        if (isSyncing) {
            isSyncing = false;
            // Each request was sent with this task as its context, so this cancels whatever page
            // request is still pending.
            tranMgr.cancelWithContext(this);
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }

    private void sendSyncRequest(String syncKey) {
        IMTranRequest<?> request = createRequest(syncKey);
        tranMgr.sendTransactionRequest(request, tranListener, this);
    }

    public synchronized void transactionFinished(IMTransaction tran, GeneratedMessage content) {
        String syncKey = null;
        if (tran != null && tran.response != null && tran.response.protoResponse != null) {
            // getAllFields lists only fields that are set. Example: if the response has key "abc",
            // syncKey becomes "abc" and another page is requested; if key is unset, syncKey stays
            // null and the sync ends.
            Map<Descriptors.FieldDescriptor, Object> fields = tran.response.protoResponse.getAllFields();
            for (Descriptors.FieldDescriptor fd : fields.keySet()) {
                Object obj = fields.get(fd);
                if (fd.getName().equals(SYNC_KEY)) {
                    syncKey = obj.toString();
                }
            }
        }
        if (tran != null) {
            // handleSuccess runs before sendSyncRequest calls createRequest again, so subclass
            // state set while building this page's request (such as SyncUserTask.isFirstSync)
            // still applies when the page is stored.
            handleSuccess(tran);
            if (StringUtil.isNullOrEmpty(syncKey)) {
                // no further key: the sync is complete
                isSyncing = false;
            } else {
                sendSyncRequest(syncKey);
            }
            // onUpdate fires for every page, after the next request has already been sent.
            if (listener != null) {
                listener.onUpdate(this, tran.response);
            }
        } else {
            // A null transaction ends the sync without handleSuccess or onUpdate.
            isSyncing = false;
        }

        // onFinished fires once, at the end of the chain, whether it ended through an empty key or
        // a null transaction.
        if (!isSyncing && listener != null) {
            listener.onFinished(this);
        }
    }

    public synchronized void transactionFailed(IMTransaction tran) {
        // A failure ends the sync and reports onFailed, not onFinished.
        isSyncing = false;
        handleFail(tran);
        if (listener != null) {
            String desc = tran.getStatusDescription();
            if (StringUtil.isNullOrEmpty(desc)) {
                desc = "Unknown error";
            }
            // The transaction status becomes the exception code, and "Unknown error" is used when
            // no description is given.
            ZHException ex = new ZHException(tran.getStatus(), 0, desc);
            listener.onFailed(this, ex);
        }
    }

    public void setSyncListener(SyncTaskListener taskListener) {
        listener = taskListener;
    }

    /**
     * Receives null for the first page and the previous response's key for later pages.
     */
    protected abstract IMTranRequest<?> createRequest(String syncKey);

    protected abstract void handleSuccess(IMTransaction tran);

    protected abstract void handleFail(IMTransaction tran);
}
