/*
 * Callbacks through which IMTransactionManager passes server-initiated responses and transaction
 * outcomes, and from which it obtains polling and status requests; only those two factories must
 * be implemented.
 */
package com.dratera.improtocol.transaction;

public abstract class IMTransactionMgrDelegate {

	public void handleServerSideTransaction(IMTranResponse response, int cmd) {
	}

	public boolean isCmdInitializedByServer(int cmd) {
		return false;
	}

	public abstract IMTranReq getPollingRequest();

	public abstract IMTranReq getStatusRequest();

	public void clientSideTransactionFinished(IMTransaction trans, int cmd) {
	}

	public void clientSideTransactionFailed(IMTransaction trans, int cmd) {
	}
}
