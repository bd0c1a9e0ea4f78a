/*
 * Stores one chat message as a row of the message table through ORMLite, and loads its related
 * rows lazily: the attachment, the sender and vcard users, and a protobuf property parsed from
 * stored bytes. The attachment, parsed property, sender and blog tag are filled on first use and
 * kept in this instance. Only the parsed property is cleared when the raw bytes change.
 * refreshStatus finds the transfer record for the attachment's token, maps its status onto a
 * MSG_STATE value, and writes the attachment and the new state back. The emotion accessors reuse
 * messageBody and subType, so for emotion messages subType holds the emotion type, not the read
 * flag.
 */
package com.dratera.improtocol.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.improtocol.load.TcpUploadInfo;
import com.dratera.improtocol.proto.ZHMessageEmotionProto;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.load.ZHLoadManager;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable(tableName = IMMessage.TABLE_NAME)
public class IMMessage extends OrmDto {
    private static final long serialVersionUID = 1L;
    /**
     * refreshStatus writes only FINISHED, SENDING or ERROR into state. An incoming download that
     * is still running is also marked SENDING.
     */
    public static final int MSG_STATE_FINISHED = 0;// 上传成功或者下载成功
    public static final int MSG_STATE_SENDING = 1;// 上传进度中
    public static final int MSG_STATE_RECEIVING = 2;// 下载进度中
    public static final int MSG_STATE_ERROR = 3;// 上传或者下载失败

    public static final String TABLE_NAME = "message";

    /**
     * Each column name is a public constant next to its field, and the annotation's columnName
     * uses that same constant.
     */
    public static final String MSG_ID = "msg_id";
    /**
     * With generatedId the database assigns messageId on insert. Until then it is 0, so the
     * attachment, refresh and status lookups all search by 0.
     */
    @DatabaseField(generatedId = true, columnName = MSG_ID)
    public long messageId;// 消息的id

    public static final String MSG_REMOTE_ID = "msg_remote_id";
    /**
     * 服务器上消息对应的id
     */
    @DatabaseField(columnName = MSG_REMOTE_ID)
    public String msgRemoterId;

    public static final String FRIEND_ID = "friend_id";
    @DatabaseField(columnName = FRIEND_ID)
    public long friendId;// 与谁的对话

    public static final String SENDER_ID = "sender_id";
    @DatabaseField(columnName = SENDER_ID)
    public long senderId; // 发送者id

    public static final String MESSAGE_TYPE = "msg_type";
    @DatabaseField(columnName = MESSAGE_TYPE)
    public int messgeType; // 消息类型

    public static final String MESSAGE_BODY = "msg_body";
    @DatabaseField(columnName = MESSAGE_BODY)
    public String messageBody; // 消息内容

    public static final String VCARD_ID = "vcard_id";
    @DatabaseField(columnName = VCARD_ID)
    public long vcardId; // 名片id

    public static final String GROUP_MESSAGE = "group_msg";
    @DatabaseField(columnName = GROUP_MESSAGE)
    public boolean groupMessage; // 是否群消息

    public static final String OUTGOING = "outgoing";
    @DatabaseField(columnName = OUTGOING)
    public boolean outgoing; // 是自己发的还是别人发的 true 是自己发的

    public static final String TIME_STAMP = "timestamp";
    @DatabaseField(columnName = TIME_STAMP)
    public long timestamp; // 发送的时间戳

    public static final String MESSAGE_STATE = "state";
    @DatabaseField(columnName = MESSAGE_STATE)
    public int state; // 状态

    /**
     * Holds the serialized ZHMessageProperty. Assign it through setProerty, because assigning the
     * field directly leaves a previously parsed mProperty in place.
     */
    public static final String MESSAGE_PROPERTY = "property";
    /**
     * 用户提供的自定义属性 各类型消息独有属性在里面标示
     */
    @DatabaseField(columnName = MESSAGE_PROPERTY, dataType = DataType.BYTE_ARRAY)
    public byte[] property;

    public static final String SUB_TYPE = "subtype";
    /**
     * 消息子类型 表情类型 或消息是否已读
     */
    @DatabaseField(columnName = SUB_TYPE)
    public int subType;

    /**
     * These caches have no DatabaseField, so they are never stored. They are filled on demand and
     * exist only in this instance.
     */
    private IMAttachment mAttachment = null;

    private ZHMessageProto.ZHMessageProperty mProperty = null;

    private IMUser mSender = null;

    /**
     * Set only by getBlogCommonMes and never cleared afterwards.
     */
    private Object blogTag = null;

    /**
     * ORMLite builds instances with this no-argument constructor when it reads rows, then fills
     * the fields from the columns.
     */
    public IMMessage() {
        super();
    }

    /**
     * time 小于0时使用当前时间
     */
    public IMMessage(long friendId, long myId, int msgType, String msg,
                     boolean isGroupChat, boolean outgoing, int state, long time,
                     ZHMessageProto.ZHMessageProperty property) {
        super();
        this.friendId = friendId;
        this.senderId = myId;
        this.messgeType = msgType;
        this.messageBody = msg;
        this.groupMessage = isGroupChat;
        this.outgoing = outgoing;
        this.state = state;
        // Only a negative time means now, in milliseconds since the epoch. A time of 0 is stored
        // as 0.
        this.timestamp = time < 0 ? new Date().getTime() : time;
        // A null property stores null bytes. Either way the parsed cache is cleared.
        setProerty(property);
    }

    /**
     * Makes an outgoing message from the stored user id, with type 131073, no body, no property
     * and the current time.
     */
    public IMMessage(long friendId, boolean isGroupChat, int state) {
        this(friendId, AppPreference.getInstance().getUserID(),
                131073, null, isGroupChat, true,
                state, -1, null);
    }

    /**
     * Makes an outgoing message from the stored user id, stamped with the current time.
     */
    public IMMessage(long friendId, int msgType, String msg,
                     boolean isGroupChat, int state,
                     ZHMessageProto.ZHMessageProperty property) {
        this(friendId, AppPreference.getInstance().getUserID(), msgType,
                msg, isGroupChat, true, state, -1, property);
    }

    public IMMessage(long friendId, long sender, int msgType, String msg,
                     boolean isGroupChat, boolean outgoing, int state, long time,
                     long vcardId) {
        // The main constructor leaves vcardId at 0, so it is set after the delegated call.
        this(friendId, sender, msgType, msg, isGroupChat, outgoing, state,
                time, null);
        this.vcardId = vcardId;
    }

    /**
     * Copies content from another instance, as refreshFromDb does with a freshly loaded row.
     * messageId, msgRemoterId, friendId and groupMessage are kept. A null argument or the same
     * instance does nothing.
     */
    public void updateWithMessage(IMMessage msg) {
        if (this == msg || msg == null)
            return;

        senderId = msg.senderId;
        messageBody = msg.messageBody;
        messgeType = msg.messgeType;
        outgoing = msg.outgoing;
        vcardId = msg.vcardId;
        state = msg.state;
        this.subType = msg.subType;
        timestamp = msg.timestamp;
        // This is a plain array assignment, so both instances now share one byte array.
        property = msg.property;
        // Only the parsed property is cleared. mSender, mAttachment and blogTag keep whatever they
        // already held.
        invalidateProperty();
    }

    /**
     * Looks up the attachment by messageId and caches it. A null result, or a missing DAO, is not
     * cached, so the lookup runs again on every call until one is found.
     */
    public IMAttachment getAttachMent() {
        if (mAttachment == null) {
            AttachmentDao attachDao = DatabaseHelper.getHelper()
                    .getAttachmentDao();
            if (attachDao != null) {
                mAttachment = attachDao.getAttachmentById(this.messageId);
            }
        }
        return mAttachment;
    }

    public ZHMessageForwardNewsProto.ZHMessageForwardNews getNews() {
        IMAttachment att = getAttachMent();
        // Passes messageBody to the attachment, and returns null when there is no attachment.
        return att == null ? null : att
                .getNews(messageBody);
    }

    /**
     * Queries again every time and replaces the cache, so a null result clears it. Only when the
     * DAO is missing is the old cached value returned.
     */
    public IMAttachment getLatestAttachMent() {
        AttachmentDao attachDao = DatabaseHelper.getHelper()
                .getAttachmentDao();
        if (attachDao != null) {
            mAttachment = attachDao.getAttachmentById(this.messageId);
        }
        return mAttachment;
    }

    /**
     * Parses the bytes once after each change. If parsing fails, mProperty stays null, null is
     * returned, and the next call tries again.
     */
    public ZHMessageProto.ZHMessageProperty getProperty() {
        if (mProperty == null && property != null) {
            try {
                mProperty = ZHMessageProto.ZHMessageProperty
                        .parseFrom(property);
            } catch (InvalidProtocolBufferException e) {

            }
        }
        return mProperty;
    }

    /**
     * Only sets the in-memory fields. The row must still be saved for the change to reach the
     * database.
     */
    public void setProerty(ZHMessageProto.ZHMessageProperty property) {
        if (property != null)
            this.property = property.toByteArray();
        else
            this.property = null;

        invalidateProperty();
    }

    public IMUser getVcardUser() {
        // Not cached, unlike getSender: each call queries the user table by vcardId.
        UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
        return usrDao.getUserById(vcardId);
    }

    public IMUser getSender() {
        // A null result is not cached, so a missing user is queried again on every call.
        if (mSender == null) {
            UserDao usrDao = DatabaseHelper.getHelper().getUserDao();
            mSender = usrDao.getUserById(senderId);
        }
        return mSender;
    }

    public boolean isClientSideMsg() {
        // True for types from -65535 to -1. For example, -1 and -65535 count, while 0 and -65536
        // do not.
        return messgeType >= -65535 && messgeType < 0;
    }

    private void invalidateProperty() {
        mProperty = null;
    }

    public boolean isRead() {
        // Any positive subType counts as read, so an emotion message with an emotion type above 0
        // also reports read.
        return subType > 0 ? true : false;
    }

    /**
     * Writes only 0 or 1 into subType, replacing any emotion type stored there.
     */
    public void setReaded(boolean readed) {
        if (readed) {
            this.subType = 1;
        } else {
            this.subType = 0;
        }
    }

    public void refreshFromDb() {
        MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
        // Reloads the row by messageId and copies its content in. If the row is gone, nothing
        // changes.
        IMMessage msg = dao.getMessageById(this.messageId);
        if (msg != null) {
            updateWithMessage(msg);
        }
    }

    /**
     * 根据上传/下载任务的状态刷新消息状态（任务状态 30 为完成，20 为失败）
     */
    public void refreshStatus() {
        // Without an attachment there is no token to follow, so state and the database are left as
        // they are.
        if (getAttachMent() == null)
            return;
        if (outgoing) {// 如果消息是自己发出的
            // Outgoing type 131077 follows its upload in the TCP upload table. The other outgoing
            // types use the HTTP upload table.
            if (messgeType == 131077) {
                long uploadToken = mAttachment.uploadToken;
                // A token of 0 or less means no upload is tracked, so the message counts as
                // finished. A missing record counts as finished too. For example, token 5 with
                // status 20 gives ERROR, and any other status except 30 gives SENDING.
                if (uploadToken <= 0) {
                    this.state = MSG_STATE_FINISHED;
                } else {
                    TcpUploadInfo upinfo = LoadDbHelper.getHelper()
                            .getTcpUpDao().getUploadInfo(uploadToken);
                    if (upinfo == null
                            || upinfo.status == 30) {
                        this.state = MSG_STATE_FINISHED;
                    } else {
                        if (upinfo.status == 20) {
                            this.state = MSG_STATE_ERROR;
                        } else {
                            this.state = MSG_STATE_SENDING;
                        }
                    }
                }
            } else if (messgeType == 262148) {
                // Type 262148 is checked again only while it is neither failed nor finished and
                // has a download token. Otherwise state keeps its value.
                if (state != MSG_STATE_ERROR
                        && state != MSG_STATE_FINISHED
                        && mAttachment.downloadToken > 0) {
                    long token = mAttachment.downloadToken;
                    LinkToTemplateInfo info = ZHLoadManager.Instance()
                            .getLinkMgr().getLoadInfo(token);
                    // The link task stays in progress only if it exists and its status is not 20,
                    // 30 or 22. No task, or any of those three statuses, sets ERROR.
                    if (info != null
                            && info.status != 20
                            && info.status != 30
                            && info.status != 22) {
                        this.state = MSG_STATE_SENDING;
                    } else {
                        this.state = MSG_STATE_ERROR;
                    }
                }
            } else { // 各种附件
                long uploadToken = mAttachment.uploadToken;
                if (uploadToken <= 0) {
                    this.state = MSG_STATE_FINISHED;
                } else {
                    HttpUploadInfo upinfo = LoadDbHelper
                            .getHelper().getHttpUpDao().get(uploadToken);
                    if (upinfo == null
                            || upinfo.status == 30) {
                        this.state = MSG_STATE_FINISHED;
                    } else {
                        if (upinfo.status == 20) {
                            this.state = MSG_STATE_ERROR;
                        } else {
                            this.state = MSG_STATE_SENDING;
                        }
                    }
                }
            }
        } else {// 别人发的消息
            // Incoming messages use the same mapping, checked against the HTTP download record.
            long downloadToken = mAttachment.downloadToken;
            if (downloadToken <= 0) {
                this.state = MSG_STATE_FINISHED;
            } else {
                HttpDownloadInfo upinfo = LoadDbHelper
                        .getHelper().getHttpDownDao().getDownloadInfo(downloadToken);
                if (upinfo == null
                        || upinfo.status == 30) {
                    this.state = MSG_STATE_FINISHED;
                } else {
                    if (upinfo.status == 20) {
                        this.state = MSG_STATE_ERROR;
                    } else {
                        this.state = MSG_STATE_SENDING;
                    }
                }
            }
        }
        // The cached attachment is written back as loaded. A SQLException there is swallowed, so
        // the state update below still runs.
        if (mAttachment != null) { // 更新下状态
            try {
                DatabaseHelper.getHelper().getAttachmentDao().update(mAttachment);
            } catch (SQLException e) {
            }
        }
        // Saves only the state column for messageId.
        DatabaseHelper.getHelper().getMsgDao().updateMessageState(
                messageId, state);
    }

    public boolean isMediaType() {
        return (messgeType == 131074
                || messgeType == 131077
                || messgeType == 131073
                || messgeType == 131075);
    }

    /**
     * Deserializes the attachment's desc on the first call that finds an attachment. After that,
     * the cached object is returned whatever deserializer is passed.
     */
    public Object getBlogCommonMes(BlogJsonDeserializer jd) {
        if (blogTag == null && getAttachMent() != null) {
            blogTag = jd.deserialize(getAttachMent().desc);
        }
        return blogTag;
    }

    /**
     * Sets desc in memory, saves the attachment, then notifies observers of this message's URI. If
     * the save fails, the stack trace is printed, no notification is sent, and desc keeps its new
     * value in memory.
     */
    public void updateBlogCommonMes(String jsonString) {
        IMAttachment attach = getAttachMent();
        if (attach != null) {
            attach.desc = jsonString;
            try {
                DatabaseHelper.getHelper().getAttachmentDao().update(attach);
                DataResolver.instance()
                        .notifyChange(IMUri.getMessageUri(this.messageId),
                                null);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emotion messages keep the emotion name in messageBody and the emotion type in subType.
     */
    public String getEmotionName() {
        return messageBody;
    }

    public void setEmotionName(String name) {
        messageBody = name;
    }

    public int getEmotionType() {
        return subType;
    }

    public void setEmotionType(int type) {
        subType = type;
    }

    /**
     * Returns null when there is no attachment. The same holds for getEmotionEmoName.
     */
    public String getEmotionPkgName() {
        String name = null;
        IMAttachment attachment = getAttachMent();
        if (attachment != null) {
            name = attachment.getEmotionPkgName();
        }
        return name;
    }

    public String getEmotionEmoName() {
        String name = null;
        IMAttachment attachment = getAttachMent();
        if (attachment != null) {
            name = attachment.getEmotionName();
        }
        return name;
    }

    /**
     * Builds the proto from messageBody and subType. The attachment's emotion and package names
     * are added only when an attachment exists.
     */
    public ZHMessageEmotionProto.ZHMessageEmotion getEmotion() {
        ZHMessageEmotionProto.ZHMessageEmotion.Builder bulider = ZHMessageEmotionProto.ZHMessageEmotion
                .newBuilder().setType(0).setName(getEmotionName())
                .setType(getEmotionType());
        IMAttachment attachment = getAttachMent();
        if (attachment != null) {
            bulider.setEmotionName(attachment.getEmotionName());
            bulider.setPkgName(attachment.getEmotionPkgName());
        }
        return bulider.build();
    }

}
