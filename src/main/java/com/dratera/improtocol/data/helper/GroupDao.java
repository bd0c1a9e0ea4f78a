/*
 * Turns server group descriptions, sync pages and group notifications into stored IMGroup rows.
 * Most mutators follow one path: load the row by id, let IMGroup change its own fields, then call
 * updateGroupAndNotify, which writes through the overridden update so the pinyin key is recomputed
 * before every row update. Members that arrive with a group or a member change are copied into the
 * user table through the UserDao from DatabaseHelper. groupsHashCode and groupMembersHashCode
 * reduce a list of ids to one MD5 string. If a mutator's group id is not stored, it does nothing
 * and sends no notification.
 */
package com.dratera.improtocol.data.helper;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification;
import com.dratera.improtocol.proto.group.ZHGroupMuteChangeNotificationProto.ZHGroupMuteChangeNotification;
import com.dratera.improtocol.proto.group.ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.improtocol.proto.group.ZHTribeProto.ZHTribe;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.improtocol.utils.PinYin;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * DAO for IMGroup rows keyed by group id. Every write keeps ch_name (the pinyin sort key of the
 * name) in step and notifies the group's URI with an IMChange: 0 stored, 1 removed, 2 changed.
 * Lookups log a failure and return null.
 */
public class GroupDao extends BaseDaoImpl<IMGroup, Long> {

    private static final String TAG = "GroupDao";

    public GroupDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, IMGroup.class);
    }

    public GroupDao(ConnectionSource connectionSource,
                    DatabaseTableConfig<IMGroup> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns null both when no row has this id and when the query fails, so callers cannot tell
     * the two apart.
     */
    public IMGroup getGroupById(long gid) {
        try {
            return queryForId(gid);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Every stored group, joined or not.
     */
    public ArrayList<IMGroup> getAllGroups() {
        ArrayList<IMGroup> groups = new ArrayList<IMGroup>();
        try {
            // On failure the list stays empty rather than null, unlike getGroupById.
            groups.addAll(queryForAll());
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return groups;
    }

    /**
     * The groups the user belongs to, by name; a new, modifiable list.
     */
    public List<IMGroup> getMyGroup() {
        List<IMGroup> groups = new ArrayList<IMGroup>();
        try {
            QueryBuilder<IMGroup, Long> qb = queryBuilder();
            // Sorting on the pinyin key puts Chinese names in order of their pronunciation; SQLite
            // puts rows with a null ch_name first in ascending order.
            qb.orderBy("ch_name", true);
            // Membership is one bit inside the attribute column, so the test is a raw bitwise AND
            // that keeps rows where that bit is clear. Locale.ENGLISH keeps the number formatted
            // as plain ASCII digits.
            qb.where().raw(String.format(Locale.ENGLISH, "(%s & %d) = 0",
                    IMGroup.GROUP_ATTRIBUTE, IMGroup.GROUP_NOT_GROUP_MEMBER));
            groups.addAll(qb.query());
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
        return groups;
    }

    public void insertOrUpdate(IMGroup group) throws SQLException {
        if (group != null) {
            // prepare runs first so a newly created row also gets its ch_name, since create does
            // not pass through the overridden update.
            prepare(group);
            createOrUpdate(group);
            notifyChanged(group.groupId, 0);
        }
    }

    /**
     * Stores a group as the server describes it. Local settings (pinning, membership flag) of a
     * known group are kept; members not yet in the user table are added to it.
     */
    public void insertOrUpdate(ZHGroupProperty property) throws SQLException {
        if (property == null) {
            return;
        }
        // Unlike the lookups, a query failure here is thrown to the caller, and nothing is stored
        // or notified.
        IMGroup group = queryForId(property.getGroupId());
        if (group == null) {
            group = new IMGroup(property);
            prepare(group);
            create(group);
        } else {
            group.updateWithProperty(property);
            prepare(group);
            update(group);
        }
        // Users are stored after the group row, and a failing user insert is only logged, so it
        // never undoes the group write.
        storeUnknownUsers(property.getMembersList());
        notifyChanged(group.groupId, 0);
    }

    /**
     * Stores one page of the group list sync; every listed group is one the user belongs to.
     */
    public void sync(final List<ZHGroupProperty> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        try {
            // The whole page is written in one transaction, so a failing group rolls back the
            // groups written before it. User inserts fail inside storeUnknownUsers and are caught
            // there, so they never cause a rollback.
            TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ZHGroupProperty property : groups) {
                        IMGroup group = queryForId(property.getGroupId());
                        if (group == null) {
                            group = new IMGroup(property);
                        } else {
                            group.updateWithProperty(property);
                        }
                        // A group the user left earlier and now appears in the sync again has its
                        // not-member bit cleared here.
                        group.setIsGroupMember(true);
                        prepare(group);
                        createOrUpdate(group);
                        storeUnknownUsers(property.getMembersList());
                    }
                    return null;
                }
            });
            // One notification on the all-groups URI replaces per-group ones. It is sent only
            // after the transaction returns, so a failed page notifies nothing.
            notifyAllChanged();
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * groupIds is the server's list of the user's groups: stored groups in it are marked joined,
     * the others left.
     */
    public void updateRelation(List<Long> groupIds) {
        // A null or empty list gives an empty set, which marks every stored group as left.
        Set<Long> ids = new HashSet<Long>();
        if (groupIds != null) {
            ids.addAll(groupIds);
        }
        try {
            for (IMGroup group : queryForAll()) {
                boolean member = ids.contains(group.groupId);
                // Only rows whose flag actually flips are written and notified, so repeating the
                // same list writes nothing.
                if (group.isGroupMember() != member) {
                    group.setIsGroupMember(member);
                    update(group);
                    notifyChanged(group.groupId, 2);
                }
            }
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Overriding update makes every update, including those from updateRelation and the
     * notification handlers, refresh ch_name from the current name.
     */
    @Override
    public int update(IMGroup group) throws SQLException {
        prepare(group);
        return super.update(group);
    }

    public void updateGroupAndNotify(IMGroup group) {
        if (group != null) {
            // updateGroupNoNotify swallows a failed write, so the change notification is still
            // sent even when the row was not saved.
            updateGroupNoNotify(group);
            notifyChanged(group.groupId, 2);
        }
    }

    public void updateGroupNoNotify(IMGroup group) {
        if (group != null) {
            try {
                update(group);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
    }

    public void updateGroupName(String name, boolean isDefaultName, IMGroup group) {
        if (group != null) {
            group.setName(name);
            group.setUsingDefaultName(isDefaultName);
            updateGroupAndNotify(group);
        }
    }

    public void updateGroupProfile(String profile, IMGroup group) {
        if (group != null) {
            group.profile = profile;
            updateGroupAndNotify(group);
        }
    }

    public void addGroupMember(long uid, IMGroup group) {
        if (group != null) {
            group.addMember(uid);
            updateGroupAndNotify(group);
        }
    }

    public void addGroupMembers(List<Long> uids, IMGroup group) {
        if (group != null && uids != null) {
            group.addMembersWithIds(uids);
            updateGroupAndNotify(group);
        }
    }

    public void removeGroupMembers(List<Long> uids, IMGroup group) {
        if (group != null && uids != null) {
            group.removeMembers(uids);
            updateGroupAndNotify(group);
        }
    }

    /**
     * Applies a member change notification to a stored group.
     */
    public void changeGroupMember(List<ZHUserVCardLite> added, List<ZHUserVCardLite> removed,
                                  long gid) {
        IMGroup group = getGroupById(gid);
        if (group != null) {
            // Added users are stored before the group's member list changes, so observers reacting
            // to the notification can already find their user rows.
            storeUnknownUsers(added);
            group.changeMembers(added, removed);
            updateGroupAndNotify(group);
        }
    }

    public void changeGroupTribes(List<ZHTribe> tribes, long gid) {
        IMGroup group = getGroupById(gid);
        if (group != null) {
            group.updateTribes(tribes);
            updateGroupAndNotify(group);
        }
    }

    public void setIsGroupMember(boolean isMember, IMGroup group) {
        if (group != null) {
            group.setIsGroupMember(isMember);
            updateGroupAndNotify(group);
        }
    }

    public void setIsGroupMember(boolean isMember, long gid) {
        // An unknown gid makes getGroupById return null, and the call does nothing.
        setIsGroupMember(isMember, getGroupById(gid));
    }

    public void updateGroup(ZHGroupAdminChangeNotification notification) {
        IMGroup group = getGroupById(notification.getGroupId());
        if (group != null) {
            // The new admin list starts from the stored ids: added ids are appended once each,
            // removed ids are dropped.
            group.saveAdminIds(changeIds(group.getAdminIds(), notification.getAddedList(),
                    notification.getRemovedList()));
            updateGroupAndNotify(group);
        }
    }

    public void updateGroup(ZHGroupMuteChangeNotification notification) {
        IMGroup group = getGroupById(notification.getGroupId());
        if (group != null) {
            group.saveMuteIds(changeIds(group.getMuteIds(), notification.getAddedList(),
                    notification.getRemovedList()));
            if (notification.hasOneClickCmd()) {
                // The one-click mute mode changes only when the notification carries it; otherwise
                // the stored mode stays.
                group.muteType = notification.getOneClickCmd();
            }
            updateGroupAndNotify(group);
        }
    }

    public void updateGroup(ZHGroupBulletinNotification notification) {
        IMGroup group = getGroupById(notification.getGroupId());
        if (group != null) {
            group.bulletin = notification.getBulletin();
            // The notification's timestamp is multiplied by 1000 to get milliseconds, for example
            // 1500 becomes 1500000. Without a timestamp the local clock is used instead.
            group.bulletinTime = notification.hasTimestamp()
                    ? notification.getTimestamp() * 1000L : System.currentTimeMillis();
            updateGroupAndNotify(group);
        }
    }

    /**
     * Only the properties the notification carries change.
     */
    public void updateGroup(ZHGroupProChangedNotification notification) {
        IMGroup group = getGroupById(notification.getGroupId());
        if (group == null) {
            return;
        }
        if (notification.hasName()) {
            // A name that is present but empty switches the group back to its default name, taken
            // from group.defaultName().
            if (StringUtil.isNullOrEmpty(notification.getName())) {
                group.setUsingDefaultName(true);
                group.setName(group.defaultName());
            } else {
                group.setName(notification.getName());
                group.setUsingDefaultName(false);
            }
        }
        if (notification.hasAvatarUrl()) {
            group.avatarUrl = notification.getAvatarUrl();
            // Any avatar the notification carries, whatever its value, clears the default-avatar
            // flag.
            group.setUsingDefaultAvatar(false);
        }
        if (notification.hasProfile()) {
            group.profile = notification.getProfile();
        }
        if (notification.hasOwner()) {
            group.groupHostId = notification.getOwner();
        }
        if (notification.hasMaxMemberCount()) {
            group.maxMemberCount = notification.getMaxMemberCount();
        }
        if (notification.hasEnableLink()) {
            group.setGroupLinkEnabled(notification.getEnableLink());
        }
        if (notification.hasPrivacy()) {
            group.privacy = notification.getPrivacy();
        }
        updateGroupAndNotify(group);
    }

    public void removeGroup(long gid) {
        try {
            // deleteById on an id with no row deletes nothing but still sends the removed
            // notification.
            deleteById(gid);
            notifyChanged(gid, 1);
        } catch (SQLException e) {
            MLog.d(TAG, e.getMessage());
        }
    }

    public void removeGroupIfNotMember(long gid) {
        IMGroup group = getGroupById(gid);
        // Groups the user still belongs to are kept; only left or non-member groups are deleted.
        if (group != null && !group.isGroupMember()) {
            removeGroup(gid);
        }
    }

    /**
     * Lower-case MD5 over the ids of the user's groups, ascending, 8 bytes each (the server
     * computes the same); "" when the user has no group.
     */
    public String groupsHashCode() {
        List<Long> ids = new ArrayList<Long>();
        // getMyGroup returns an empty list on failure, so a failed query also yields "".
        for (IMGroup group : getMyGroup()) {
            ids.add(group.groupId);
        }
        String hashCode = hashCodeForIds(ids);
        return hashCode == null ? "" : hashCode;
    }

    /**
     * The same hash over a group's member ids; null when the group or its members are unknown.
     */
    public String groupMembersHashCode(long gid) {
        IMGroup group = getGroupById(gid);
        // An unknown group gives null without hashing, and so does a group whose member list is
        // null or empty.
        return group == null ? null : hashCodeForIds(group.getMemberIDs());
    }

    private static String hashCodeForIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        // The ids are copied before sorting so the caller's list keeps its order. Because of the
        // sort, the same set of ids always gives the same hash whatever order it arrives in.
        List<Long> sorted = new ArrayList<Long>(ids);
        Collections.sort(sorted);
        // Each id takes a fixed 8-byte slot. For ids 7 and 3, the sorted list [3, 7] fills a
        // 16-byte array, with 3 at offset 0 and 7 at offset 8.
        byte[] byteData = new byte[sorted.size() * 8];
        for (int i = 0; i < sorted.size(); i++) {
            ByteArrayUtil.putLong(sorted.get(i), byteData, i * 8);
        }
        return MD5.getMD5(byteData).toLowerCase(Locale.getDefault());
    }

    private static List<Long> changeIds(List<Long> current, List<ZHIMLightUser> added,
                                        List<ZHIMLightUser> removed) {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (current != null) {
            ids.addAll(current);
        }
        // The contains check keeps the list free of duplicates when an added id is already
        // present.
        for (ZHIMLightUser user : added) {
            if (!ids.contains(user.getUid())) {
                ids.add(user.getUid());
            }
        }
        for (ZHIMLightUser user : removed) {
            // Long.valueOf makes this remove(Object), so the id itself is removed rather than the
            // element at that index. An id that is not in the list is ignored.
            ids.remove(Long.valueOf(user.getUid()));
        }
        return ids;
    }

    private static void prepare(IMGroup group) {
        // ch_name follows the current name and becomes null when the name is null.
        group.chName = group.groupName == null ? null : PinYin.getPinYin(group.groupName);
    }

    private static void storeUnknownUsers(List<ZHUserVCardLite> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        UserDao userDao = DatabaseHelper.getHelper().getUserDao();
        for (ZHUserVCardLite user : users) {
            // Only users with no row yet are inserted; existing user rows are not refreshed from
            // this card.
            if (userDao.getUserById(user.getUid()) == null) {
                try {
                    userDao.insert(user);
                } catch (SQLException e) {
                    MLog.d(TAG, e.getMessage());
                }
            }
        }
    }

    private void notifyChanged(long gid, int type) {
        // Observers of this one group's URI receive the change type.
        DataResolver.instance().notifyChange(IMUri.getGroupUri(gid), new IMChange(type));
    }

    private void notifyAllChanged() {
        DataResolver.instance().notifyChange(IMUri.URI_GROUP_ALL, new IMChange(0));
    }
}
