/*
 * Holds the fields of the 30-byte binary transaction header and turns a subclass's body into wire
 * bytes. data() gzips the bytes from originalBodyData and AES-encrypts them with the session ID as
 * key unless shouldEncrptBody returns false. It then stores the result's length in bodyLength and
 * prepends the header built by headerData. parseHeader reads the same layout back. A static
 * counter shared by all instances hands each new object a serial number through a field
 * initializer.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.utils.AES;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.improtocol.utils.GZipUtil;
import com.dratera.improtocol.utils.IMUtils;

import java.util.Locale;

public class IMTranReq {
	public static final int IM_HEAD_BODYLEN_POS = 0;
	public static final int IM_HEAD_VERSION_POS = 4;
	public static final int IM_HEAD_TYPE_POS = 6;
	public static final int IM_HEAD_SENDERID_POS = 8;
	public static final int IM_HEAD_SERIALNUM_POS = 16;
	public static final int IM_HEAD_RECEIVERID_POS = 18;
    public static final int IM_CLIENT_VERSION_POS = 26;
	public static final int IM_CHANNEL_POS = 28;

	/**
	 * Sums to 30 bytes; the client version and channel shorts sit at offsets 26 and 28.
	 */
	public static final int IM_TRANSACTION_HEADER_SIZE = 4 /* bodyLength */
			+ 2 /* version */+ 2 /* type */+ 8 /* senderId */+ 2
			/* serailNumber */+ 8 /* receiverId */
			+ 4 /* client version and channel */;

	// / receiver ID
	public long receiverId = initialReceiverId();

	// / serial number
	public short serialNumber = initiaSerialNumber();

	// / sender ID
	public long senderId = initialSenderId();

	// / transaction type
	/* optional */public short type;

	// / the last part is body
	public int bodyLength = 0;

	/* optional */public String url;
	/**
	 * canBePackedWith compares port and host to decide whether requests may share a connection.
	 */
	public int port;
	public String host;

	/* optional */public Object userInfo;

	public short version = 1; // 版本号(占2字节)

	/**
	 * Each new instance takes the next value through initiaSerialNumber, unless a subclass
	 * overrides that method.
	 */
	private static short GLOABAL_SN = 0;

	//
	// ZHIMTransaction Header:
	// |----------------------------------------------------------------------------------------------------
	// | BODYLEN | VERSION | TYPE | SENDER_ID | SERIAL_NUM | RECEIVER_ID | CLIENT_VERSION | CHANNEL |
	// |----------------------------------------------------------------------------------------------------
	// | 4 Bytes | 2 Bytes | 2 Bytes | 8 Bytes | 2 Bytes | 8 Bytes | 2 Bytes | 2 Bytes |
	//

	public int getCmdType() {
		// Masking reads the signed short as unsigned, so a stored type of (short)-1 yields 65535.
		return type & 0xffff;
	}

	public byte[] data() {
		byte[] uncomBodyData = originalBodyData();
		byte[] encryptedData = null;

		if (uncomBodyData != null) {
			byte[] comBodyData = GZipUtil.gzip(uncomBodyData);
			if (comBodyData != null) {
				if (shouldEncrptBody()) {
					encryptedData = AES.bytesEncrypt(comBodyData,
							getEncrptKey());
				} else {
					encryptedData = comBodyData;
				}
			}
		}

		if (encryptedData != null) {
			// bodyLength must be set before headerData() runs, because the header's first 4 bytes
			// carry it; a 100-byte encrypted body gives bodyLength 100 and 130 output bytes.
			bodyLength = encryptedData.length;
		} else {
			bodyLength = 0;
		}

		byte[] headerData = headerData();
		byte[] bs;
		if (encryptedData != null) {
			bs = new byte[headerData.length + encryptedData.length];
			ByteArrayUtil.put(headerData, bs, 0);
			ByteArrayUtil.put(encryptedData, bs, headerData.length);
		} else {
			// With no body, or when gzip or encryption returns null, the output is the 30-byte
			// header alone with bodyLength 0.
			bs = headerData;
		}
		return bs;
	}

	public boolean canBePackedWith(final IMTranReq request) {
		boolean canBePacked = false;

		// Requests pack together only with equal ports and equal hosts; two null hosts count as
		// equal, and one null with one non-null never packs.
		if (port == request.port) {
			if (host == null && request.host == null) {
				canBePacked = true;
			} else if (host != null && request.host != null) {
				canBePacked = host.equals(request.host);
			}
		}

		return canBePacked;
	}

	public boolean isEqualToTran(IMTranReq request) {
		// Identity comparison by default; subclasses override it to match on content.
		return this == request ? true : false;
	}

	protected long initialSenderId() {
		return AppPreference.getInstance().getUserID();
	}

	protected short initiaSerialNumber() {
		return nextSerialNumber();
	}

	protected long initialReceiverId() {
		return 0;
	}

	public boolean shouldEncrptBody() {
		return true;
	}

	public String getEncrptKey() {
		// The session ID formatted as a decimal string with the US locale, so the digits are
		// ASCII; IMTranResponse decrypts with the same key.
		return String.format(Locale.US, "%d", AppPreference.getInstance().getSessionID());
	}

	protected byte[] originalBodyData() {
		return null;
	}

	/**
	 * Reads only the first 26 bytes, so client version and channel are not parsed back; needs at
	 * least offset+26 bytes.
	 */
	public void parseHeader(byte[] data, int offset) {
		bodyLength = ByteArrayUtil.getInt(data, offset + IM_HEAD_BODYLEN_POS);
		version = ByteArrayUtil.getShort(data, offset + IM_HEAD_VERSION_POS);
		type = ByteArrayUtil.getShort(data, offset + IM_HEAD_TYPE_POS);
		senderId = ByteArrayUtil.getLong(data, offset + IM_HEAD_SENDERID_POS);
		serialNumber = ByteArrayUtil.getShort(data, offset
				+ IM_HEAD_SERIALNUM_POS);
		receiverId = ByteArrayUtil.getLong(data, offset
				+ IM_HEAD_RECEIVERID_POS);
	}

	private byte[] headerData() {
		byte[] data = new byte[IM_TRANSACTION_HEADER_SIZE];

		ByteArrayUtil.putInt(bodyLength, data, IM_HEAD_BODYLEN_POS);
		ByteArrayUtil.putShort(version, data, IM_HEAD_VERSION_POS);
		ByteArrayUtil.putShort(type, data, IM_HEAD_TYPE_POS);
		ByteArrayUtil.putLong(senderId, data, IM_HEAD_SENDERID_POS);
		ByteArrayUtil.putShort(serialNumber, data, IM_HEAD_SERIALNUM_POS);
		ByteArrayUtil.putLong(receiverId, data, IM_HEAD_RECEIVERID_POS);
        ByteArrayUtil.putShort(IMUtils.getVersionNum(), data, IM_CLIENT_VERSION_POS);
		ByteArrayUtil.putShort(IMService.IM_CHANNEL, data, IM_CHANNEL_POS);

		return data;
	}

	public static short typeForHeader(byte[] header, int offset) {
		short type = 0;

		if (header != null) {
			// Returns 0 when the header is null or holds fewer than 8 bytes from offset, where the
			// type field ends.
			if (header.length - offset >= (IM_HEAD_TYPE_POS + 2)) {
				type = ByteArrayUtil.getShort(header, offset + IM_HEAD_TYPE_POS);
			}
		}

		return type;
	}

	public static short typeForHeader(byte[] header) {
		return typeForHeader(header, 0);
	}

	public static short nextSerialNumber() {
		// Returns the current value and then advances it; after 32767 the short wraps to -32768.
		short next = GLOABAL_SN;
		GLOABAL_SN++;
		return next;
	}

	public static void resetSerialNumber() {
		GLOABAL_SN = 0;
	}
}
