package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One file uploaded block by block through m_file/upload (HttpV2UploadMgr). The server's reply
 * to the last block names the stored picture (picId, picUrl).
 */
@DatabaseTable(tableName = HttpNewUploadInfo.TABLE_NAME, daoClass = HttpNewUploadDao.class)
public class HttpNewUploadInfo extends BaseLoadInfo {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "http_new_upload_info";

	@DatabaseField(columnName = "hashcode")
	public String hashcode;

	/** Message type of the file (picture, voice, video...). */
	@DatabaseField(columnName = "type")
	public int type;

	@DatabaseField(columnName = "ext")
	public String ext;

	/** Duration of a voice or video, 0 otherwise. */
	@DatabaseField(columnName = "time")
	public long time;

	/** Next block to send, from 0. */
	@DatabaseField(columnName = "current_block")
	public long curBlock;

	@DatabaseField(columnName = "total_blocks")
	public long totalBlocks;

	@DatabaseField(columnName = "block_size")
	public int blockSize;

	/** File size in bytes. */
	@DatabaseField(columnName = "size")
	public long size;

	@DatabaseField(columnName = "pic_id")
	public String picId;

	@DatabaseField(columnName = "pic_url")
	public String picUrl;
}
