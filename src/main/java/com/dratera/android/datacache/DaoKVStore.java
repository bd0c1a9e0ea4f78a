/*
 * Stores Java-serialized objects as byte arrays in a key/value table through ORMLite, matching
 * rows on the col_key column. Each put deletes any row with the same key and then creates a new
 * one, so a later put replaces an earlier one. Reads find the key and turn the stored bytes back
 * into an object with ObjectInputStream. Errors are printed rather than thrown, so callers see a
 * skipped write or a null read instead of an exception.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.ZHKVStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoKVStore extends BaseDaoImpl<ZHKVStore, String> {

	public DaoKVStore(Class<ZHKVStore> dataClass) throws SQLException {
		super(dataClass);
	}

	public DaoKVStore(ConnectionSource connectionSource,
			Class<ZHKVStore> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoKVStore(ConnectionSource connectionSource,
			DatabaseTableConfig<ZHKVStore> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Serializes the list first, so a serialization failure leaves the existing row untouched.
	 */
	public void put(String key, ArrayList<String> data) {
		try {
			byte[] bytes = serialize(data);
			put(key, bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the bytes without serializing them, so get can read them back only if they already
	 * hold Java serialization output.
	 */
	public void put(String key, byte[] aData) {

		ZHKVStore ks = new ZHKVStore();
		ks.byteData = aData;
		ks.name = key;
		try {
			DeleteBuilder<ZHKVStore, String> db = deleteBuilder();
			// The delete and create are separate statements, so if create fails the old row for
			// this key is already gone.
			db.where().eq("col_key", key);
			db.delete();
			// 插入新数据
			create(ks);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serialization runs before the delete, so an IOException leaves the old row in place.
	 */
	public void put(String key, Object aData) {
		try {
			ZHKVStore ks = new ZHKVStore();
			ks.byteData = serialize(aData);// 转换为 byte[]
			ks.name = key;
			DeleteBuilder<ZHKVStore, String> db = deleteBuilder();
			db.where().eq("col_key", key);
			db.delete();
			// 插入新数据
			create(ks);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Object get(String key) {
		Object obj = null;
		try {
			QueryBuilder<ZHKVStore, String> qb = queryBuilder();
			// queryForFirst gives null when no row matches, and the method then returns null.
			ZHKVStore ks = qb.where().eq("col_key", key).queryForFirst();
			if (ks != null) {
				obj = deserialize(ks.byteData);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Runs a full query and deserializes only the first match. A stored object that is not an
	 * ArrayList throws an uncaught ClassCastException.
	 */
	public ArrayList<String> getArrayListString(String key) {
		try {
			List<ZHKVStore> res = queryBuilder().where()
					.eq("col_key", key).query();
			if (res != null && res.size() > 0) {
				ZHKVStore kv = res.get(0);
				Object obj = deserialize(kv.byteData);
				return (ArrayList<String>) obj;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		return out.toByteArray();
	}

	public static Object deserialize(byte[] data) throws IOException,
			ClassNotFoundException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ObjectInputStream is = new ObjectInputStream(in);
		return is.readObject();
	}

}
