/*
 * Stores one chat group as an ORMLite row and fills it from server group-property protobuf
 * messages. updateWithProperty copies the fields that are present, builds a fallback name and
 * avatar when the server sends none, and rewrites the blob columns that hold the member, tribe,
 * admin, mute and business-tag lists. Each blob has an in-memory cache that its getter fills
 * lazily. The member and tribe caches are cleared by invalidateMembers and invalidateTribes, and
 * the other caches are reset whenever their bytes are rewritten. Member edits change the cached
 * member list and then call trySaveMembers, which re-encodes the blob and, while the default-name
 * flag is set, rebuilds the name from member nicknames read from the user table.
 */
package com.dratera.improtocol.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.R;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.proto.group.ZHTribeProto;
import com.dratera.improtocol.proto.store.ZHGroupMemsStoreProto;
import com.dratera.improtocol.proto.store.ZHTribesStoreProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.utils.DataPropertiesHelper;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.util.ByteUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps instances to the "group" table, with GroupDao as the DAO class that ORMLite creates for it.
 */
@DatabaseTable(tableName = IMGroup.TABLE_NAME, daoClass = GroupDao.class)
public class IMGroup extends OrmDto {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "group";

    /**
     * Column names shared by the annotations below, so changing a value renames the stored column
     * for every query that uses the constant.
     */
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String AVATAR_URL = "avatar_url";
    public static final String MAX_MEMBER_COUNT = "max_member_count";
    /**
     * Joins business tags in getBusTagsInString, for example ["a","b"] becomes "a,b".
     */
    private static final String SEPARATOR_OF_TYPE = ",";
    public static final String LAST_MESSAGE = "last_msg";
    public static final String TOP_TIME = "top_time";
    public static final String MESSAGE_NOTIFY = "msg_notify";
    public static final String GROUP_PROFILE = "profile";
    public static final String GROUP_HOST_ID = "group_host_id";
    public static final String GROUP_ADMIN_IDS = "group_admin_ids";
    public static final String GROUP_MUTE_IDS = "group_mute_ids";
    public static final String GROUP_RULE = "rule";
    public static final String GROUP_BULLETIN = "group_bulletin";
    public static final String GROUP_BULLETIN_TIME = "group_bulletin_time";
    public static final String GROUP_ATTRIBUTE = "group_attribute";
    public static final String GROUP_MEMBERS = "members";
    public static final String GROUP_TRIBES = "tribes";
    public static final String GROUP_BUSINESS = "business_tags";
    public static final String GROUP_AERA = "aera";
    public static final String GROUP_TYPE = "type";
    public static final String GROUP_INTRO = "intro";
    public static final String GROUP_PRIVACY = "privacy";
    public static final String GROUP_AUTH_TYPE = "auth_type";
    public static final String GROUP_MUTE_TYPE = "group_mute_type";

    /**
     * Primary key column (id = true), so ORMLite identifies each row by this value.
     */
    @DatabaseField(id = true, columnName = IMGroup.GROUP_ID)
    public long groupId;
    @DatabaseField(columnName = IMGroup.GROUP_NAME)
    public String groupName;
    @DatabaseField(columnName = "ch_name")
    public String chName;

    /**
     * A generated name uses at most 4 nicknames and 10 characters; longer text keeps 9 characters
     * and gets a trailing ellipsis, so the result is still 10 characters long.
     */
    private static final int GROUP_DEFAULT_NAME_MAX_COUNT = 4;
    private static final int GROUP_DEFAULT_NAME_MAX_LEN = 10;
    private static final int GROUP_AVATAR_MAX_COUNT = 9;

    // This name will be displayed when group name is empty, and default
    // avatar will be displayed when avatar url is empty.
    @DatabaseField(columnName = IMGroup.AVATAR_URL)
    public String avatarUrl;
    /**
     * Persisted bit field that holds the GROUP_IS_* and GROUP_NOT_GROUP_MEMBER flags, read and
     * written only through the bit-mask accessors below.
     */
    @DatabaseField(columnName = IMGroup.GROUP_ATTRIBUTE)
    public int groupAttribute;
    @DatabaseField(columnName = IMGroup.GROUP_HOST_ID)
    public long groupHostId;
    /**
     * Admin ids as a list serialized by ByteUtil; getAdminIds decodes it and keeps the result in
     * adminIds until saveAdminIds or updateWithProperty resets that cache.
     */
    @DatabaseField(columnName = IMGroup.GROUP_ADMIN_IDS, dataType = DataType.BYTE_ARRAY)
    public byte[] byteAdminIds;
    /**
     * Mute ids, stored and cached the same way as the admin ids, through getMuteIds, saveMuteIds
     * and the muteIds cache.
     */
    @DatabaseField(columnName = IMGroup.GROUP_MUTE_IDS, dataType = DataType.BYTE_ARRAY)
    public byte[] byteMuteIds;
    @DatabaseField(columnName = IMGroup.MAX_MEMBER_COUNT)
    public int maxMemberCount;
    @DatabaseField(columnName = IMGroup.LAST_MESSAGE)
    public String lastMsg;
    /**
     * Starts as true, so the first setMsgNotifyEnabled(true) on a new object changes nothing and
     * sends no feed notification.
     */
    @DatabaseField(columnName = IMGroup.MESSAGE_NOTIFY)
    public boolean msgNotify = true;
    @DatabaseField(columnName = IMGroup.GROUP_PROFILE)
    public String profile;
    /**
     * -1 means not pinned; otherwise it holds the System.currentTimeMillis() value written by
     * setImUserTop(true).
     */
    @DatabaseField(columnName = IMGroup.TOP_TIME)
    public long topTime = -1;

    @DatabaseField(columnName = IMGroup.GROUP_RULE)
    public String rule;
    @DatabaseField(columnName = IMGroup.GROUP_BULLETIN)
    public String bulletin;
    @DatabaseField(columnName = IMGroup.GROUP_AERA)
    public String area;
    @DatabaseField(columnName = IMGroup.GROUP_BULLETIN_TIME)
    public long bulletinTime;
    @DatabaseField(columnName = IMGroup.GROUP_PRIVACY)
    public int privacy;
    @DatabaseField(columnName = IMGroup.GROUP_AUTH_TYPE)
    public int auth_type;
    /**
     * Set from the property's one-click command and reset to -1 when the property carries none.
     */
    @DatabaseField(columnName = IMGroup.GROUP_MUTE_TYPE)
    public long muteType = -1;

    /**
     * Encoded ZHGroupMemsStore bytes, or null when the group has no members; getMembers decodes
     * them into the mMems cache.
     */
    @DatabaseField(columnName = IMGroup.GROUP_MEMBERS, dataType = DataType.BYTE_ARRAY)
    public byte[] members;

    /**
     * Business tags as a list of strings serialized by ByteUtil, read back through getBusTags.
     */
    @DatabaseField(columnName = IMGroup.GROUP_BUSINESS, dataType = DataType.BYTE_ARRAY)
    public byte[] businesses;

    /**
     * Encoded ZHTribesStore bytes, or null when there are none; getTribes decodes them into
     * mTribes.
     */
    @DatabaseField(columnName = IMGroup.GROUP_TRIBES, dataType = DataType.BYTE_ARRAY)
    public byte[] tribes;

    /**
     * Not a database column. Each constructor fills it with two label/code pairs, public first and
     * then private, which setPrivacy and getPrivacy search in both directions.
     */
    private final ArrayList<Pair<String,Integer>> mPrivacyList = new ArrayList<Pair<String,Integer>>();

    /**
     * Flag bits inside groupAttribute. Bit 0 marks a generated name, bit 1 marks that the current
     * user is not a member, bit 2 marks a generated avatar and bit 3 (GROUP_IS_LINK_DISABLE) marks
     * links as off. For example, 5 (0b0101) means a generated name and avatar, a member, and links
     * on.
     */
    public static final int GROUP_IS_USING_DEFAULT_NAME = 1 << 0; // flag to tell whether we should use group real value or create
                                                     // from names. 1: yes, 0: no
    public static final int GROUP_NOT_GROUP_MEMBER = 1 << 1; // flag to tell whether current user belong to group
    public static final int GROUP_IS_USING_DEFAULT_AVATAR = 1 << 2; // flag to tell whether we should use group real value or
                                                         // create from names. 1: yes, 0: no
    public static final int GROUP_IS_LINK_DISABLE = 1 << 3;

    /**
     * Privacy codes stored in privacy. isPublic tests for 0, and setPrivacy stores -1 when a label
     * matches neither code.
     */
    public static final int GROUP_PUBLIC = 0;
    public static final int GROUP_PRIVATE = 2;

    /**
     * Passed as sortType to preContactsWithCount to choose which user-DAO query returns the users.
     */
    public static final int GROUP_SORT_TYPE_JOINED_TIME = 0;
    public static final int GROUP_SORT_TYPE_NICK_NAME = 1;

    public static final int MUTE_ALL = 1;
    public static final int MUTE_NONE = 2;

    /**
     * No-arg constructor used for rows that are not built from a property, so it must fill the
     * privacy table as well.
     */
    public IMGroup() {
        InitPrivacyList();
    }

    /**
     * updateWithProperty may run before InitPrivacyList because mPrivacyList is already created by
     * its initializer and the update never reads it.
     */
    public IMGroup(ZHGroupPropertyProto.ZHGroupProperty property) {
        this.updateWithProperty(property);
        InitPrivacyList();
    }

    private void InitPrivacyList(){
        Pair<String,Integer> mPrivacyOpened;
        Pair<String,Integer> mPrivacyCloseed;
        mPrivacyOpened = new Pair<String, Integer>("公开",IMGroup.GROUP_PUBLIC);
        mPrivacyCloseed = new Pair<String, Integer>("私有",IMGroup.GROUP_PRIVATE);
        mPrivacyList.add(mPrivacyOpened);
        mPrivacyList.add(mPrivacyCloseed);
    }

    /**
     * Merges a server property into this object. Scalar fields change only when present. The name,
     * avatar, blob columns and muteType are always rewritten. The members and tribes are replaced,
     * not merged, and their caches are cleared.
     */
    public void updateWithProperty(ZHGroupPropertyProto.ZHGroupProperty property) {
        if (property.hasGroupId()) {
            groupId = property.getGroupId();
        }
        // groupId is assigned above first, so the feed notification raised by setMsgNotifyEnabled
        // uses the new id.
        if (property.hasEnableAPNS()) {
            setMsgNotifyEnabled(property.getEnableAPNS());
        }
        if (!StringUtil.isNullOrEmpty(property.getName())) {
            setName(property.getName());
            setUsingDefaultName(false);
        } else {
            // compose group name from the other members' nicknames
            List<ZHUserVCardLiteProto.ZHUserVCardLite> mems = property.getMembersList();
            // With no members listed, the old name stays, but the default-name flag is still set
            // below.
            if (mems != null && mems.size() > 0) {
                // count is capped by the full member list, which includes the current user. With 6
                // members it is 4; with 3 members including self, only 2 names are appended and
                // the loop simply runs out.
                int count = mems.size();
                if (count > GROUP_DEFAULT_NAME_MAX_COUNT)
                    count = GROUP_DEFAULT_NAME_MAX_COUNT;

                StringBuilder strBuilder = new StringBuilder();
                int i = 0;
                for (ZHUserVCardLiteProto.ZHUserVCardLite vcardLite : mems) {
                    if (i >= count)
                        break;

                    // The current user is skipped and i counts only appended names. For members
                    // self, B, C, D, E, F the name is built from B, C, D and E.
                    if (vcardLite.getUid() != AppPreference.getInstance()
                            .getUserID()) {
                        if (i != 0) {
                            strBuilder.append("、");
                        }
                        strBuilder.append(vcardLite.getNickname());
                        i++;
                    }
                }

                // For example, a 14-character join keeps its first 9 characters and appends "…",
                // giving 10 characters. If the only member is the current user, the name becomes
                // an empty string.
                if (strBuilder.length() > GROUP_DEFAULT_NAME_MAX_LEN)
                    setName(strBuilder.substring(0,
                            GROUP_DEFAULT_NAME_MAX_LEN - 1)
                            + "…");
                else
                    setName(strBuilder.toString());
            }

            setUsingDefaultName(true);
        }

        if (property.hasAvatarUrl()) {
            avatarUrl = property.getAvatarUrl();
            setUsingDefaultAvatar(false);
        } else {
            // The fallback avatar URL depends on groupId, so it must be computed after groupId is
            // assigned at the top of this method.
            avatarUrl = IMServerConfig.groupAvatarDefaultUrl(groupId,
                    AppPreference.getInstance().getUserID());
            setUsingDefaultAvatar(true);
        }

        if (property.hasOwner()) {
            groupHostId = property.getOwner();
        }
        if (property.hasMaxMemberCount()) {
            maxMemberCount = property.getMaxMemberCount();
        }
        if (property.hasProfile()) {
            profile = property.getProfile();
        }
        if (property.hasEnableLink()) {
            setGroupLinkEnabled(property.getEnableLink());
        }
        // The cached tag list is dropped so the next getBusTags call decodes the freshly written
        // bytes, not the old ones.
        busTags = null;
        if (property.getBusTagsList() != null) {
            businesses = ByteUtil.serialize(property.getBusTagsList());
        } else {
            businesses = null;
        }
        // Same cache reset for admin ids before byteAdminIds is rewritten.
        adminIds = null;
        if (property.getAdminsList() != null) {
            byteAdminIds = ByteUtil.serialize(property.getAdminsList());
        } else {
            byteAdminIds = null;
        }

        if (property.hasOneClickCmd()) {
            muteType = property.getOneClickCmd();
        }else {
            muteType = -1;
        }

        // Same cache reset for mute ids before byteMuteIds is rewritten.
        muteIds = null;
        if (property.getMutesList() != null) {
            byteMuteIds = ByteUtil.serialize(property.getMutesList());
        } else {
            byteMuteIds = null;
        }
        if (property.hasPrivacy()) {
            privacy = property.getPrivacy();
        }

        if (property.hasAuthType()) {
            auth_type = property.getAuthType();
        }

        // Members are re-encoded from the vcards, and every member gets the time of this update as
        // its joined time, not a server value.
        updateMembers(property.getMembersList());
        updateTribes(property.getRelatedTribesList());
    }

    /**
     * Only assigns the name; callers set or clear the default-name flag themselves, as
     * updateWithProperty does.
     */
    public void setName(String name) {
        groupName = name;
    }

    /**
     * Compares the owner with AppPreference.getUserID(); isAdmin falls back to this check.
     */
    public boolean isCreatedBySelf() {
        return groupHostId == AppPreference.getInstance().getUserID();
    }

    public boolean isUsingDefaultName() {
        return (groupAttribute & GROUP_IS_USING_DEFAULT_NAME) > 0;
    }

    public void setUsingDefaultName(boolean isDefault) {
        if (isDefault)
            groupAttribute |= GROUP_IS_USING_DEFAULT_NAME;
        else
            groupAttribute &= ~GROUP_IS_USING_DEFAULT_NAME;
    }

    /**
     * The bit is inverted: 0 means member, so a fresh groupAttribute of 0 counts the current user
     * as a member.
     */
    public boolean isGroupMember() {
        return (groupAttribute & GROUP_NOT_GROUP_MEMBER) == 0;
    }

    public void setIsGroupMember(boolean isMember) {
        if (isMember)
            groupAttribute &= ~GROUP_NOT_GROUP_MEMBER;
        else
            groupAttribute |= GROUP_NOT_GROUP_MEMBER;
    }

    public boolean isUsingDefaultAvatar() {
        return (groupAttribute & GROUP_IS_USING_DEFAULT_AVATAR) != 0;
    }

    public void setUsingDefaultAvatar(boolean isDefault) {
        if (isDefault)
            groupAttribute |= GROUP_IS_USING_DEFAULT_AVATAR;
        else
            groupAttribute &= ~GROUP_IS_USING_DEFAULT_AVATAR;
    }

    /**
     * Also inverted: the link counts as enabled while bit 3 is clear.
     */
    public boolean isGroupLinkEnabled() {
        return (groupAttribute & GROUP_IS_LINK_DISABLE) == 0;
    }

    public void setGroupLinkEnabled(boolean enabled) {
        if (enabled)
            groupAttribute &= ~GROUP_IS_LINK_DISABLE;
        else
            groupAttribute |= GROUP_IS_LINK_DISABLE;
    }

    public boolean msgNotifyEnabled() {
        return msgNotify;
    }

    /**
     * The message-feed DAO is told only when the value actually changes, so repeated calls with
     * the same value do nothing.
     */
    public void setMsgNotifyEnabled(boolean enabled) {
        if (msgNotify != enabled) {
            msgNotify = enabled;
            DatabaseHelper.getHelper().getMsgFeedDao()
                    .notifyChanged(groupId, 2);
        }
    }

    /**
     * Looks up the owner in the user table. Any exception from the lookup or from reading the
     * nickname is printed and null is returned.
     */
    public String getHostUserName() {
        String nickname = null;
        try {
            IMUser imUser = DatabaseHelper.getHelper().getUserDao()
                    .queryForId(groupHostId);
            nickname = imUser.nickname;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * Joins nicknames with the ideographic comma "、". For example, "Ann" and "Bo" give "Ann、Bo".
     * An empty or null list gives the localized default group name.
     */
    public String defaultNicknameInContacts(List<IMUser> contacts) {

        StringBuilder strBuilder = new StringBuilder();
        if (contacts != null) {
            boolean isFirst = true;
            for (IMUser user : contacts) {
                if (isFirst)
                    isFirst = false;
                else
                    strBuilder.append("、");

                strBuilder.append(user.nickname);
            }
        }

        // Cuts at index 9 and appends "…", so an overlong result is exactly 10 characters.
        if (strBuilder.length() > GROUP_DEFAULT_NAME_MAX_LEN) {
            strBuilder.delete(GROUP_DEFAULT_NAME_MAX_LEN - 1,
                    strBuilder.length());
            strBuilder.append("…");
        }

        // The resource fallback is checked after truncation, so it is never shortened.
        if (strBuilder.length() == 0) {
            strBuilder.append(IMService.APP_CONTEXT
                    .getString(R.string.group_default_name));
        }
        return strBuilder.toString();
    }

    /**
     * Up to 4 other members, requested in stored order through the joined-time query with minimal
     * user properties, then joined and truncated as in defaultNicknameInContacts.
     */
    public String defaultName() {
        List<IMUser> users = preContactsWithCount(GROUP_DEFAULT_NAME_MAX_COUNT,
                IMGroup.GROUP_SORT_TYPE_JOINED_TIME,
                DataPropertiesHelper.USER_MIN_PROPERTIES, false);
        return defaultNicknameInContacts(users);
    }

    /**
     * Lists of up to 9 users are joined whole; longer lists are first trimmed to their first 8
     * entries. Either way, truncation limits the result to 10 characters.
     */
    public String defaultNicknameWhithinContacts(List<IMUser> contacts) {
        if (contacts.size() <= 9) {
            return defaultNicknameInContacts(contacts);
        } else {
            return defaultNicknameInContacts(contacts.subList(0, 8));
        }
    }

    /**
     * Replaces the member blob with one entry per vcard, each stamped with the current time. An
     * empty or null list clears the blob, and the cache is dropped so getMembers decodes again.
     */
    public void updateMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> users) {
        if (users != null && users.size() > 0) {
            ArrayList<ZHGroupMemsStoreProto.ZHGroupMember> gMems = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
            for (ZHUserVCardLiteProto.ZHUserVCardLite user : users) {
                ZHGroupMemsStoreProto.ZHGroupMember mem = ZHGroupMemsStoreProto.ZHGroupMember
                        .newBuilder().setUserId(user.getUid())
                        .setJoinedTime(new Date().getTime()).build();

                gMems.add(mem);
            }

            ZHGroupMemsStoreProto.ZHGroupMemsStore store = ZHGroupMemsStoreProto.ZHGroupMemsStore
                    .newBuilder().addAllMembers(gMems).build();
            members = store.toByteArray();
        } else {
            members = null;
        }
        invalidateMembers();
    }
    
    /**
     * Like updateMembers, but stores the given member records as they are, keeping their own
     * joined times.
     */
    public void updateMembersEx(List<ZHGroupMemsStoreProto.ZHGroupMember> users) {
        if (users != null && users.size() > 0) {
            ZHGroupMemsStoreProto.ZHGroupMemsStore store = ZHGroupMemsStoreProto.ZHGroupMemsStore
                    .newBuilder().addAllMembers(users).build();
            members = store.toByteArray();
        } else {
            members = null;
        }
        invalidateMembers();
    }    

    /**
     * Linear scan of the decoded members, returning the first entry with a matching user id, or
     * null when there is no match or no member list.
     */
    public ZHGroupMemsStoreProto.ZHGroupMember getMemberById(long uid) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        ZHGroupMemsStoreProto.ZHGroupMember member = null;
        if (members != null) {
            for (ZHGroupMemsStoreProto.ZHGroupMember mem : members) {
                if (mem.getUserId() == uid) {
                    member = mem;
                    break;
                }
            }
        }

        return member;
    }

    public boolean containMember(long uid) {
        return getMemberById(uid) != null;
    }

    /**
     * Adding the current user also clears the not-member bit. An id that is already present
     * changes nothing else and does not save.
     */
    public void addMember(long uid) {
        if (uid == AppPreference.getInstance().getUserID()) {
            // it's me
            setIsGroupMember(true);
        }
        if (getMemberById(uid) == null) {
            List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
            // getMembers returns null while the blob is empty, so a fresh list is created. It
            // becomes the cache through mMems before trySaveMembers encodes it.
            if (members == null) {
                members = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
            }

            ZHGroupMemsStoreProto.ZHGroupMember mem = ZHGroupMemsStoreProto.ZHGroupMember
                    .newBuilder().setUserId(uid)
                    .setJoinedTime(new Date().getTime()).build();
            members.add(mem);

            mMems = members;
            trySaveMembers();
        }
    }

    public void addMember(ZHUserVCardLiteProto.ZHUserVCardLite user) {
        if (user != null)
            addMember(user.getUid());
    }

    /**
     * Adds each new id with the current time and saves once at the end. When a cached list already
     * exists, members is that same list, so later getMemberById checks in the loop see earlier
     * additions.
     */
    public void addMembersWithIds(List<Long> users) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        boolean needSave = false;
        for (long uid : users) {
            if (uid == AppPreference.getInstance().getUserID()) {
                // it's me
                setIsGroupMember(true);
            }
            if (this.getMemberById(uid) == null) {
                if (members == null) {
                    members = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
                }

                ZHGroupMemsStoreProto.ZHGroupMember mem = ZHGroupMemsStoreProto.ZHGroupMember
                        .newBuilder().setUserId(uid)
                        .setJoinedTime(new Date().getTime()).build();
                members.add(mem);
                needSave = true;
            }
        }

        if (needSave) {
            mMems = members;
            trySaveMembers();
        }
    }

    /**
     * Same as addMembersWithIds, but takes the ids from vcards, so every element must be non-null.
     */
    public void addMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> users) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        boolean needSave = false;
        for (ZHUserVCardLiteProto.ZHUserVCardLite user : users) {
            if (user.getUid() == AppPreference.getInstance().getUserID()) {
                // it's me
                setIsGroupMember(true);
            }
            if (getMemberById(user.getUid()) == null) {
                if (members == null) {
                    members = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
                }

                ZHGroupMemsStoreProto.ZHGroupMember mem = ZHGroupMemsStoreProto.ZHGroupMember
                        .newBuilder().setUserId(user.getUid())
                        .setJoinedTime(new Date().getTime()).build();
                members.add(mem);
                needSave = true;
            }
        }

        if (needSave) {
            mMems = members;
            trySaveMembers();
        }
    }

    /**
     * getMembers returns the cached list itself, so the in-place remove below already updates
     * mMems. trySaveMembers then re-encodes it and may rebuild the default name.
     */
    public void removeMember(long uid) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        boolean needSave = false;
        if (members != null) {
            ZHGroupMemsStoreProto.ZHGroupMember existedMem = null;
            for (ZHGroupMemsStoreProto.ZHGroupMember mem : members) {
                if (mem.getUserId() == uid) {
                    existedMem = mem;
                    break;
                }
            }
            if (existedMem != null) {
                // Removing the current user marks the group as no longer joined.
                if (uid == AppPreference.getInstance().getUserID()) {
                    setIsGroupMember(false);
                }
                members.remove(existedMem);
                needSave = true;

            }
        }

        if (needSave)
            trySaveMembers();
    }

    /**
     * Removes each listed id that is present, clearing the membership bit if the current user is
     * among them, and saves once if anything was removed.
     */
    public void removeMembers(List<Long> usrIds) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        boolean needSave = false;
        if (members != null) {
            for (long uid : usrIds) {
                ZHGroupMemsStoreProto.ZHGroupMember existedMem = null;
                for (ZHGroupMemsStoreProto.ZHGroupMember mem : members) {
                    if (mem.getUserId() == uid) {
                        existedMem = mem;
                        break;
                    }
                }
                if (existedMem != null) {
                    if (uid == AppPreference.getInstance().getUserID()) {
                        setIsGroupMember(false);
                    }
                    try {
                        members.remove(existedMem);
                    } catch (Exception e) {

                    }
                    needSave = true;
                }
            }

        }

        if (needSave)
            trySaveMembers();
    }

    /**
     * Sends a process-local broadcast carrying this group's id under the "gid" extra.
     */
    private void handleUserRejoinGroup(long groupId) {
        Intent intent = new Intent(
                "com.dratera.zhislandim.android.intent.action.GET_GROUP_PROPERTY");
        intent.putExtra("gid", groupId);
        LocalBroadcastManager.getInstance(IMService.APP_CONTEXT).sendBroadcast(intent);

    }

    /**
     * Applies removals first and then additions to the same cached list, saving once if either
     * changed it.
     */
    public void changeMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> addedUsers,
            List<ZHUserVCardLiteProto.ZHUserVCardLite> removedUsers) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        boolean needSave = false;

        if (removedUsers != null && members != null) {
            for (ZHUserVCardLiteProto.ZHUserVCardLite vcardLite : removedUsers) {
                for (ZHGroupMemsStoreProto.ZHGroupMember mem : members) {
                    if (mem.getUserId() == vcardLite.getUid()) {
                        if (mem.getUserId() == AppPreference.getInstance()
                                .getUserID()) {
                            setIsGroupMember(false);
                        }
                        // The loop breaks right after removing, so the for-each iterator is not
                        // advanced over the changed list, which would throw
                        // ConcurrentModificationException.
                        members.remove(mem);
                        needSave = true;
                        break;
                    }
                }
            }
        }

        if (addedUsers != null) {
            for (ZHUserVCardLiteProto.ZHUserVCardLite user : addedUsers) {
                // Seeing the current user among the added users marks membership and sends the
                // group-property broadcast, even when that user is already listed.
                if (user.getUid() == AppPreference.getInstance().getUserID()) {
                    setIsGroupMember(true);
                    handleUserRejoinGroup(this.groupId);
                }
                if (getMemberById(user.getUid()) == null) {
                    if (members == null) {
                        members = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
                    }

                    ZHGroupMemsStoreProto.ZHGroupMember mem = ZHGroupMemsStoreProto.ZHGroupMember
                            .newBuilder().setUserId(user.getUid())
                            .setJoinedTime(new Date().getTime()).build();
                    members.add(mem);
                    needSave = true;
                }
            }
        }

        if (needSave) {
            mMems = members;
            trySaveMembers();
        }
    }

    /**
     * Drops only the decoded cache; the next getMembers call decodes the members blob again.
     */
    public void invalidateMembers() {
        mMems = null;
    }

    public int getMemberCount() {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        return members == null ? 0 : members.size();
    }

    /**
     * Returns null, not an empty list, when there are no members.
     */
    public ArrayList<Long> getMemberIDs() {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        ArrayList<Long> ids = null;
        if (members != null && members.size() > 0) {
            ids = new ArrayList<Long>(members.size());
            for (ZHGroupMemsStoreProto.ZHGroupMember member : members) {
                ids.add(member.getUserId());
            }
        }
        return ids;
    }

    private List<ZHGroupMemsStoreProto.ZHGroupMember> mMems = null;

    /**
     * Decodes the blob once and caches it. On a parse failure, mMems stays null and this returns
     * null, just as when the blob is empty.
     */
    public List<ZHGroupMemsStoreProto.ZHGroupMember> getMembers() {
        if (mMems == null && members != null) {
            try {
                ZHGroupMemsStoreProto.ZHGroupMemsStore store = ZHGroupMemsStoreProto.ZHGroupMemsStore
                        .parseFrom(members);
                // Copied into an ArrayList because protobuf repeated-field lists cannot be
                // modified, and the add and remove methods change this list in place.
                mMems = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>(
                        store.getMembersList());
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return mMems;
    }

    /**
     * All members including the current user, through the nickname-sorted query with mid-level
     * user properties.
     */
    public List<IMUser> allMembersSortByName() {
        return preContactsWithCount(getMemberCount(),
                IMGroup.GROUP_SORT_TYPE_NICK_NAME,
                DataPropertiesHelper.USER_MID_PROPERTIES, true);
    }

    /**
     * Same as allMembersSortByName, but without the current user. Because count is the full member
     * count, the loop simply runs out of other members.
     */
    public List<IMUser> allMembersSortByNameNotIncludeMe() {
        return preContactsWithCount(getMemberCount(),
                IMGroup.GROUP_SORT_TYPE_NICK_NAME,
                DataPropertiesHelper.USER_MID_PROPERTIES, false);
    }

    /**
     * Collects up to count user ids and loads them from the user DAO, or returns null when there
     * is no member list. For example, with 5 members including self, count 5 and includeMe, the
     * ids are self plus the 4 others.
     */
    public List<IMUser> preContactsWithCount(int count, int sortType, Iterable<String> properties,
                                             boolean includeMe) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        if (members != null) {
            if (count > members.size())
                count = members.size();

            ArrayList<Long> userIds = new ArrayList<Long>(count);
            int i = 0;
            // The current user's id is put first and counts toward count, whether or not it
            // appears in the member list.
            if (includeMe) {
                userIds.add(AppPreference.getInstance().getUserID());
                i++;
            }
            for (ZHGroupMemsStoreProto.ZHGroupMember mem : members) {
                if (i >= count)
                    break;

                // The current user is always skipped here, so it is never added twice when
                // includeMe is set.
                if (mem.getUserId() == AppPreference.getInstance().getUserID()) {
                    continue;
                }
                userIds.add(mem.getUserId());
                i++;
            }

            // GROUP_SORT_TYPE_JOINED_TIME uses getUsersInIdOrder on the ids as collected; any
            // other value uses getUsersInList.
            return sortType == GROUP_SORT_TYPE_JOINED_TIME ? DatabaseHelper
                    .getHelper().getUserDao()
                    .getUsersInIdOrder(userIds, -1, properties) : DatabaseHelper
                    .getHelper().getUserDao()
                    .getUsersInList(userIds, -1L, true, properties);
        }
        return null;
    }

    /**
     * Encodes mMems back into the members column; a null or empty cache clears the column. It must
     * follow every in-place change to the cached list, or the change is never persisted.
     */
    private void trySaveMembers() {
        if (mMems != null) {
            if (mMems.size() > 0) {
                ZHGroupMemsStoreProto.ZHGroupMemsStore store = ZHGroupMemsStoreProto.ZHGroupMemsStore
                        .newBuilder().addAllMembers(mMems).build();
                members = store.toByteArray();
            } else
                members = null;
        } else
            members = null;
        // group name depended on members, we need to update name as well
        if (isUsingDefaultName()) {
            // defaultName queries the user table through preContactsWithCount, so every save of a
            // group with a generated name also reads the database.
            setName(defaultName());
        }
    }

    /**
     * Replaces the tribe blob, or clears it for an empty or null list, and drops the decoded
     * cache.
     */
    public void updateTribes(List<ZHTribeProto.ZHTribe> tribes) {
        if (tribes != null && tribes.size() > 0) {
            ZHTribesStoreProto.ZHTribesStore store = ZHTribesStoreProto.ZHTribesStore
                    .newBuilder().addAllTribes(tribes).build();
            this.tribes = store.toByteArray();
        } else {
            this.tribes = null;
        }
        invalidateTribes();
    }

    private List<ZHTribeProto.ZHTribe> mTribes = null;

    /**
     * Decoded once and cached like getMembers; a parse failure leaves the result null.
     */
    public List<ZHTribeProto.ZHTribe> getTribes() {
        if (mTribes == null && tribes != null) {
            try {
                ZHTribesStoreProto.ZHTribesStore store = ZHTribesStoreProto.ZHTribesStore
                        .parseFrom(tribes);
                mTribes = new ArrayList<ZHTribeProto.ZHTribe>(
                        store.getTribesList());
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return mTribes;
    }

    private List<String> busTags = null;

    /**
     * Unchecked cast of whatever ByteUtil returns; the result stays cached until SaveBusAbilities
     * or updateWithProperty clears busTags.
     */
    public List<String> getBusTags() {
        if (busTags == null && businesses != null) {
            busTags = (List<String>) ByteUtil.deserialize(businesses);
        }
        return busTags;
    }

    private List<Long> adminIds = null;

    /**
     * Accepts the decoded object only if it is an ArrayList, and turns an empty list into null, so
     * callers test only for null.
     */
    public List<Long> getAdminIds() {
        if (adminIds == null && byteAdminIds != null) {
            Object obj = ByteUtil.deserialize(byteAdminIds);
            if (obj instanceof ArrayList) {
                adminIds = (ArrayList) obj;
                if (adminIds.size() < 1)
                    adminIds = null;
            }
        }
        return adminIds;
    }

    /**
     * Checks the admin list against AppPreference.getProxyUseId(); otherwise the result falls back
     * to whether the owner id equals getUserID().
     */
    public boolean isAdmin() {
        List<Long> adminIds = getAdminIds();
        if (adminIds != null
                && adminIds.contains(AppPreference.getInstance()
                        .getProxyUseId())) {
            return true;
        }
        return isCreatedBySelf();
    }

    private List<Long> muteIds = null;

    /**
     * Decodes mute ids with the same ArrayList check and the same empty-to-null rule as
     * getAdminIds.
     */
    public List<Long> getMuteIds() {
        if (muteIds == null && byteMuteIds != null) {
            Object obj = ByteUtil.deserialize(byteMuteIds);
            if (obj instanceof ArrayList) {
                muteIds = (ArrayList) obj;
                if (muteIds.size() < 1)
                    muteIds = null;
            }
        }
        return muteIds;
    }

    /**
     * Joins the tags with SEPARATOR_OF_TYPE and no trailing separator; no tags gives "".
     */
    public String getBusTagsInString() {
        String types = "";
        List<String> tags = getBusTags();
        if (tags != null && tags.size() > 0) {
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                types += tags.get(i);
                if (i != size - 1)
                    types += SEPARATOR_OF_TYPE;
            }
        }
        return types;
    }

    /**
     * A null list leaves the stored tags unchanged; otherwise the cache is cleared and the bytes
     * are rewritten.
     */
    public void SaveBusAbilities(List<String> aList) {
        if (aList != null) {
            busTags = null;
            businesses = ByteUtil.serialize(aList);
        }
    }

    /**
     * Unlike SaveBusAbilities, a null list clears the stored admin ids.
     */
    public void saveAdminIds(List<Long> aList) {
        adminIds = null;
        byteAdminIds = null;
        if (aList != null) {
            byteAdminIds = ByteUtil.serialize(aList);
        }
    }

    /**
     * A null list clears the stored mute ids as well; otherwise the new list is serialized.
     */
    public void saveMuteIds(List<Long> aList) {
        muteIds = null;
        byteMuteIds = null;
        if (aList != null) {
            byteMuteIds = ByteUtil.serialize(aList);
        }
    }

    public int getTribesCount() {
        List<ZHTribeProto.ZHTribe> tribes = getTribes();
        return tribes == null ? 0 : tribes.size();
    }

    public boolean hasRelatedTribe() {
        return getTribesCount() > 0;
    }

    public void invalidateTribes() {
        mTribes = null;
    }

    public boolean isPublic() {
        return privacy == GROUP_PUBLIC;
    }

    /**
     * Maps a display label to its code, or to -1 when no label matches. aStr must not be null,
     * since equals is called on it.
     */
    public void setPrivacy(String aStr) {
        this.privacy = -1;
        final int size = mPrivacyList.size();
        for (int i = 0;i<size;i++){
            if (aStr.equals(mPrivacyList.get(i).first)){
                this.privacy = mPrivacyList.get(i).second;
            }
        }
    }

    /**
     * Reverse lookup returning the label for a privacy code, for example GROUP_PRIVATE gives the
     * second label; an unknown code gives null.
     */
    public String getPrivacy(int aIndex) {
        final int size = mPrivacyList.size();
        for (int i = 0;i<size;i++){
            if (aIndex == mPrivacyList.get(i).second){
                return mPrivacyList.get(i).first;
            }
        }
        return null;
    }

    /**
     * Pinning stores the current time and unpinning stores -1, which isImUserTop tests for.
     */
    public void setImUserTop(boolean isTop) {
        if (isTop) {
            this.topTime = System.currentTimeMillis();
        } else {
            this.topTime = -1;
        }
    }

    public boolean isImUserTop() {
        return this.topTime != -1;
    }

    /**
     * Same user query as defaultName: up to 4 other members in stored order.
     */
    public List<IMUser> getUsersByJoinTime() {
        return preContactsWithCount(GROUP_DEFAULT_NAME_MAX_COUNT,
                IMGroup.GROUP_SORT_TYPE_JOINED_TIME,
                DataPropertiesHelper.USER_MIN_PROPERTIES, false);
    }
}
