package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

/**
 * Transactions sent together in one frame, and the frame codec.
 * <pre>
 * frame       = totalLen (4 bytes) | totalLen bytes of transactions
 * transaction = header (IM_TRANSACTION_HEADER_SIZE bytes, bodyLen first) | body (bodyLen bytes)
 * </pre>
 * Every transport (HTTP, short TCP, the long session connection) and both directions use it.
 */
public class IMTransactionGroup {
	private static final String TAG = "trangroup";
	private static final int FRAME_LENGTH_SIZE = 4;

	private final ArrayList<IMTransaction> mTransactions = new ArrayList<IMTransaction>();

	public void addTransaction(IMTransaction transaction) {
		if (transaction != null) {
			mTransactions.add(transaction);
		}
	}

	public int count() {
		return mTransactions.size();
	}

	public ArrayList<IMTransaction> getTransactions() {
		return mTransactions;
	}

	public IMTransaction transactionInIndex(int index) {
		return index >= 0 && index < mTransactions.size() ? mTransactions.get(index) : null;
	}

	public IMTransaction transactionBySN(short sn) {
		for (IMTransaction trans : mTransactions) {
			if (trans.request != null && trans.request.serialNumber == sn) {
				return trans;
			}
		}
		return null;
	}

	/**
	 * Drops the transactions of this context, with their callbacks.
	 */
	public void cancelWithContextInGroup(Object context) {
		ArrayList<IMTransaction> toRemove = new ArrayList<IMTransaction>();
		for (IMTransaction trans : mTransactions) {
			if (trans.getContext() == context) {
				trans.setContext(null);
				trans.setListener(null);
				toRemove.add(trans);
			}
		}
		mTransactions.removeAll(toRemove);
	}

	/**
	 * The packed requests share host and port (canBePackedWith), so the first one names them.
	 */
	public String host() {
		IMTransaction first = transactionInIndex(0);
		return first != null ? first.request.host : null;
	}

	public int port() {
		IMTransaction first = transactionInIndex(0);
		return first != null ? first.request.port : 0;
	}

	public String url() {
		IMTransaction first = transactionInIndex(0);
		return first != null ? first.request.url : null;
	}

	/**
	 * True when the group has a request that names its own socket address.
	 */
	public boolean canBeSend() {
		String host = host();
		return host != null && host.length() > 0 && port() > 0;
	}

	/**
	 * The whole frame: length prefix and every request in order.
	 */
	public byte[] data() {
		ArrayList<byte[]> parts = new ArrayList<byte[]>(mTransactions.size());
		int totalLen = 0;
		for (IMTransaction trans : mTransactions) {
			byte[] part = trans.request.data();
			parts.add(part);
			totalLen += part.length;
		}
		byte[] frame = new byte[FRAME_LENGTH_SIZE + totalLen];
		ByteArrayUtil.putInt(totalLen, frame, 0);
		int offset = FRAME_LENGTH_SIZE;
		for (byte[] part : parts) {
			ByteArrayUtil.put(part, frame, offset);
			offset += part.length;
		}
		return frame;
	}

	/**
	 * A frame holding this one request.
	 */
	public static byte[] dataForTransactionRequest(IMTranReq request) {
		byte[] tranData = request.data();
		byte[] frame = new byte[FRAME_LENGTH_SIZE + tranData.length];
		ByteArrayUtil.putInt(tranData.length, frame, 0);
		ByteArrayUtil.put(tranData, frame, FRAME_LENGTH_SIZE);
		return frame;
	}

	/**
	 * Splits a frame's payload (without its length prefix) into responses. A reply whose body
	 * cannot be decrypted, unzipped or parsed becomes a status response (65281) with code 210 and
	 * its serial number, so the waiting request fails instead of waiting for nothing. A truncated
	 * tail is dropped.
	 */
	public static ArrayList<IMTranResponse> parseFromPackagedData(byte[] data, int length) {
		ArrayList<IMTranResponse> responses = new ArrayList<IMTranResponse>();
		int offset = 0;
		while (data != null && length - offset >= IMTranReq.IM_TRANSACTION_HEADER_SIZE) {
			int bodyLen = ByteArrayUtil.getInt(data, offset + IMTranReq.IM_HEAD_BODYLEN_POS);
			int tranLen = IMTranReq.IM_TRANSACTION_HEADER_SIZE + bodyLen;
			if (bodyLen < 0 || bodyLen > length - offset - IMTranReq.IM_TRANSACTION_HEADER_SIZE) {
				MLog.d(TAG, "truncated transaction at " + offset);
				break;
			}
			short type = IMTranReq.typeForHeader(data, offset);
			try {
				IMTranResponse response = IMTranResponse.parseFromData(data, offset, tranLen, type);
				if (response != null) {
					responses.add(response);
				}
			} catch (ZHException e) {
				// A broken server push is dropped: unacknowledged, it comes again with the next poll.
				if (!isServerPush(type)) {
					responses.add(invalidDataResponse(data, offset, e));
				}
			}
			offset += tranLen;
		}
		return responses;
	}

	/**
	 * The commands the server starts on its own (BaseTransactionMgrDelegate.isCmdInitializedByServer).
	 */
	private static boolean isServerPush(short type) {
		switch (ByteArrayUtil.shortToUnsigned(type)) {
		case 65284:
		case 546:
		case 545:
		case 547:
		case 548:
		case 549:
		case 550:
		case 552:
		case 553:
		case 554:
		case 65286:
		case 1025:
			return true;
		default:
			return false;
		}
	}

	private static IMTranResponse invalidDataResponse(byte[] data, int offset, ZHException e) {
		IMTranResponse status = new IMTranResponse((short) 0xff01);
		status.parseHeader(data, offset);
		status.type = (short) 0xff01;
		if (e instanceof ZHInvalidDataException) {
			status.serialNumber = ((ZHInvalidDataException) e).serialNumber;
		}
		status.protoResponse = ZHStatus.newBuilder().setStatusCode(210)
				.setDescription("invalid data").build();
		return status;
	}
}
