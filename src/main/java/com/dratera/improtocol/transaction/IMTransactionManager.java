/*
 * Queues outgoing protocol requests and sends them one group at a time. A request is wrapped in a
 * transaction and either starts at once as the current group or, while a group is in flight, is
 * appended to a waiting list that mixes loose transactions and whole groups. The subclass's
 * writeData(byte[], group) puts the group's bytes on the wire. The subclass then reports back
 * through writeDataStart, writeData(responses) and writeDataFinished or writeDataFailed, which
 * notify listeners and the delegate, clear the current group and start the next queued work.
 * mCurrentTransactionGroup is the shared state that decides between sending now and queuing.
 */
package com.dratera.improtocol.transaction;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.R;
import com.dratera.improtocol.services.IMService;

import java.util.ArrayList;

public abstract class IMTransactionManager {
	/**
	 * Upper bound on how many loose transactions are packed into one group, and the response count
	 * at or above which a polling request is sent.
	 */
	public static final int DEFAULT_MAX_TRANSACTION_COUNT = 5;

	/**
	 * FIFO waiting list holding only IMTransaction and IMTransactionGroup objects; every reader
	 * casts anything that is not an IMTransaction to a group, so no other type may be added.
	 */
	protected ArrayList<Object> mTransactions = null;
	/**
	 * Group currently being written; null means the manager is idle, and new work is then started
	 * directly instead of being queued.
	 */
	protected IMTransactionGroup mCurrentTransactionGroup = null;
	/**
	 * May be null; every use in this class checks for null first.
	 */
	private IMTransactionMgrDelegate mDelegate = null;

	public IMTransactionManager(IMTransactionMgrDelegate delegate) {
		mTransactions = new ArrayList<Object>();
		mCurrentTransactionGroup = null;
		mDelegate = delegate;
	}

	/**
	 * Returns false for a null request, or when exclusive is true and an equal request (per
	 * isEqualToTran) is already in flight or waiting. Otherwise the request is handed to
	 * sendTransaction as a loose transaction, which may later be packed with its queued
	 * neighbours.
	 */
	public boolean sendTransactionRequest(IMTranReq transRequest,
			IMTransactionListener<?> listener, Object context,
			boolean exclusive) {
		boolean sent = false;
		if (transRequest != null) {
			if (!exclusive || !hasTransReqInQueue(transRequest)) {
				IMTransaction trans = new IMTransaction();
				trans.request = transRequest;
				trans.setListener(listener);
				trans.setContext(context);
				sendTransaction(trans);
				sent = true;
			}
		}

		return sent;
	}

	public boolean sendTransactionRequest(IMTranReq transRequest,
			IMTransactionListener<?> listener, Object context) {
		return sendTransactionRequest(transRequest, listener, context, false);
	}

	/**
	 * Same checks as sendTransactionRequest, but the transaction is wrapped in its own group;
	 * prepareTransactionGroup takes a queued group whole, so this request is never packed with
	 * others.
	 */
	public boolean sendSingleTransactionRequest(IMTranReq transRequest,
			IMTransactionListener<?> listener, Object context,
			boolean exclusive) {
		boolean sent = false;
		if (transRequest != null) {
			if (!exclusive || !hasTransReqInQueue(transRequest)) {
				IMTransaction trans = new IMTransaction();
				trans.request = transRequest;
				trans.setListener(listener);
				trans.setContext(context);

				IMTransactionGroup transGroup = new IMTransactionGroup();
				transGroup.addTransaction(trans);
				sendTransactionGroup(transGroup);
				sent = true;
			}
		}

		return sent;
	}

	public boolean sendSingleTransactionRequest(IMTranReq transRequest,
			IMTransactionListener<?> listener, Object context) {
		return sendSingleTransactionRequest(transRequest, listener, context,
				false);
	}

	/**
	 * When idle, the transaction starts immediately in a new one-element group. While a group is
	 * in flight it is queued loose, and prepareTransactionGroup may later pack it with adjacent
	 * compatible transactions.
	 */
	public void sendTransaction(IMTransaction transaction) {
		if (transaction != null) {
			if (mCurrentTransactionGroup != null) {
				mTransactions.add(transaction);
			} else {
				IMTransactionGroup transGroup = prepareTransactionGroup(transaction);
				if (transGroup != null) {
					beginTransactionGroup(transGroup);
				}
			}
		}
	}

	/**
	 * A group is never split or merged: it is queued as one item and later sent as it is.
	 */
	public void sendTransactionGroup(IMTransactionGroup transactionGroup) {
		if (transactionGroup != null) {
			if (mCurrentTransactionGroup != null) {
				mTransactions.add(transactionGroup);
			} else {
				beginTransactionGroup(transactionGroup);
			}
		}
	}

	/**
	 * Matches on request type and receiver id, checking the in-flight group first and then the
	 * waiting list.
	 */
	public boolean hasCommandInQueue(short cmd, long receiverId) {
		if (hasCommandInGroup(cmd, receiverId, mCurrentTransactionGroup)) {
			return true;
		} else {
			return hasCommandWaiting(cmd, receiverId);
		}
	}

	/**
	 * Used by the exclusive send variants to drop duplicates; equality is decided by the request's
	 * isEqualToTran.
	 */
	public boolean hasTransReqInQueue(IMTranReq transRequest) {
		if (hasTransReqInGroup(transRequest, mCurrentTransactionGroup)) {
			return true;
		} else if (mTransactions != null) {
			for (Object transItem : mTransactions) {
				if (transItem instanceof IMTransaction) {
					IMTransaction trans = (IMTransaction) transItem;
					if (trans.request.isEqualToTran(transRequest)) {
						return true;
					}
				} else {
					IMTransactionGroup transGroup = (IMTransactionGroup) transItem;
					if (hasTransReqInGroup(transRequest, transGroup)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Drops all waiting work without notifying any listener, and releases the in-flight group;
	 * nothing new is started because the queue is now empty.
	 */
	public void clear() {
		if (mTransactions != null) {
			mTransactions.clear();
		}

		if (mCurrentTransactionGroup != null) {
			releaseDataChannel();
			releaseCurrentTransactionGroup();
		}
	}

	/**
	 * Matching is by reference (==). The transactions stay queued and are still sent; only their
	 * listener and context are detached, so no results are posted back for them.
	 */
	public void cancelPostBackWithContext(Object context) {
		// cancel post back of those transactions
		// in current transaction group
		cancelPostBackWithContextInGroup(context, mCurrentTransactionGroup);
		// cancel post back of those transactions
		// in waiting queue
		if (mTransactions != null) {
			for (Object transItem : mTransactions) {
				if (transItem instanceof IMTransaction) {
					IMTransaction trans = (IMTransaction) transItem;
					if (trans.getContext() == context) {
						trans.setContext(null);
						trans.setListener(null);
					}
				} else {
					IMTransactionGroup transGroup = (IMTransactionGroup) transItem;
					cancelPostBackWithContextInGroup(context, transGroup);
				}
			}
		}
	}

	/**
	 * Queued transactions with this context are removed outright; queued groups are pruned in
	 * place and dropped once empty.
	 */
	public void cancelWithContext(Object context) {
		if (mTransactions != null) {
			// Removals are collected first and applied after the loop, because removing from
			// mTransactions during the for-each would throw ConcurrentModificationException.
			ArrayList<Object> toRemoved = new ArrayList<Object>();
			for (Object transItem : mTransactions) {
				if (transItem instanceof IMTransaction) {
					IMTransaction trans = (IMTransaction) transItem;
					if (trans.getContext() == context) {
						trans.setContext(null);
						trans.setListener(null);
						toRemoved.add(trans);
					}
				} else {
					IMTransactionGroup transGroup = (IMTransactionGroup) transItem;
					transGroup.cancelWithContextInGroup(context);
					if (transGroup.count() == 0) {
						toRemoved.add(transGroup);
					}
				}
			}

			for (Object item : toRemoved) {
				mTransactions.remove(item);
			}
		}

		if (mCurrentTransactionGroup != null) {
			// The in-flight group is abandoned only if every transaction in it has this context;
			// otherwise its matching transactions are just detached and the group completes
			// normally.
			boolean needRelease = true;
			ArrayList<IMTransaction> transArray = mCurrentTransactionGroup
					.getTransactions();
			for (IMTransaction trans : transArray) {
				if (trans.getContext() != context) {
					needRelease = false;
					break;
				}
			}

			if (needRelease) {
				releaseDataChannel();
				releaseCurrentTransactionGroup();
				// An abandoned group gets no completion callback, so the next queued work has to
				// be started here.
				startNextTransaction();
			} else {
				cancelPostBackWithContextInGroup(context,
						mCurrentTransactionGroup);
			}
		}
	}

	public boolean isInTransaction() {
		return mCurrentTransactionGroup != null;
	}

	/**
	 * Hook for subclasses, a no-op here; always called before the current group is cleared.
	 */
	protected void releaseDataChannel() {
	}

	/**
	 * Subclasses may override this to change both the packing limit and the polling threshold.
	 */
	protected int maxTransactionCount() {
		return DEFAULT_MAX_TRANSACTION_COUNT;
	}

	/**
	 * Expects a group in flight; each listener is told its transaction has started.
	 */
	protected void writeDataStart() {
		ArrayList<IMTransaction> transArray = mCurrentTransactionGroup
				.getTransactions();
		for (IMTransaction trans : transArray) {
			if (trans.getListener() != null) {
				trans.getListener().transactionStart(trans);
			}
		}
	}

	/**
	 * Responses to server-initiated commands go to the delegate and are acknowledged with a status
	 * request that carries the own user id, the response's serial number and its sender as
	 * receiver. Any other response is matched by serial number to a transaction of the current
	 * group; a response that matches none is dropped.
	 */
	protected void writeData(ArrayList<IMTranResponse> transResponses) {
		if (transResponses != null) {
			for (IMTranResponse transResponse : transResponses) {
				if (isCmdInitializedByServer(transResponse.getCmdType())) {
					if (mDelegate != null) {
						mDelegate.handleServerSideTransaction(transResponse,
								transResponse.getCmdType());
					}

					trySendStatusRequest(AppPreference.getInstance()
							.getUserID(), transResponse.serialNumber,
							transResponse.senderId);
				} else {
					short sn = transResponse.serialNumber;
					IMTransaction transaction = (mCurrentTransactionGroup == null ? null
							: mCurrentTransactionGroup
									.transactionBySN(sn));
					if (transaction != null) {
						transaction.response = transResponse;
					}
				}
			}

		}
	}

	/**
	 * With the default limit, 5 or more responses in one batch trigger a polling request to the
	 * sender of the last response. Then each transaction of the current group is reported as
	 * finished or failed to the delegate and its listener.
	 */
	protected void writeDataFinished(ArrayList<IMTranResponse> transResponses) {
		if (transResponses != null) {
			int transCount = transResponses.size();
			if (transCount >= this.maxTransactionCount()) {
				long receiverId = transResponses.get(transCount - 1).senderId;
				// The current group is still set here, so this polling request is queued and goes
				// out through startNextTransaction below.
				trySendPollingRequest(receiverId);
			}
		}

		if (mCurrentTransactionGroup != null) {
			ArrayList<IMTransaction> transArray = mCurrentTransactionGroup
					.getTransactions();
			for (IMTransaction transaction : transArray) {
				if (transaction.isTransactionSucceeded()) {
					if (mDelegate != null) {
						mDelegate.clientSideTransactionFinished(transaction,
								transaction.request.getCmdType());
					}

					if (transaction.getListener() != null) {
						transaction.getListener().postFinishedMessage(
								transaction);
					}
				} else {
					if (mDelegate != null) {
						mDelegate.clientSideTransactionFailed(transaction,
								transaction.request.getCmdType());
					}

					if (transaction.getListener() != null) {
						transaction.getListener().transactionFailed(
								transaction);
					}

					// 106 invalid session id
					if (transaction.getStatus() == 106) {
						// Sent once for each failed transaction with this status, via
						// LocalBroadcastManager, so it reaches only receivers inside this process.
						Intent intent = new Intent(
								"com.dratera.zhislandim.android.intent.action.INVALID_SESSIONID");
						if (transaction.getStatusDescription() != null) {
							intent.putExtra("exception_desc",
									transaction.getStatusDescription());
						}
						LocalBroadcastManager.getInstance(
								IMService.APP_CONTEXT).sendBroadcast(intent);
					}
				}
			}
		}

		// Release, clear and then start next: the group must be cleared before the next one
		// begins, and requests queued by the callbacks above are picked up in this step.
		releaseDataChannel();
		releaseCurrentTransactionGroup();
		startNextTransaction();
	}

	/**
	 * Every transaction in the in-flight group fails alike: the exception's error code is copied,
	 * the status becomes -1 and the description is the localized network-error text.
	 */
	protected void writeDataFailed(ZHNetException exception) {
		if (mCurrentTransactionGroup != null) {
			ArrayList<IMTransaction> transArray = mCurrentTransactionGroup
					.getTransactions();
			for (IMTransaction transaction : transArray) {
				transaction.errorCode = exception.errorCode;
				// -1: network failure
				transaction.setStatus(-1);
				transaction.setStatusDescription(IMService.APP_CONTEXT
						.getString(R.string.network_error));
				if (mDelegate != null) {
					mDelegate.clientSideTransactionFailed(transaction,
							transaction.request.getCmdType());
				}

				if (transaction.getListener() != null) {
					transaction.getListener().transactionFailed(transaction);
				}
			}
		}

		releaseDataChannel();
		releaseCurrentTransactionGroup();
		startNextTransaction();
	}

	private void releaseCurrentTransactionGroup() {
		mCurrentTransactionGroup = null;
	}

	/**
	 * A null group simply yields false.
	 */
	private boolean hasCommandInGroup(short cmd, long receiverId,
			IMTransactionGroup transGroup) {
		if (transGroup != null) {
			ArrayList<IMTransaction> transArray = transGroup.getTransactions();
			for (IMTransaction trans : transArray) {
				if (trans.request.type == cmd
						&& trans.request.receiverId == receiverId) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Searches only the waiting list, not the in-flight group; trySendPollingRequest relies on
	 * this.
	 */
	public boolean hasCommandWaiting(short cmd, long receiverId) {
		if (mTransactions != null && mTransactions.size() > 0) {
			for (Object transItem : mTransactions) {
				if (transItem instanceof IMTransaction) {
					IMTransaction trans = (IMTransaction) transItem;
					if (trans.request.type == cmd
							&& trans.request.receiverId == receiverId) {
						return true;
					}
				} else {
					IMTransactionGroup transGroup = (IMTransactionGroup) transItem;
					if (hasCommandInGroup(cmd, receiverId, transGroup)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean hasTransReqInGroup(IMTranReq transRequest,
			IMTransactionGroup transGroup) {
		if (transGroup != null) {
			ArrayList<IMTransaction> transArray = transGroup.getTransactions();
			for (IMTransaction trans : transArray) {
				if (trans.request.isEqualToTran(transRequest)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Detaches listener and context from matching transactions without removing them; a null group
	 * is ignored.
	 */
	private void cancelPostBackWithContextInGroup(Object context,
			IMTransactionGroup transGroup) {
		if (transGroup != null) {
			ArrayList<IMTransaction> transArray = transGroup.getTransactions();
			for (IMTransaction trans : transArray) {
				if (trans.getContext() == context) {
					trans.setListener(null);
					trans.setContext(null);
				}
			}
		}
	}

	/**
	 * When the queue is empty nothing starts and the manager stays idle.
	 */
	private void startNextTransaction() {
		IMTransactionGroup transactionGroup = prepareTransactionGroup(null);
		if (transactionGroup != null) {
			beginTransactionGroup(transactionGroup);
		}
	}

	private void beginTransactionGroup(IMTransactionGroup transactionGroup) {
		// The group is made current before writing, so any request sent during the write is queued
		// instead of starting a second group.
		mCurrentTransactionGroup = transactionGroup;
		byte[] data = mCurrentTransactionGroup.data();

		writeData(data, transactionGroup);
	}

	/**
	 * With a transaction, this returns a new one-element group. Without one, it takes the queue
	 * head: a queued group is removed and returned whole, while loose transactions are packed in
	 * order until the limit, a queued group, or one that the first request's canBePackedWith
	 * rejects. Example: a queue [A, B, G, C], where B packs with A, yields group {A, B} and leaves
	 * [G, C]. An empty queue yields null.
	 */
	private IMTransactionGroup prepareTransactionGroup(
			IMTransaction transaction) {
		IMTransactionGroup transactionGroup = null;
		if (transaction != null) {
			transactionGroup = new IMTransactionGroup();
			transactionGroup.addTransaction(transaction);
		} else if (mTransactions != null && mTransactions.size() > 0) {
			Object transItem = mTransactions.get(0);
			if (transItem instanceof IMTransactionGroup) {
				transactionGroup = (IMTransactionGroup) transItem;
				mTransactions.remove(0);
			} else {
				transactionGroup = new IMTransactionGroup();
				int transCount = 0;
				int maxTransCount = this.maxTransactionCount();
				ArrayList<IMTransaction> toRemoveTrans = new ArrayList<IMTransaction>(
						maxTransCount);
				for (Object item : mTransactions) {
					if (transCount >= maxTransCount
							|| item instanceof IMTransactionGroup) {
						break;
					}

					transaction = (IMTransaction) item;
					if (transactionGroup.count() > 0) {
						IMTranReq req = transactionGroup.transactionInIndex(0).request;
						if (!req.canBePackedWith(transaction.request)) {
							break;
						}
					}

					transactionGroup.addTransaction(transaction);
					toRemoveTrans.add(transaction);
					transCount++;
				}

				// clean those added transactions from queue
				for (IMTransaction trans : toRemoveTrans) {
					// Removal happens after the loop to avoid modifying the list while iterating
					// it; remove(Object) drops the first element equal to each packed transaction.
					mTransactions.remove(trans);
				}
			}
		}

		return transactionGroup;
	}

	private boolean isCmdInitializedByServer(int cmd) {
		// With no delegate, every command is treated as client-initiated.
		return mDelegate == null ? false : mDelegate
				.isCmdInitializedByServer(cmd);
	}

	private void trySendPollingRequest(long receiverId) {
		if (mDelegate != null) {
			// -254 (0xFF02): polling command
			if (!hasCommandWaiting((short) -254, receiverId)) {
				IMTranReq req = mDelegate.getPollingRequest();
				if (req != null) {
					req.receiverId = receiverId;
					this.sendTransactionRequest(req, null, null);
				}
			}
		}
	}

	/**
	 * The senderId parameter receives the own user id and receiverId the id of the server-side
	 * sender, so the acknowledgement goes back to it.
	 */
	private void trySendStatusRequest(long senderId, short sn, long receiverId) {
		if (mDelegate != null) {
			IMTranReq req = mDelegate.getStatusRequest();
			req.senderId = senderId;
			req.serialNumber = sn;
			req.receiverId = receiverId;
			this.sendTransactionRequest(req, null, null);
		}
	}

	/**
	 * Implemented by subclasses to transmit the packed bytes; it must later end in
	 * writeDataFinished or writeDataFailed, or the queue never advances.
	 */
	protected abstract void writeData(byte[] postData,
			IMTransactionGroup transactionGroup);

}
