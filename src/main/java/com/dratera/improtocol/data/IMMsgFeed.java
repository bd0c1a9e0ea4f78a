/*
 * Keeps one row per conversation in the msg_feed table, keyed by the friend or group id. Each row
 * records the newest message id and time, an unread counter, a pin time and a hidden flag. update
 * moves the row on to a new latest message and raises the counter for unread ones, but changes
 * only the in-memory object. Pinning writes the pin time to the feed row and to the matching user
 * or group row in one transaction, then sends a change notification for the feed.
 */
package com.dratera.improtocol.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.data.OrmDto;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Rows go through MsgFeedDao. changeTopTime also takes the transaction's connection source from
 * it.
 */
@DatabaseTable(daoClass = MsgFeedDao.class, tableName = IMMsgFeed.TABLE_NAME)
public class IMMsgFeed extends OrmDto {
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "msg_feed";

    public static final String TOP_TIME = "top_time";
    public static final String HIDDEN = "hidden";
    public static final String FROM_GROUP = "from_group";
    public static final String UNREAD_MSG_COUNT = "unread_msg_count";

    /**
     * friendId is the primary key, so a conversation has at most one feed row. When fromGroup is
     * set it holds a group id; otherwise it holds a user id.
     */
    @DatabaseField(columnName = "friend_id", id = true)
    public long friendId; // 与谁的对话
    @DatabaseField(columnName = "msg_id")
    public long msgId; // 最新消息的id
    @DatabaseField(columnName = "timestamp")
    public long timestamp; // 最新消息的时间戳
    @DatabaseField(columnName = UNREAD_MSG_COUNT)
    public long unReadMsgCount; // 未读消息数
    /**
     * -1 means not pinned. top() stores seconds here, while update fills timestamp in
     * milliseconds.
     */
    @DatabaseField(columnName = TOP_TIME)
    public long topTime = -1; // 消息置顶时间
    @DatabaseField(columnName = HIDDEN)
    public boolean hidden; // 消息是否隐藏
    @DatabaseField(columnName = FROM_GROUP)
    public boolean fromGroup;

    public IMMsgFeed() {
        super();
    }

    public IMMsgFeed(long friendId, long msgId, long timestamp, boolean fromGroup, boolean isRead) {
        super();
        this.friendId = friendId;
        this.fromGroup = fromGroup;
        // The counter starts at 0, so a feed built from an unread message starts with a count of
        // 1.
        update(msgId, timestamp, isRead);
    }

    public void update(long msgId, long timestamp, boolean isRead) {
        this.msgId = msgId;
        this.timestamp = timestamp < 0 ? (new Date().getTime()) : timestamp;
        // A read message leaves the count as it is. Nothing in this class resets it to zero.
        if (!isRead) {
            this.unReadMsgCount += 1;
        }
    }

    public IMMessage getMessage() {
        MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
        return dao.getMessageById(msgId);
    }

    public IMUser getUser() {
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        return dao.getUserById(friendId);
    }

    public IMGroup getGroup() {
        GroupDao dao = DatabaseHelper.getHelper().getGroupDao();
        return dao.getGroupById(friendId);
    }

    /** 置顶，以当前时间（秒）作为置顶时间 */
    public void top() {
        // For example, 1,700,000,000,123 ms is stored as 1,700,000,000.
        long topTime = System.currentTimeMillis() / 1000;
        changeTopTime(topTime);
    }

    public void unTop() {
        changeTopTime(-1);
    }

    /**
     * A SQLException rolls back all three row updates and is only printed. The in-memory topTime
     * set inside the callable is not restored.
     */
    private void changeTopTime(final long topTime) {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper()
                            .getMsgFeedDao().getConnectionSource(),
                    new Callable<Object>() {

                        @Override
                        public Object call() throws Exception {
                            IMMsgFeed.this.topTime = topTime;

                            IMUser user = null;
                            IMGroup group = null;

                            // The pin time is copied onto the group or user row that shares this
                            // friendId. A missing row is skipped.
                            if (fromGroup) {
                                group = getGroup();
                                if (group != null)
                                    group.topTime = topTime;
                            } else {
                                user = getUser();
                                if (user != null)
                                    user.topTime = topTime;
                            }

                            DatabaseHelper.getHelper().getMsgFeedDao()
                                    .update(IMMsgFeed.this);

                            if (user != null)
                                DatabaseHelper.getHelper().getUserDao()
                                        .update(user);

                            if (group != null)
                                DatabaseHelper.getHelper().getGroupDao()
                                        .update(group);

                            // Listeners are notified after all the writes, while still inside the
                            // transaction.
                            DatabaseHelper
                                    .getHelper()
                                    .getMsgFeedDao()
                                    .notifyChanged(
                                            friendId,
                                            2);

                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
