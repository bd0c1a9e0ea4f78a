/*
 * Callbacks from SyncTask: start, each received page, end or stop, and a failed transaction with
 * its wrapped error.
 */
package com.dratera.improtocol.sync;

import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.lib.task.ZHException;

public interface SyncTaskListener {

    public void onStarted(SyncTask syncTask);

    public void onUpdate(SyncTask syncTask, IMTranResponse response);

    public void onFinished(SyncTask syncTask);

    public void onFailed(SyncTask syncTask, ZHException ex);

}
