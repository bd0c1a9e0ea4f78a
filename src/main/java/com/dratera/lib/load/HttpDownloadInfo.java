/*
 * ORMLite row kept in download_info and read through HttpDownloadDao, adding a remote id, the
 * downloaded length and the total size to the inherited fields.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = HttpDownloadInfo.TABLE_NAME, daoClass = HttpDownloadDao.class)
public class HttpDownloadInfo extends BaseLoadInfo {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "download_info";

	/**
	 * HttpDownLoadMgr uses hashCode only in log lines; it is a String field, separate from
	 * Object.hashCode().
	 */
	@DatabaseField(columnName = COL_REMOTE_ID)
	/**
	 * 远程id。用来唯一识别文件
	 */
	public String hashCode;
	public static final String COL_REMOTE_ID = "remote_id";

	/**
	 * Written by HttpDownloadDao.updateDownSize after each partial range.
	 */
	@DatabaseField(columnName = "end_index")
	/**
	 * 文件本地已下载的长度。
	 */
	public long endIndex;
	@DatabaseField(columnName = "total_size")
	/**
	 * 文件总大小。若是启动时没有填这个值，则第一次下载后会重新设置。
	 */
	public long totalSize;

	/**
	 * ORMLite needs this no-argument constructor to build rows from query results.
	 */
	public HttpDownloadInfo() {
	}
}
