/*
 * Minimal user reference: the id from JSON key user_id, and the name, both Gson-mapped.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHLightUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	@SerializedName("user_id")
	public long uid;

	/**
	 * 用户名
	 */
	@SerializedName("name")
	public String name;

}
