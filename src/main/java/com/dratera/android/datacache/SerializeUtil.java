package com.dratera.android.datacache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialisation of the objects the caches store as blobs.
 */
public class SerializeUtil {

	public static byte[] getBytesFromObject(Serializable obj) throws IOException {
		if (obj == null) {
			return null;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		try {
			oo.writeObject(obj);
		} finally {
			oo.close();
		}
		return bo.toByteArray();
	}

	/**
	 * The object the bytes hold; null for null or empty bytes.
	 */
	public static Object getObjectFromBytes(byte[] bytes) throws IOException,
			ClassNotFoundException {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return oi.readObject();
		} finally {
			oi.close();
		}
	}
}
