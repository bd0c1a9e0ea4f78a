/*
 * Decodes one reply transaction from received bytes. parseFromData checks bounds, gets an instance
 * for the type from ZHIMTransRspCreator, reads the header, then decrypts and gunzips the body and
 * parses it into protoResponse. parseBody finds the protobuf class for the unsigned command type
 * through ProtoMgr and calls its static parseFrom by reflection.
 */
package com.dratera.improtocol.transaction;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.ProtoMgr;
import com.dratera.improtocol.utils.AES;
import com.dratera.improtocol.utils.GZipUtil;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IMTranResponse extends IMTranReq {

	public GeneratedMessage protoResponse;

	/**
	 * parseHeader later overwrites this type with the one from the header bytes.
	 */
	public IMTranResponse(short type) {
		this.type = type;
	}

	public void parseBody(byte[] originalData) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {

		int cmdType = type & 0xffff;
		Class<?> cls = ProtoMgr.getCmdCls(cmdType);
		// An unknown command type only logs and leaves protoResponse null.
		if (cls != null) {
			protoResponse = parseMessage(cls, originalData);
		} else {
			MLog.i("Transaction", "Unsupport CMD type: " + type);
		}

	}

	protected GeneratedMessage parseMessage(Class<?> cls, byte[] data)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		// Protobuf-generated classes have a static parseFrom(byte[]), so it is invoked with a null
		// target.
		Method method = cls.getMethod("parseFrom", data.getClass());
		Object obj = method.invoke(null, new Object[] { data });
		return (GeneratedMessage) obj;
	}

	protected GeneratedMessage parseMessage(Class<?> cls, ByteString data)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		Method method = cls.getMethod("parseFrom", ByteString.class);
		Object obj = method.invoke(null, data);
		return (GeneratedMessage) obj;
	}

	/**
	 * Returning 0 keeps a response from consuming a global serial number or reading the user ID;
	 * parseHeader overwrites both fields anyway.
	 */
	@Override
	protected long initialSenderId() {
		return 0;
	}

	@Override
	protected short initiaSerialNumber() {
		return 0;
	}

	public static IMTranResponse parseFromData(byte[] data, int offset,
                                               int length, short type) throws ZHException {
		IMTranResponse response = null;

		// Returns null when data is null, shorter than offset+length, or when length is below the
		// 30-byte header.
		if (data != null
				&& data.length >= (offset + length)
				&& length >= IMTranReq.IM_TRANSACTION_HEADER_SIZE) {

			response = ZHIMTransRspCreator.createByType(type);
			response.parseHeader(data, offset);

			// A header-only reply (length exactly 30) returns with protoResponse null.
			if (length > IMTranReq.IM_TRANSACTION_HEADER_SIZE) {
                byte[] unzipedData;
				// Decryption comes first, then gunzip, which reverses IMTranReq.data(); a failure
				// at any step, including a parse exception, throws ZHInvalidDataException with
				// code 210 and the response's serial number.
				if (response.shouldEncrptBody()) {
					byte[] decryptedData = AES.bytesDecrypt(data, offset
							+ IMTranReq.IM_TRANSACTION_HEADER_SIZE, length
							- IMTranReq.IM_TRANSACTION_HEADER_SIZE,
							response.getEncrptKey());
					if (decryptedData == null) {
						throw new ZHInvalidDataException(
								210, "",
								response.serialNumber);
					}

					unzipedData = GZipUtil.ungzip(decryptedData);
					if (unzipedData == null) {
						throw new ZHInvalidDataException(
								210, "",
								response.serialNumber);
					}
				} else {
					unzipedData = GZipUtil.ungzip(data, offset
							+ IMTranReq.IM_TRANSACTION_HEADER_SIZE, length
							- IMTranReq.IM_TRANSACTION_HEADER_SIZE);
					if (unzipedData == null) {
						throw new ZHInvalidDataException(
								210, "",
								response.serialNumber);
					}
				}

				if (unzipedData != null) {
					try {
						response.parseBody(unzipedData);
					} catch (Exception e) {
						throw new ZHInvalidDataException(
								210, "",
								response.serialNumber);
					}
				}
			}
		}
		return response;
	}

}
