/*
 * State flags of a group, each an int held in Group.status; a key missing from the JSON leaves
 * that flag at 0.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Status implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("is_hide")
	public int is_hide; // 隐藏

	@SerializedName("is_locked")
	public int is_locked; // 锁住

	@SerializedName("is_del")
	public int is_del; // 已删除

	@SerializedName("is_examine")
	public int is_examine; // 待审核
}
