/*
 * Extends the ORMLite DAO for attachment rows, where the row's primary key is the id of the
 * message the attachment belongs to. The insert overloads upsert by that id. Other methods look
 * up, patch or delete rows by hash code or message id. Most methods catch SQLException and log it
 * or drop it, returning null or doing nothing. The two upsert overloads throw it to the caller
 * instead.
 */
package com.dratera.improtocol.data.helper;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class AttachmentDao extends BaseDaoImpl<IMAttachment, Long> {

    private static final String TAG = "AttachmentDao";

    public AttachmentDao(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, IMAttachment.class);
    }

    public AttachmentDao(ConnectionSource connectionSource,
                         DatabaseTableConfig<IMAttachment> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public void insert(IMAttachment attach) {
        try {
            this.create(attach);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upsert for file attachments. getAttachmentById looks the row up by primary key. If a row
     * exists it is updated in place; otherwise a new row is created. Either way the persisted
     * object is returned. Unlike the single-argument insert, a SQLException reaches the caller.
     */
    public IMAttachment insert(long msgId, String localFileName, String remoteUrl,
                               String hashCode, byte[] thumbnail) throws SQLException {
        IMAttachment existedAttachment = getAttachmentById(msgId);
        if (existedAttachment != null) {
            existedAttachment.update(msgId, localFileName, remoteUrl, hashCode, thumbnail);
            update(existedAttachment);
        } else {
            existedAttachment = new IMAttachment(msgId,
                    localFileName, remoteUrl, hashCode, thumbnail);
            create(existedAttachment);
        }
        return existedAttachment;
    }

    /**
     * Upsert for location attachments, following the same rule: one row per message id, updated if
     * present and created if not. The coordinates and description are copied onto an existing row
     * before it is written back.
     */
    public IMAttachment insert(long msgId, double lat, double lon,
                               String des) throws SQLException {
        IMAttachment existedAttachment = getAttachmentById(msgId);
        if (existedAttachment != null) {
            existedAttachment.messageId = msgId;
            existedAttachment.latitude = lat;
            existedAttachment.logintude = lon;
            existedAttachment.setLocation(des);
            existedAttachment.update(existedAttachment);
            update(existedAttachment);
        } else {
            existedAttachment = new IMAttachment(msgId, lat, lon, des);
            create(existedAttachment);
        }
        return existedAttachment;
    }

    /**
     * Returns the same object on success and null when the update throws, so a null result means
     * nothing was written.
     */
    public IMAttachment updateAttachment(IMAttachment att) {
        try {
            update(att);
        } catch (SQLException e) {
            e.printStackTrace();
            att = null;
        }
        return att;
    }

    /**
     * If several rows share the hash code, only the first one returned by the query is used. Null
     * means no match or a query error; the two cases cannot be told apart.
     */
    public IMAttachment getAttachByHashcode(String hashcode) {
        QueryBuilder<IMAttachment, Long> builder = queryBuilder();
        try {
            builder.where().eq("hashcode", hashcode);
            List<IMAttachment> attachs = builder.query();
            if (attachs != null && attachs.size() > 0) {
                return attachs.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Rewrites msg_id on every row with this hash code. A failure is silently dropped, so callers
     * cannot tell whether any row changed.
     */
    public void updateMsgId(String hashcode, long msgId) {
        UpdateBuilder<IMAttachment, Long> builder = updateBuilder();
        try {
            builder.where().eq("hashcode", hashcode);
            builder.updateColumnValue("msg_id", msgId);
            builder.update();
        } catch (SQLException e) {
        }
    }

    /**
     * update upload token
     */
    public void updateUploadToken(long msgId, long token) {
        // Matches on the msg_id column rather than the primary key. It logs how many rows changed,
        // which is 0 when no attachment exists for the message.
        UpdateBuilder<IMAttachment, Long> builder = updateBuilder();
        try {
            builder.where().eq("msg_id", msgId);
            builder.updateColumnValue("upload_token", token);
            int i = builder.update();
            MLog.d(TAG, "update attach " + i);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * get attach by message
     */
    public IMAttachment getAttachmentById(long msgId) {
        try {
            return queryForId(msgId);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * remove record and delete document
     */
    public void deleteAttachmentById(long msgId) {
        // The local file is removed before the row. A missing or empty file name skips the file
        // step, and the row is still deleted. A row-delete error is swallowed.
        IMAttachment attach = getAttachmentById(msgId);
        if (attach != null) {
            String resFileName = attach.getLocalFileName();
            if (!StringUtil.isNullOrEmpty(resFileName)) {
                File file = new File(resFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
            try {
                delete(attach);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * 删除消息的附件
     */
    public void deleteAttachments(List<IMMessage> msgs) {
        // msgs must not be null. Each message triggers its own lookup and delete, and messages
        // without an attachment are skipped.
        for (IMMessage imMessage : msgs) {
            deleteAttachmentById(imMessage.messageId);
        }
    }

}
