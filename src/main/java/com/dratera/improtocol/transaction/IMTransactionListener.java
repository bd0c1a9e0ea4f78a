package com.dratera.improtocol.transaction;

import android.os.Handler;
import android.os.Looper;

/**
 * Callbacks of one transaction. T is the protobuf class of the expected reply body.
 * transactionFinished runs on the thread the listener was created on (the main thread when that
 * thread has no Looper), posted after the manager has moved on to its next group.
 */
public abstract class IMTransactionListener<T> {

	private final Handler mHandler;

	public IMTransactionListener() {
		Looper looper = Looper.myLooper();
		mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/**
	 * Called when the transaction's group is about to be written. Listeners that need it override
	 * it; by default nothing happens.
	 */
	public void transactionStart(IMTransaction tran) {
	}

	/**
	 * content is the reply body (the response's protoResponse), or null when the reply had none.
	 */
	public abstract void transactionFinished(IMTransaction tran, T content);

	public abstract void transactionFailed(IMTransaction tran);

	/**
	 * Called by the transaction manager for a succeeded transaction.
	 */
	public void postFinishedMessage(final IMTransaction tran) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				deliverFinished(tran);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void deliverFinished(IMTransaction tran) {
		T content = (T) (tran.response != null ? tran.response.protoResponse : null);
		transactionFinished(tran, content);
	}
}
