package com.dratera.improtocol.data.helper;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.improtocol.IMProtocolConstant;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the conversation list (one IMMsgFeed per user or group). Lists are sorted with pinned
 * feeds first, then by the latest message time, newest first. Query methods log a failure and
 * return an empty list (or 0); every write notifies the feed's URI.
 * System users (assistants, notices) have ids with top byte 0x6F.
 */
public class MsgFeedDao extends BaseDaoImpl<IMMsgFeed, Long> {

    private static final String TAG = "MsgFeedDao";

    private static final String FRIEND_ID = "friend_id";

    public MsgFeedDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, IMMsgFeed.class);
    }

    public MsgFeedDao(ConnectionSource connectionSource,
                      DatabaseTableConfig<IMMsgFeed> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Files a new message under its conversation: the feed is created if missing, points at the
     * message and counts it as unread unless isRead. A feed hidden for a blocked user stays
     * hidden.
     */
    public void insert(IMMessage msg, long timestamp, boolean fromGroup, boolean isRead) {
        if (msg == null) {
            return;
        }
        try {
            IMMsgFeed feed = queryForId(msg.friendId);
            if (feed == null) {
                feed = new IMMsgFeed(msg.friendId, msg.messageId, timestamp, fromGroup, isRead);
                create(feed);
            } else {
                feed.fromGroup = fromGroup;
                feed.update(msg.messageId, timestamp, isRead);
                update(feed);
            }
            notifyChanged(msg.friendId, 0);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * A count hint without a message row (blog count hints): the conversation's unread count
     * becomes count, or 0 when already read, and its time becomes timestamp.
     */
    public void insert(long friendId, int count, long timestamp, boolean isRead)
            throws SQLException {
        IMMsgFeed feed = queryForId(friendId);
        boolean existed = feed != null;
        if (!existed) {
            feed = new IMMsgFeed();
            feed.friendId = friendId;
            feed.fromGroup = false;
        }
        feed.timestamp = timestamp < 0 ? System.currentTimeMillis() : timestamp;
        feed.unReadMsgCount = isRead ? 0 : count;
        if (existed) {
            update(feed);
        } else {
            create(feed);
        }
        notifyChanged(friendId, 0);
    }

    public IMMsgFeed getFeedById(long friendId) {
        try {
            return queryForId(friendId);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * The conversation with a user (never a group's feed).
     */
    public IMMsgFeed getFeedByUid(long uid) {
        try {
            return queryBuilder().where().eq(FRIEND_ID, uid).and()
                    .eq(IMMsgFeed.FROM_GROUP, false).queryForFirst();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Every visible conversation.
     */
    public List<IMMsgFeed> getAllVisibleFeedsSortByTime() {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            qb.where().eq(IMMsgFeed.HIDDEN, false);
            return qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * Visible conversations with groups and people, without the system users.
     */
    public List<IMMsgFeed> getNormalVisibleFeedsSortByTime() {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            Where<IMMsgFeed, Long> where = qb.where();
            where.and(where.eq(IMMsgFeed.HIDDEN, false),
                    where.or(where.eq(IMMsgFeed.FROM_GROUP, true),
                            where.not(where.between(FRIEND_ID, IMProtocolConstant.IMSystemUserIDMINID,
                                    IMProtocolConstant.IMSystemUserMAXID))));
            return qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * Visible conversations with the system users only.
     */
    public List<IMMsgFeed> getSystemVisibleFeedsSortByTime() {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            qb.where().eq(IMMsgFeed.HIDDEN, false).and().eq(IMMsgFeed.FROM_GROUP, false)
                    .and().between(FRIEND_ID, IMProtocolConstant.IMSystemUserIDMINID,
                            IMProtocolConstant.IMSystemUserMAXID);
            return qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * Visible one-to-one conversations (system users included), in table order.
     */
    public List<IMMsgFeed> getUserFeeds() {
        try {
            return queryBuilder().where().eq(IMMsgFeed.HIDDEN, false).and()
                    .eq(IMMsgFeed.FROM_GROUP, false).query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    public List<IMMsgFeed> getUserFeedsSortByTime() {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            qb.where().eq(IMMsgFeed.HIDDEN, false).and().eq(IMMsgFeed.FROM_GROUP, false);
            return qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * Visible group conversations; always a new, modifiable list.
     */
    public List<IMMsgFeed> getGroupFeeds() {
        List<IMMsgFeed> feeds = new ArrayList<IMMsgFeed>();
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            qb.where().eq(IMMsgFeed.HIDDEN, false).and().eq(IMMsgFeed.FROM_GROUP, true);
            feeds.addAll(qb.query());
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return feeds;
    }

    /**
     * Conversations a message can be forwarded to: visible groups and people, without system
     * users and public accounts.
     */
    public List<IMMsgFeed> getAllForwardDestFeeds() {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = sortedByTime();
            Where<IMMsgFeed, Long> where = qb.where();
            where.and(where.eq(IMMsgFeed.HIDDEN, false),
                    where.or(where.eq(IMMsgFeed.FROM_GROUP, true),
                            where.not(where.between(FRIEND_ID,
                                    IMProtocolConstant.IMPulicOperationUserMINID,
                                    IMProtocolConstant.IMSystemUserMAXID))));
            return qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * friend_id of each row of a raw query whose first column is friend_id.
     */
    public List<Long> getFeedIds(String query) {
        List<Long> ids = new ArrayList<Long>();
        GenericRawResults<String[]> results = null;
        try {
            results = queryRaw(query);
            for (String[] row : results) {
                if (row.length > 0 && row[0] != null) {
                    ids.add(Long.parseLong(row[0]));
                }
            }
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
            }
        }
        return ids;
    }

    /**
     * Unread messages over all visible conversations.
     */
    public int getAllUnReadCount() {
        return countofUnreadMessages(null);
    }

    /**
     * How many visible conversations have unread messages, leaving out exceptIds.
     */
    public int countofUnreadFeeds(ArrayList<Long> exceptIds) {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = queryBuilder();
            Where<IMMsgFeed, Long> where = qb.where();
            where.eq(IMMsgFeed.HIDDEN, false).and().gt(IMMsgFeed.UNREAD_MSG_COUNT, 0);
            if (exceptIds != null && exceptIds.size() > 0) {
                where.and().notIn(FRIEND_ID, exceptIds);
            }
            return (int) qb.countOf();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return 0;
    }

    /**
     * Unread messages over the visible conversations, leaving out exceptIds (null: none left out).
     */
    public int countofUnreadMessages(ArrayList<Long> exceptIds) {
        int count = 0;
        try {
            QueryBuilder<IMMsgFeed, Long> qb = queryBuilder();
            qb.selectColumns(IMMsgFeed.UNREAD_MSG_COUNT);
            Where<IMMsgFeed, Long> where = qb.where();
            where.eq(IMMsgFeed.HIDDEN, false).and().gt(IMMsgFeed.UNREAD_MSG_COUNT, 0);
            if (exceptIds != null && exceptIds.size() > 0) {
                where.and().notIn(FRIEND_ID, exceptIds);
            }
            for (IMMsgFeed feed : qb.query()) {
                count += feed.unReadMsgCount;
            }
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return count;
    }

    /**
     * Sets a conversation's unread count and its latest message id (-1: none).
     */
    public void setFeedUnreadMsg(int unreadCount, long msgId, long friendId) {
        try {
            UpdateBuilder<IMMsgFeed, Long> ub = updateBuilder();
            ub.updateColumnValue(IMMsgFeed.UNREAD_MSG_COUNT, unreadCount);
            ub.updateColumnValue("msg_id", msgId);
            ub.where().eq(FRIEND_ID, friendId);
            ub.update();
            notifyChanged(friendId, 2);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Hides (blocked user) or shows a user's conversation.
     */
    public void hideFeed(long uid, boolean hide) {
        try {
            UpdateBuilder<IMMsgFeed, Long> ub = updateBuilder();
            ub.updateColumnValue(IMMsgFeed.HIDDEN, hide);
            ub.where().eq(FRIEND_ID, uid).and().eq(IMMsgFeed.FROM_GROUP, false);
            if (ub.update() > 0) {
                notifyChanged(uid, 2);
            }
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    public void deleteMsgFeedForUser(long uid) {
        try {
            DeleteBuilder<IMMsgFeed, Long> db = deleteBuilder();
            db.where().eq(FRIEND_ID, uid).and().eq(IMMsgFeed.FROM_GROUP, false);
            db.delete();
            notifyChanged(uid, 1);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    public void deleteMsgFeedForGroup(long gid) {
        try {
            DeleteBuilder<IMMsgFeed, Long> db = deleteBuilder();
            db.where().eq(FRIEND_ID, gid).and().eq(IMMsgFeed.FROM_GROUP, true);
            db.delete();
            notifyChanged(gid, 1);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    public void deleteMsgFeedForIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        try {
            DeleteBuilder<IMMsgFeed, Long> db = deleteBuilder();
            db.where().in(FRIEND_ID, ids);
            db.delete();
            notifyChanged(1);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    public void deleteAllMsgFeed() {
        try {
            deleteBuilder().delete();
            notifyChanged(1);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Tells the observers of one conversation (type as in IMChange).
     */
    public void notifyChanged(long friendId, int type) {
        DataResolver.instance().notifyChange(IMUri.getMessageFeedUri(friendId),
                new IMChange(type));
    }

    private void notifyChanged(int type) {
        DataResolver.instance().notifyChange(IMUri.URI_MESSAGEFEED_ALL, new IMChange(type));
    }

    private QueryBuilder<IMMsgFeed, Long> sortedByTime() {
        QueryBuilder<IMMsgFeed, Long> qb = queryBuilder();
        qb.orderBy(IMMsgFeed.TOP_TIME, false);
        qb.orderBy("timestamp", false);
        return qb;
    }
}
