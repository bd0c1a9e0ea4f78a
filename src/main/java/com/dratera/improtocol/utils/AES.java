package com.dratera.improtocol.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts transaction bodies. AES-128 in CBC mode with PKCS#5 padding; the 16-byte key is the MD5
 * of the key string (the session id in decimal, or the session-auth key before login), and every
 * body starts with its own random 16-byte IV. Output: IV | ciphertext.
 */
public class AES {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_SIZE = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Returns null when the key is null or the cipher fails.
	 */
	public static byte[] bytesEncrypt(byte[] data, String key) {
		if (data == null || key == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_SIZE];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(data);
			byte[] result = new byte[IV_SIZE + encrypted.length];
			System.arraycopy(iv, 0, result, 0, IV_SIZE);
			System.arraycopy(encrypted, 0, result, IV_SIZE, encrypted.length);
			return result;
		} catch (GeneralSecurityException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * Decrypts length bytes of data from offset. Returns null when the input is too short, the
	 * key is wrong (bad padding) or the cipher fails; callers treat null as invalid data.
	 */
	public static byte[] bytesDecrypt(byte[] data, int offset, int length, String key) {
		if (data == null || key == null || length <= IV_SIZE || offset < 0
				|| offset + length > data.length) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, offset, IV_SIZE));
			return cipher.doFinal(data, offset + IV_SIZE, length - IV_SIZE);
		} catch (GeneralSecurityException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	private static SecretKeySpec keySpec(String key) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}
}
