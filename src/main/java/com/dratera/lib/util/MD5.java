package com.dratera.lib.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as text: getMD5 gives 32 upper-case hex digits (callers lower-case it where a
 * server wants that), getDecMD5 the same 128-bit digest as an unsigned decimal number.
 */
public class MD5 {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String getMD5(String src) {
		if (src == null) {
			return null;
		}
		return getMD5(utf8(src));
	}

	public static String getMD5(byte[] data) {
		if (data == null) {
			return null;
		}
		byte[] digest = digest(data);
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[digest[i] & 0x0f];
		}
		return new String(out);
	}

	/**
	 * The digest read as an unsigned big-endian number, in decimal (up to 39 digits).
	 */
	public static String getDecMD5(String src) {
		if (src == null) {
			return null;
		}
		return new BigInteger(1, digest(utf8(src))).toString(10);
	}

	private static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 not available", e);
		}
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
