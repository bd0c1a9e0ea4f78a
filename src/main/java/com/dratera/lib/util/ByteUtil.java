package com.dratera.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists (ids, tags) in a blob column: Java serialization of an ArrayList copy.
 */
public class ByteUtil {

	public static byte[] serialize(List<?> list) {
		if (list == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(new ArrayList<Object>(list));
			oos.close();
		} catch (IOException e) {
			MLog.e("ByteUtil", "serialize", e);
			return null;
		}
		return bos.toByteArray();
	}

	/** The object stored by serialize, or null when the bytes don't hold one. */
	public static Object deserialize(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (IOException e) {
			MLog.e("ByteUtil", "deserialize", e);
		} catch (ClassNotFoundException e) {
			MLog.e("ByteUtil", "deserialize", e);
		}
		return null;
	}
}
