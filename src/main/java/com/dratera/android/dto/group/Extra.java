/*
 * Group permission and membership flags, one int per JSON key, with 0 left in place when a key is
 * absent. Group.isAdmin returns is_admin from here and Group.isManager returns is_controller, so a
 * Group needs this object set before either method is called. No field is ever turned into a
 * boolean here; callers get the raw int codes.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extra implements Serializable {
	private static final long serialVersionUID = 1L;

	/**可查看帖子列表。*/
	@SerializedName ("can_list")
	public int can_list;

	/**可发布帖子。*/
	@SerializedName ("can_publish")
	public int can_publish;

	/**可回复帖子。*/
	@SerializedName ("can_comment")
	public int can_comment;

	/** 可加入社群**/
	@SerializedName ("can_join")
	public int can_join;

	@SerializedName ("can_ann")
	public int can_ann;

	/** 管理员 */
	@SerializedName ("is_admin")
	public int is_admin;

	/** 可申请加入  */
	@SerializedName ("can_apply")
	public int can_apply;

	/** 是成员*/
	@SerializedName ("is_member")
	public int is_member;

	/** 是否申请中  */
	@SerializedName ("is_apply")
	public int is_apply;

	/** 是否人员满  */
	@SerializedName ("is_full")
	public int is_full;

	/** 可邀请成员  */
	@SerializedName ("can_invite")
	public int can_invite;

	/** 可退出社群*/
	@SerializedName ("can_quit")
	public int can_quit;

	@SerializedName ("can_desc")
	public int can_desc;

	/** 是否管理员 */
	@SerializedName ("is_controller")
	public int is_controller;

	/** 可添加管理员 */
	@SerializedName ("can_add_control")
	public int can_add_control;

	/** 可删除管理员 */
	@SerializedName ("can_del_control")
	public int can_del_control;

	/* 可删除成员*/
	@SerializedName ("can_del_member")
	public int can_del_member;
}
