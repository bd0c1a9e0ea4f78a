/*
 * Serializable record of one business ability as Gson maps it: id, name, icon address, description
 * and the server's new-item flag and count.
 */
package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商务能力
 */
public class ZHBusAbility implements Serializable {

	private static final long serialVersionUID = 116182275877595293L;

	/**
	 * ID
	 */
	@SerializedName("ability_id")
	public long id;

	/**
	 * 名称
	 */
	@SerializedName("name")
	public String name;

	/**
	 * 图标地址
	 */
	@SerializedName("avatar_url")
	public String avatarUrl;

	/**
	 * 说明
	 */
	@SerializedName("description")
	public String description;

	@SerializedName("is_new")
	public boolean isNew;
	
	/**
	 * Stays 0 when the JSON has no new_count key.
	 */
	@SerializedName("new_count")
	public int newCount;
}
