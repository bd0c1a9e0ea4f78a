/*
 * Group summary read from JSON or built from a stored IMGroup or another ZHNewGroup, with
 * getShareStr building text for sharing. The constant groups name the int codes used in authType
 * and groupPrivacy.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHNewGroup implements Serializable {

    private static final long serialVersionUID = -6880389352658223872L;

    public static final int AUTH_TYPE_NONE = 0;

    public static final int AUTH_TYPE_HAS = 1;

    public static final int GROUP_PRIVACY_PUBLIC = 0;
    public static final int GROUP_PRIVACY_PROTECTED = 1;
    public static final int GROUP_PRIVACY_PRIVATE = 2;

    @SerializedName("group_id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("group_privacy")
    public int groupPrivacy;

    @SerializedName("owner_id")
    public long ownerId;

    @SerializedName("ownername")
    public String ownerName;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("type")
    public ArrayList<String> groupType;

    @SerializedName("auth_type")
    public int authType;

    @SerializedName("group_des")
    public String groupDes;

    @SerializedName("is_top")
    public boolean isTop;

    /**
     * Explicit no-arg constructor, needed because other constructors are declared; Gson uses it,
     * leaving fields at their defaults before filling them.
     */
    public ZHNewGroup() {

    }

    /**
     * Copies six fields; ownerId, ownerName, groupType and isTop stay at 0, null, null and false.
     * A null group leaves every field at its default.
     */
    public ZHNewGroup(IMGroup group) {
        if (group != null) {
            id = group.groupId;
            name = group.groupName;
            authType = group.auth_type;
            avatarUrl = group.avatarUrl;
            groupDes = group.profile;
            groupPrivacy = group.privacy;
        }
    }

    /**
     * Copies all ten fields; groupType is assigned by reference, so both objects share one list.
     */
    public ZHNewGroup(ZHNewGroup group) {
        if (group != null) {
            id = group.id;
            name = group.name;
            groupPrivacy = group.groupPrivacy;
            ownerId = group.ownerId;
            ownerName = group.ownerName;
            avatarUrl = group.avatarUrl;
            groupType = group.groupType;
            authType = group.authType;
            groupDes = group.groupDes;
            isTop = group.isTop;
        }
    }

    /**
     * Example: ownerName A and empty groupDes give 群主：A followed by a newline; both empty give an
     * empty string.
     */
    public String getShareStr(){
        StringBuffer shareStr = new StringBuffer();
        if(!StringUtil.isNullOrEmpty(ownerName)){
            shareStr.append("群主："+ownerName + "\n");
        }
        if(!StringUtil.isNullOrEmpty(groupDes)){
            shareStr.append("介绍："+groupDes);
        }
        return shareStr.toString();
    }
}
