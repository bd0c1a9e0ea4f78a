package com.dratera.improtocol.utils;

/**
 * Reads and writes fixed-size integers in byte arrays, in network byte order (big-endian). The
 * transaction header, the frame length prefix and the user-id hash all go through here, so the
 * app and the servers must share this class.
 */
public class ByteArrayUtil {

	/**
	 * Copies all of src into dest starting at offset.
	 */
	public static void put(byte[] src, byte[] dest, int offset) {
		System.arraycopy(src, 0, dest, offset, src.length);
	}

	public static void putShort(short value, byte[] dest, int offset) {
		dest[offset] = (byte) (value >> 8);
		dest[offset + 1] = (byte) value;
	}

	public static void putInt(int value, byte[] dest, int offset) {
		dest[offset] = (byte) (value >> 24);
		dest[offset + 1] = (byte) (value >> 16);
		dest[offset + 2] = (byte) (value >> 8);
		dest[offset + 3] = (byte) value;
	}

	public static void putLong(long value, byte[] dest, int offset) {
		for (int i = 7; i >= 0; i--) {
			dest[offset + i] = (byte) value;
			value >>= 8;
		}
	}

	public static short getShort(byte[] src, int offset) {
		return (short) (((src[offset] & 0xff) << 8) | (src[offset + 1] & 0xff));
	}

	public static int getInt(byte[] src, int offset) {
		return ((src[offset] & 0xff) << 24) | ((src[offset + 1] & 0xff) << 16)
				| ((src[offset + 2] & 0xff) << 8) | (src[offset + 3] & 0xff);
	}

	public static long getLong(byte[] src, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (src[offset + i] & 0xff);
		}
		return value;
	}

	/**
	 * The command types above 0x7fff are negative as a short: (short) 0xff05 gives 65285 here.
	 */
	public static int shortToUnsigned(short value) {
		return value & 0xffff;
	}
}
