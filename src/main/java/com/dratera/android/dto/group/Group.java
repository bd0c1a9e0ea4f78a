/*
 * Group record parsed from JSON, holding counts and text as strings plus nested objects for
 * picture, operation status, Extra flags, a user, an admin list and state. The helper methods turn
 * int flags into answers: isAdmin and isManager forward to the Extra object, while isRelated
 * checks the is_rel value.
 */
package com.dratera.android.dto.group;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    /**
     * type is a String, so it is matched against these codes by content with equals; == on strings
     * compares references.
     */
    public static final String GROUP_TYPE_PUBLIC = "0";
    public static final String GROUP_TYPE_PROTECTED = "1";
    public static final String GROUP_TYPE_PRIVATE = "2";

    private static final long serialVersionUID = 1L;

    public void toDetail(Context context, Group item) {
    }

    @SerializedName("members")
    public String members;

    @SerializedName("limit_count")
    public String limit_count;

    @SerializedName("latest_weibo_count")
    public String latest_weibo_count;

    @SerializedName("weibo_count")
    public String weibo_count;

    @SerializedName("black_count")
    public int black_count;

    @SerializedName("flag")
    public Flag flag;

    @SerializedName("id")
    public long id;

    @SerializedName("uid")
    public String uid;

    /** GROUP_TYPE_PUBLIC,GROUP_TYPE_PROTECTED,GROUP_TYPE_PRIVATE*/
    @SerializedName("type")
    public String type;

    @SerializedName("level")
    public String level;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("rules")
    public String rules;

    @SerializedName("msg")
    public String msg;

    /*模型 start*/

    @SerializedName("picture")
    public Picture picture;

    @SerializedName("op_status")
    public Op_Status op_status;

    @SerializedName("extra")
    public Extra extra;

    @SerializedName("user")
    public ZHUser user;

    @SerializedName("admin")
    public ArrayList<ZHUser> admin;

    @SerializedName("status")
    public Status status;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("update_time")
    public String update_time;

    @SerializedName("announcement")
    public String announcement;

    @SerializedName("is_rel")
    public int isRelated;

    @SerializedName("im_group_id")
    public ArrayList<Long> imGroupIds;
    /*模型 end*/

    public int isAdmin() {
        return extra.is_admin;
    }

    public int isManager() {
        return extra.is_controller;
    }

    /**
     * The field and this method share the name isRelated; only the value 1 gives true, so 0, -1 or
     * any other code gives false.
     */
    public boolean isRelated() {
        return isRelated == 1 ? true : false;
    }
}
