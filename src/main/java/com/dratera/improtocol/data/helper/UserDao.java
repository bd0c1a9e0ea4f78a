/*
 * Keeps a local table of IMUser rows, keyed by user id, in step with user cards from the server,
 * phonebook entries and relation lists, and answers the app's list, count and hash queries over
 * that table. Most writers read the row with getUserById, merge the incoming card into it or build
 * a new IMUser, then call update or create. Bits in the relation column (1 for friend, 2 for
 * blocked) and in the attribute column select rows with raw SQL, and replaceByRelation clears such
 * bits in bulk. Public account ids are told apart from contacts by a fixed id range. Some writers
 * post a change notice through DataResolver after writing, so observers re-read the data.
 */
package com.dratera.improtocol.data.helper;

import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.PhonebookItem;
import com.dratera.improtocol.proto.ZHPBUserVCardProto.ZHPBUserVCard;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.improtocol.utils.DataPropertiesHelper;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ORMLite DAO for IMUser rows whose primary key is the Long user id, so queryForId, create and
 * update all work by user id.
 */
public class UserDao extends BaseDaoImpl<IMUser, Long> implements IUserDao {

    private static final String TAG = "UserDao";

    /**
     * Builds the DAO from the table annotations on IMUser.
     */
    public UserDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, IMUser.class);
    }

    /**
     * Builds the DAO from an explicit table config instead of the IMUser annotations.
     */
    public UserDao(ConnectionSource connectionSource,
                   DatabaseTableConfig<IMUser> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public void insert(final List<ZHUserVCardLite> users) throws SQLException {
        if (users != null) {
            // All cards are written in one transaction, so an SQLException on any card rolls back
            // the earlier ones and is rethrown; a null list writes nothing.
            TransactionManager.callInTransaction(getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (ZHUserVCardLite user : users) {
                                insert(user);
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Not run in a transaction, so a failure part way leaves the rows written before it in place.
     */
    public void syncDoubleFansByVcard(List<ZHUserVCard> users, boolean isFirstPackage) throws SQLException {
        // On the first package, every user returned by getDoubleFansList has its double-fans flag
        // cleared before the new cards set it again, so users missing from the new data end up
        // without the flag.
        if(isFirstPackage){
            List<IMUser> list = getDoubleFansList();
            for(IMUser imUser : list){
                imUser.setIsDoubleFans(false);
                update(imUser);
            }
        }

        for (ZHUserVCard vcard : users) {
            insertDoubleFans(vcard);
        }
        // One all-users notice is sent after the whole batch rather than one per user.
        notifyChanged();
    }

    /**
     * Upsert by uid: an existing row is merged with the lite card and updated, otherwise a new row
     * is built from the card; a null card is ignored.
     */
    public void insert(ZHUserVCardLite user) throws SQLException {
        if (user != null) {
            IMUser existedUser = getUserById(user.getUid());
            if (existedUser != null) {
                existedUser.updateWithVcardLite(user);
                update(existedUser);
            } else {
                IMUser imUser = new IMUser(user);
                create(imUser);
            }
        }
    }

    /**
     * Returns the existing row as it is, with its nickname left unchanged; only a new row gets the
     * given nickname.
     */
    public IMUser createUserIfNotExist(long uid, String nickName) {
        IMUser existedUser = getUserById(uid);
        if (existedUser == null) {
            existedUser = new IMUser();
            existedUser.userId = uid;
            existedUser.nickname = nickName;

            try {
                create(existedUser);
            } catch (SQLException e) {
                // A failed insert is reported to the caller as null rather than as an exception.
                existedUser = null;
            }
        }
        return existedUser;
    }

    @Override
    public void insert(ZHUserVCard user) throws SQLException {
        if (user != null) {
            IMUser existedUser = getUserById(user.getUid());
            if (existedUser != null) {
                existedUser.updateWithVcard(user);
                update(existedUser);
            } else {
                IMUser imUser = new IMUser(user);
                create(imUser);
            }
        }
    }

    /**
     * Same upsert as insert(ZHUserVCard), but the double-fans flag is set on both the merged row
     * and the new row before writing.
     */
    public void insertDoubleFans(ZHUserVCard user) throws SQLException {
        if (user != null) {
            IMUser existedUser = getUserById(user.getUid());
            if (existedUser != null) {
                existedUser.updateWithVcard(user);
                existedUser.setIsDoubleFans(true);
                update(existedUser);
            } else {
                IMUser imUser = new IMUser(user);
                imUser.setIsDoubleFans(true);
                create(imUser);
            }
        }
    }

    // relation: 1 = friend, 2 = blocked, anything else removes the friend mark
    private void updateUserRelation(IMUser user, int relation) {
        if (relation == 1) {
            user.markAsFriend();
        } else if (relation == 2) {
            user.markAsBlocked();
        } else {
            user.unmarkAsFriend();
        }
    }

    /**
     * Returns the entity that was written, so callers get the merged row with its relation
     * applied; a null card gives null and writes nothing.
     */
    public IMUser insertByRelation(ZHUserVCard user, int relation) throws SQLException {
        IMUser ret;
        if (user == null) {
            ret = null;
        } else {
            IMUser existedUser = getUserById(user.getUid());
            if (existedUser != null) {
                existedUser.updateWithVcard(user);
                updateUserRelation(existedUser, relation);
                update(existedUser);
                ret = existedUser;
            } else {
                IMUser imUser = new IMUser(user);
                updateUserRelation(imUser, relation);
                create(imUser);
                ret = imUser;
            }
        }
        return ret;
    }

    /**
     * Merges a phonebook card into the row found by phone_code; when no row has that phone code,
     * or the card has no uid, nothing is written.
     */
    public void insert(ZHPBUserVCard user) throws SQLException {
        if (user != null && user.hasUid()) {
            List<IMUser> list = queryForEq("phone_code", user.getPhonenumber());
            if (list != null && list.size() > 0) {
                IMUser pbUser = list.get(0);
                IMUser existedUser = getUserById(user.getUid());
                if (existedUser != null) {
                    // When the uid row already has the same phone hash as the phonebook row, the
                    // phonebook row is kept; otherwise the phone fields move onto the uid row and
                    // the phonebook row is deleted so only one row holds that number.
                    if (existedUser.phoneHashCode == null || !existedUser.phoneHashCode.equals(pbUser.phoneHashCode)) {
                        existedUser.phoneNum = pbUser.phoneNum;
                        existedUser.phoneHashCode = pbUser.phoneHashCode;
                        delete(pbUser);
                    }
                } else {
                    // With no row for this uid, a copy of the phonebook row becomes the record and
                    // the original row is deleted.
                    existedUser = pbUser.clone();
                    delete(pbUser);
                }
                existedUser.updateWithPBVcard(user);
                existedUser.setIsPBContact(true);
                // createOrUpdate inserts or updates depending on whether the id of the merged
                // entity already exists.
                createOrUpdate(existedUser);
            }
        }
    }

    //判断是否已经是好友
    public boolean isRealFriend(long userId) {
        // Returns false when the user has no row.
        boolean result = false;
        IMUser existedUser = getUserById(userId);
        if (existedUser != null) {
            result = existedUser.isRealFriend();
        }
        return result;
    }

    /**
     * Each card is written on its own with relation 1, outside a transaction, so earlier cards
     * stay written if a later one fails.
     */
    public void updateFriends(List<ZHUserVCardLite> users) throws SQLException {
        insertByRelation(users, 1);
    }

    /**
     * Same as updateFriends, but with relation 2.
     */
    public void updateBlock(List<ZHUserVCardLite> users) throws SQLException {
        insertByRelation(users, 2);
    }

    public void insertByRelation(List<ZHUserVCardLite> users, int relation)
            throws SQLException {
        if (users != null) {
            for (ZHUserVCardLite user : users) {
                insertByRelation(user, relation);
            }
        }
    }

    public IMUser insertByRelation(ZHUserVCardLite user, int relation)
            throws SQLException {
        // Leaves the deleted mark as it is; only replaceByRelation clears it, through the private
        // overload.
        return insertByRelation(user, relation, false);
    }

    /**
     * unmarkDel true also clears the friend-deleted mark, so a user listed again by the server is
     * no longer shown as deleted.
     */
    private IMUser insertByRelation(ZHUserVCardLite user, int relation, boolean unmarkDel)
            throws SQLException {
        IMUser ret;
        if (user == null) {
            ret = null;
        } else {
            IMUser existedUser = getUserById(user.getUid());
            if (existedUser != null) {
                existedUser.updateWithVcardLite(user);
                updateUserRelation(existedUser, relation);

                if (unmarkDel) {
                    existedUser.markFriendDeleted(false);
                }

                update(existedUser);
                ret = existedUser;
            } else {
                IMUser imUser = new IMUser(user);
                updateUserRelation(imUser, relation);
                if (unmarkDel) {
                    imUser.markFriendDeleted(false);
                }
                create(imUser);
                ret = imUser;
            }
        }

        return ret;
    }

    /**
     * Makes the relation bit match the given list exactly: listed users get the bit, and every
     * other row loses it.
     */
    public void replaceByRelation(final List<ZHUserVCardLite> users, final int relation) {
        if (users != null && users.size() > 0) {
            try {
                // Inserts and clearing run in one transaction, so a failure rolls both back
                // together. The SQLException is then logged.
                TransactionManager.callInTransaction(getConnectionSource(),
                        new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // The ids collected here drive the notIn filter below, so the
                                // listed users keep the bit that was just set.
                                List<Long> usrIds = new ArrayList<Long>(
                                        users.size());
                                for (ZHUserVCardLite vcardLite : users) {
                                    insertByRelation(vcardLite, relation, true);
                                    usrIds.add(vcardLite.getUid());
                                }

                                // clear the relation bit on every user not in the new list
                                UpdateBuilder<IMUser, Long> ub = updateBuilder();
                                // Worked example with relation 2: a row with relation 3 passes (3
                                // & 2) > 0 and is rewritten to 3 & ~2 = 1, while a row with
                                // relation 1 fails the test and is left alone.
                                ub.where().notIn("user_id", usrIds)
                                        .and()
                                        .raw(String.format(Locale.US, "(%s & %d) > 0",
                                                "relation",
                                                relation));
                                ub.updateColumnExpression("relation",
                                        "relation & ~" + relation);

                                ub.update();
                                return null;
                            }
                        });
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        } else {
            // A null or empty list clears the bit from every row that has it, with no transaction
            // needed for this single statement.
            try {
                UpdateBuilder<IMUser, Long> ub = updateBuilder();
                ub.where().raw(String.format(Locale.US, "(%s & %d) > 0",
                        "relation",
                        relation));
                ub.updateColumnExpression("relation",
                        "relation & ~" + relation);
                ub.update();
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * For each phonebook item, only the first row whose phone_code equals the item's hash is
     * updated; items with no match become new phonebook rows.
     */
    public void insertFromPb(List<PhonebookItem> list) throws SQLException {
        if (list == null || list.size() == 0)
            return;
        for (PhonebookItem pbItem : list) {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.where().eq("phone_code", pbItem.pnHashCode);
            List<IMUser> existList = qb.query();

            IMUser existedUser = null;
            if (existList != null && existList.size() > 0) {
                existedUser = existList.get(0);
            }
            if (existedUser != null) {
                existedUser.updateWidthPBItem(pbItem);
                existedUser.setIsPBContact(true);
                update(existedUser);
            } else {
                // Only new rows have their number reduced to digits, and the caller's
                // PhonebookItem is changed in place before the IMUser is built from it.
                String uid = getFromatString(pbItem.phoneNumber);
                pbItem.phoneNumber = uid;
                IMUser imUser = new IMUser(pbItem);
                imUser.setIsPBContact(true);
                create(imUser);
            }
        }
    }

    // keeps only the digits of the given string
    private String getFromatString(String num) {
        // Example: "12-34 5" yields "12345", since each match of \d is appended in order.
        StringBuffer sb = new StringBuffer();
        String s = "\\d";
        Pattern pattern = Pattern.compile(s);
        Matcher ma = pattern.matcher(num);
        while (ma.find()) {
            sb.append(ma.group());
        }

        return sb.toString();
    }

    /**
     * Returns null when the query fails, and an empty list when no row has the attribute bit.
     */
    public List<IMUser> getSortedPbUsers() {
        List<IMUser> list = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            // Higher relation values come first, then larger user ids, and ch_name only breaks
            // ties between rows with the same relation and user id.
            qb.orderByRaw(String.format("%s DESC, %s DESC, %s ASC",
                    "relation", "user_id",
                    "ch_name"));
            qb.where().raw(String.format(Locale.US, "(%s & %d) > 0", "attribute",
                    262144));
            list = qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return list;
    }

    public boolean userExsits(long userId) {
        IMUser existedUser = getUserById(userId);
        return existedUser != null;
    }

    /**
     * Returns null both when no row has the id and when the query fails; the failure is only
     * logged.
     */
    public IMUser getUserById(long userId) {
        IMUser user = null;
        try {
            user = queryForId(userId);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return user;
    }

    // public account ids lie in [7926335344172072960, 7998392938210000895]; contacts are outside that range
    public long getContactsCount() {
        // Returns 0 on failure. The relation test is an exact match, so a row with relation 3
        // (friend and blocked) is not counted, while the bit tests elsewhere would match it.
        long count = 0;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb = qb.selectColumns(DataPropertiesHelper.USER_MID_PROPERTIES);
            Where<IMUser, Long> where = qb.where();
            where.or(where.gt("user_id",
                    7998392938210000895L),
                    where.lt("user_id",
                            7926335344172072960L)).and()
                    .eq("id_deleted", false)
                    .and()
                    .eq("relation", 1);
            count = qb.countOf();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return count;
    }

    /**
     * Same filter as getContactsCount, sorted by name_press ascending; null on failure.
     */
    public List<IMUser> getContactList() {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.orderBy("name_press", true);
            Where<IMUser, Long> where = qb.where();
            where.or(where.gt("user_id",
                    7998392938210000895L),
                    where.lt("user_id",
                            7926335344172072960L)).and()
                    .eq("id_deleted", false)
                    .and()
                    .eq("relation", 1);
            results = qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    /**
     * Bit test on relation, so rows with relation 2 or 3 are both returned.
     */
    public List<IMUser> getBlockList() {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.orderBy("name_press", true);
            results = qb.
                    where().
                    raw(
                            String.format(Locale.US, "(%s & %d) > 0",
                                    "relation",
                                    2)).query();

        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    public List<IMUser> getDoubleFansList() {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.orderBy("name_press", true);
            results = qb.
                    where().
                    raw(
                            String.format(Locale.US, "(%s & %d) > 0",
                                    "attribute",
                                    131072)).query();

        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    /**
     * Only the lower id bound is applied, so ids above the public account range are left out here,
     * unlike getContactList. A null exceptUsers excludes nobody.
     */
    public List<IMUser> getChatContactList(List<Long> exceptUsers) {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            Where<IMUser, Long> where = qb.where()
                    .eq("id_deleted", false)
                    .and()
                    .eq("relation", 1)
                    .and().lt("user_id", 7926335344172072960L);
            if(exceptUsers != null) {
                where.and().notIn("user_id", exceptUsers);
            }
            // The prepared SQL is written to the log before the query runs.
            Log.d(TAG, qb.prepareStatementString());
            results = qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    /**
     * The id range is inclusive at both ends. The non-friend branch takes rows whose friend bit is
     * clear or whose id_deleted equals 1, so it is the reverse of the friend branch for rows with
     * relation 0 or 1.
     */
    public List<IMUser> getPublicOPList(boolean isFriend) {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            Where<IMUser, Long> where = qb.where();
            where.and(where.ge("user_id", 7926335344172072960L),
                    where.le("user_id", 7998392938210000895L));

            if (isFriend) {
                where.and().eq("id_deleted", false)
                        .and().eq("relation", 1);
            } else {
                where.and().raw(String.format(Locale.US, "(((%s & %d) = 0) OR (%s = %d))", "relation", 1,
                        "id_deleted", 1));
            }

            results = qb.query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    /**
     * Counts the rows that getPublicOPList(true) returns; 0 on failure.
     */
    public long countOfPublicOP() {
        long count = 0;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            Where<IMUser, Long> where = qb.where();
            where.and(where.ge("user_id", 7926335344172072960L),
                    where.le("user_id", 7998392938210000895L))
                    .and().eq("id_deleted", false)
                    .and().eq("relation", 1);

            count = qb.countOf();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return count;
    }

    /**
     * A limit of 0 or less means no limit. Otherwise it is capped at the list size, for example
     * limit 5 with 3 ids gives LIMIT 3; without sortByName, the rows kept under the limit follow
     * the database's order, not idList.
     */
    public List<IMUser> getUsersInList(List<Long> idList,
                                       long limit,
                                       boolean sortByName,
                                       Iterable<String> properties) {
        List<IMUser> results = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            if (limit > 0) {
                qb = qb.limit(limit > idList.size() ? idList.size() : limit);
            }

            if (sortByName) {
                qb = qb.orderBy("ch_name", true);
            }

            results = qb.where().in("user_id", idList).query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return results;
    }

    /**
     * Returns an empty list, not null, when the query fails or finds nothing.
     */
    public List<Long> getSystemUsers() {
        List<IMUser> list = null;
        List<Long> listIds = new ArrayList<Long>();
        QueryBuilder<IMUser, Long> qb = queryBuilder();
        try {
            list = qb.where().eq("type", 100).query();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }

        if (list != null) {
            for (IMUser user : list) {
                listIds.add(user.userId);
            }
        }
        return listIds;
    }

    public List<IMUser> getUsersInList(List<Long> idList, int limit,
                                       boolean sortByName) {
        return getUsersInList(idList, limit, sortByName,
                DataPropertiesHelper.USER_MIN_PROPERTIES);
    }

    /**
     * Puts the rows back in idList order with a scan per id. Ids with no row are skipped, and an
     * id listed twice yields the same entity twice.
     */
    public List<IMUser> getUsersInIdOrder(List<Long> idList,
                                          int limit,
                                          Iterable<String> properties) {
        List<IMUser> results = getUsersInList(idList, limit, false, properties);
        if (results != null && results.size() > 0) {
            List<IMUser> reorder = new ArrayList<IMUser>(results.size());
            for (int i = 0; i < idList.size(); i++) {
                IMUser user = null;
                for (IMUser u : results) {
                    if (u.userId == idList.get(i)) {
                        user = u;
                        break;
                    }
                }
                if (user != null) {
                    reorder.add(user);
                }
            }
            results = reorder;
        }

        return results;
    }

    public List<IMUser> getUsersInIdOrder(List<Long> idList,
                                          int limit) {
        return getUsersInIdOrder(idList, limit,
                DataPropertiesHelper.USER_MIN_PROPERTIES);
    }

    public String getUserNames(List<Long> ids, String split) {
        String ret = null;
        // At most 5 names are used. Each nickname is followed by the separator, so users A and B
        // with "," give "A,B,".
        List<IMUser> results = getUsersInIdOrder(ids, 5);
        if (results == null) {
            ret = null;
        } else {
            if (split == null) {
                split = ",";
            }
            StringBuilder sb = new StringBuilder();
            for (IMUser user : results) {
                sb.append(user.nickname + split);
            }
            ret = sb.toString();
        }

        return ret;
    }

    //获取被物理删除的好友列表
    public List<Long> getPreDeltetedFriends() {
        String query = String.format(Locale.US,
                "SELECT %s FROM %s WHERE (%s & %d) > 0 AND (%s = 1)",
                "user_id", "user",
                "relation", 1,
                "id_deleted");
        return getUserIds(query);
    }

    /**
     * Ids of rows whose operate_state has bit 1 set.
     */
    public List<Long> getPreBlockUsers() {
        String query = String.format(Locale.US,
                "SELECT %s FROM %s WHERE (%s & %d) > 0",
                "user_id", "user",
                "operate_state",
                1);
        return getUserIds(query);
    }

    /**
     * Ids of rows whose operate_state has bit 2 set.
     */
    public List<Long> getPreUnblockUsers() {
        String query = String.format(Locale.US,
                "SELECT %s FROM %s WHERE (%s & %d) > 0",
                "user_id", "user",
                "operate_state",
                2);
        return getUserIds(query);
    }

    private List<Long> getUserIds(String query) {
        List<Long> list = new ArrayList<Long>();
        // Each raw row is mapped to a single LONG, so the query must select exactly one integer
        // column, and os[0] is that value.
        DataType[] dataType = new DataType[]{DataType.LONG};
        try {
            GenericRawResults<Object[]> rawResults = queryRaw(query, dataType);
            for (Object[] os : rawResults) {
                list.add((Long) os[0]);
            }
            rawResults.close();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return list;
    }

    //deleted 为true时标记好友已删除，否则恢复为正常
    public void markContactDeleted(boolean deleted, long uid) {
        // Nothing is written or notified when the row is missing or already has the requested
        // deleted state.
        IMUser user = getUserById(uid);
        if (user != null && user.isDeleted != deleted) {
            user.markFriendDeleted(deleted);
            try {
                update(user);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
            notifyChanged(uid);
        }
    }

    /**
     * The deleted mark is cleared first, so a user who is made a contact again is not left shown
     * as deleted.
     */
    public void markUserAsContact(boolean isContact, long uid) {
        IMUser user = getUserById(uid);
        if (user != null) {
            user.markFriendDeleted(false);
            if (isContact) {
                user.markAsFriend();
            } else {
                user.unmarkAsFriend();
            }
            try {
                update(user);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
            notifyChanged(uid);
        }
    }

    /**
     * Idempotent: a user already marked for pre-block is not written again and no notice is sent.
     */
    public void markUserBlock(long uid) {
        IMUser user = getUserById(uid);
        if (user != null) {
            if (!user.isPreBlocked()) {
                user.markAsPreBlocked();
                try {
                    update(user);
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
                notifyChanged(uid);
            }
        }
    }

    /**
     * Counterpart of markUserBlock; it only acts while the pre-block mark is set.
     */
    public void finishUserBlock(long uid) {
        IMUser user = getUserById(uid);
        if (user != null) {
            if (user.isPreBlocked()) {
                user.unmarkAsPreBlocked();
                try {
                    update(user);
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
                notifyChanged(uid);
            }
        }
    }

    /**
     * Idempotent in the same way as markUserBlock, for the pre-unblock mark.
     */
    public void markUserUnblock(long uid) {
        IMUser user = getUserById(uid);
        if (user != null) {
            if (!user.isPreUnblocked()) {
                user.markAsPreUnblocked();
                try {
                    update(user);
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
                notifyChanged(uid);
            }
        }
    }

    /**
     * Counterpart of markUserUnblock; it only acts while the pre-unblock mark is set.
     */
    public void finishUserUnblock(long uid) {
        IMUser user = getUserById(uid);
        if (user != null) {
            if (user.isPreUnblocked()) {
                user.unmarkAsPreUnblocked();
                try {
                    update(user);
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
                notifyChanged(uid);
            }
        }
    }

    /**
     * Only user_id is loaded, in ascending order, so the hash depends on the set of friend ids and
     * not on the order rows were inserted; null when there is no friend or the query fails.
     */
    public String hashCodeForContacts() {
        String hashCode = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.selectColumns("user_id");
            qb.orderBy("user_id", true);
            List<IMUser> users = qb.where()
                    .eq("relation", 1)
                    .query();
            hashCode = hashCodeForUsers(users);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return hashCode;
    }

    /**
     * Same as hashCodeForContacts, but over rows with the blocked bit set.
     */
    public String hashCodeForBlocks() {
        String hashCode = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.selectColumns("user_id");
            qb.orderBy("user_id", true);
            List<IMUser> users = qb.
                    where().
                    raw(
                            String.format(Locale.US, "(%s & %d) > 0",
                                    "relation",
                                    2)).query();
            hashCode = hashCodeForUsers(users);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return hashCode;
    }

    /**
     * Same as hashCodeForContacts, but over rows of type 99.
     */
    public String hashCodeForPublicOP() {
        String hashCode = null;
        try {
            QueryBuilder<IMUser, Long> qb = queryBuilder();
            qb.selectColumns("user_id");
            qb.orderBy("user_id", true);
            List<IMUser> users = qb.where()
                    .eq("type", 99)
                    .query();
            hashCode = hashCodeForUsers(users);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return hashCode;
    }

    //不触发数据变化的更新
    public void updateUserNoNotify(IMUser user) {
        if (user != null) {
            try {
                update(user);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
    }

    // lower-case MD5 over the user ids, 8 bytes each
    private String hashCodeForUsers(List<IMUser> users) {
        // An empty or null list gives null rather than the hash of zero bytes. With 3 users the
        // buffer is 24 bytes, and the ids are written at offsets 0, 8 and 16.
        String hashCode = null;
        if (users != null && users.size() > 0) {
            byte[] byteData = new byte[users.size() * 8];
            int i = 0;
            for (IMUser user : users) {
                ByteArrayUtil.putLong(user.userId,
                        byteData, i * 8);
                ++i;
            }
            hashCode = MD5.getMD5(byteData).toLowerCase(Locale.getDefault());
        }
        return hashCode;
    }

    /**
     * notify user changed
     */
    private void notifyChanged(long uid) {
        // Notice for a single user, for observers of that user's URI.
        Uri uri = IMUri.getUserUri(uid);
        DataResolver.instance().notifyChange(uri, null);
    }

    private void notifyChanged() {
        // Notice for all users, used after batch changes.
        DataResolver.instance().notifyChange(IMUri.URI_USER_ALL, null);
    }

    /**
     * The nickname is only replaced when the new one is non-empty, but title and avatarUrl are
     * always overwritten, even with null. A missing row is silently skipped.
     */
    public void updateUser(long uid, String nickName, String title, String avatarUrl) {
        try {
            IMUser user = queryForId(uid);
            if (user != null) {
                if (!StringUtil.isNullOrEmpty(nickName))
                    user.nickname = nickName;

                user.title = title;
                user.avatarUrl = avatarUrl;

                update(user);
                notifyChanged(uid);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
