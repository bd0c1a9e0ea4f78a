/*
 * Gson-mapped list entry with a user's id, name and the alphabet value, which is stored in the
 * letters field.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHLightUserItem implements Serializable {

	private static final long serialVersionUID = -5490958529709893324L;

	/**
	 * 姓名首字母
	 */
	@SerializedName("alphabet")
	public String letters;

	/**
	 * 用户id
	 */
	@SerializedName("uid")
	public long uid;

	/**
	 * 用户名
	 */
	@SerializedName("name")
	public String name;

}
