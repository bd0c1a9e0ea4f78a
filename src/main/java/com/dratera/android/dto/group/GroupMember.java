/*
 * Member row for a group: ids kept as strings, the user's profile and a StatusMember flag set.
 * isDeleted has no key annotation and starts false.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;

import java.io.Serializable;

/**
 * 社群成员信息
 */
public class GroupMember implements Serializable {
    private static final long serialVersionUID = 1L;

//    主键id，自增
    @SerializedName("id")
    public String id;
//    小组id
    @SerializedName("group_id")
    public String group_id;
//    用户uid
    @SerializedName("user_id")
    public String user_id;
//    用户信息, ZHUser里面有name及头像
    @SerializedName("user_info")
    public ZHUser user;
//     用户在社群中的状态
    @SerializedName("status")
    public StatusMember status;

    @SerializedName("update_time")
    public String update_time;
    
    public boolean isDeleted = false;
}
