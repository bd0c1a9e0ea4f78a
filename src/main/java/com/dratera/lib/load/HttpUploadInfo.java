/*
 * Maps one upload to a row of http_upload_info, read and written through HttpUploadDao. The block
 * counters curBlock and totalBlock record progress and feed percent() and toString().
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Locale;

@DatabaseTable(tableName = HttpUploadInfo.TABLE_NAME, daoClass = HttpUploadDao.class)
public class HttpUploadInfo extends BaseLoadInfo
{
	private static final long serialVersionUID = 1L;
	public final static String TABLE_NAME =                   "http_upload_info";
	
	/**
	 * Must match the curBlock column name, because HttpUploadDao updates progress by this string.
	 */
	public static final String COL_CUR_BLOCK =                "curBlock";
	public final static int TYPE_CHAT = 0;
	public final static int TYPE_GROUP = 1;
    public final static int TYPE_FEED = 2;
    
    @DatabaseField(columnName = "hashCode")
    public String hashCode;
    
    @DatabaseField(columnName = "thumb")
    public String thumb;
    
    @DatabaseField(columnName = "fileExt")
    public String fileExt;
    
    @DatabaseField(columnName = "fileName")
    public String fileName;

    @DatabaseField(columnName = "totalSize")
    public long totalSize;

    @DatabaseField(columnName = "totalBlock")
    public long totalBlock;

    @DatabaseField(columnName = "curBlock")
    public int curBlock;

    @DatabaseField(columnName = "receiveUid")
    public long receiveUid;

    @DatabaseField(columnName = "tagId")
    public long tagId;

    @DatabaseField(columnName = "dataTime")
    public long dataTime;

    @DatabaseField(columnName = "time")
    public long time;

    // type：0，消息，1，群消息，2 feed。
    @DatabaseField(columnName = "type")
    public int type;
    
    @DatabaseField(columnName = "title")
    public String title;
    
    @DatabaseField(columnName = "content")
    public String content;
    
    @DatabaseField(columnName = "uploadType")
    public int uploadType;
    
    @Override
    public String toString() {
    	// Formats with the default locale, so digit shapes in the output can vary by device
    	// setting.
    	return String.format(Locale.getDefault(), "to:%d, name:%s, size:%d, total block:%d, cur block:%d",
    			receiveUid, fileName, totalSize, totalBlock, curBlock);
    }
    
    /**
     * Counts curBlock + 1 blocks as done, and a negative curBlock as one block. For curBlock 4 and
     * totalBlock 10 it returns 5 * 100 / 10 = 50. Integer division truncates, and totalBlock must
     * be nonzero.
     */
    public int percent(){
    	int result = 0;
    	if(curBlock < 0){
    		result = 1;
    	} else {
    		result = curBlock + 1;
    	}
    	
    	return (int) (result * 100 / totalBlock);
    }
}
