/*
 * An ORMLite row in the kv_store table, accessed through DaoKVStore, that pairs a string key in
 * col_key with a byte array in col_bytes.
 */
package com.dratera.android.dto;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.DaoKVStore;
import com.dratera.lib.data.OrmDto;

@DatabaseTable(daoClass = DaoKVStore.class, tableName = ZHKVStore.TABLE_NAME)
public class ZHKVStore extends OrmDto {

	protected static final String TABLE_NAME = "kv_store";
	
	private static final long serialVersionUID = 1551908127496138043L;

	public static final String COL_NAME = "col_key";
	
	public static final String COL_BYTES = "col_bytes";
	
	@DatabaseField(columnName=COL_NAME)
	public String name;

	/**
	 * DataType.BYTE_ARRAY has ORMLite store the array as raw bytes in this column.
	 */
	@DatabaseField(columnName=COL_BYTES,dataType=DataType.BYTE_ARRAY)
    public byte[] byteData;

}
