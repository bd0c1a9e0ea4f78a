package com.dratera.improtocol.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;

/**
 * A voice message waiting to be sent over TCP in blocks (UploadService). token is generated on
 * insert; status is an UploadStatus value; uploadedSize grows block by block until totalSize.
 */
@DatabaseTable(tableName = TcpUploadInfo.TABLE_NAME, daoClass = TcpUploadDao.class)
public class TcpUploadInfo extends OrmDto {
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tcp_upload_info";

    @DatabaseField(columnName = "token", generatedId = true)
    public long token;

    /** Whose upload it is (the chat partner); LoadManager stops and deletes by it. */
    @DatabaseField(columnName = "owner_id")
    public long ownerId;

    @DatabaseField(columnName = "status")
    public int status;

    /** Local path of the recorded file. */
    @DatabaseField(columnName = "file_name")
    public String fileName;

    /** Hash of the voice, sent with every block so the receiver joins them. */
    @DatabaseField(columnName = "hash_code")
    public String hashCode;

    @DatabaseField(columnName = "total_size")
    public long totalSize;

    @DatabaseField(columnName = "uploaded_size")
    public long uploadedSize;

    /** Length of the recording, in seconds. */
    @DatabaseField(columnName = "time")
    public long time;

    @DatabaseField(columnName = "receiver_id")
    public long receiverId;

    /** Local id of the chat message the voice belongs to. */
    @DatabaseField(columnName = "local_msg_id")
    public long localMsgId;

    @DatabaseField(columnName = "from_group")
    public boolean fromGroup;
}
