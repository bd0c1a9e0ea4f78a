/*
 * Set of int flags for one user's standing in a group, held by GroupMember.status. Each flag is
 * read as 1 or 0 per the notes below; a missing key leaves 0, the same as not set.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 成员在社群中的状态
 */
public class StatusMember implements Serializable {
    private static final long serialVersionUID = 1L;
//    1:是加入的社群， 0:未加入
    @SerializedName("is_member")
    public int is_member;
//    1:管理员， 0:普通成员
    @SerializedName("is_admin")
    public int is_admin;
//    1:有权发公告或者到人成员列表管理页 ，0:普通成员
    @SerializedName("is_controller")
    public int is_controller;
//    1: 有同意申请的权限, 0:无权限
    @SerializedName("has_approve")
    public int has_approve;
//    1: 有忽略申请的权限 0:无权限
    @SerializedName("has_ignore")
    public int has_ignore;
//    1: 已申请  0: 未申请
    @SerializedName("has_apply")
    public int has_apply;

}
