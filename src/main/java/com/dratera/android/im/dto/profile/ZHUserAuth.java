/*
 * Carries one authentication record of a user as Gson maps it from JSON, with the uid key stored
 * in userid.
 */
package com.dratera.android.im.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHUserAuth implements Serializable {

	private static final long serialVersionUID = 7985999676576340865L;

	@SerializedName("auth_info")
	public String auth_info;
	@SerializedName("auth_type")
	public int auth_type;
	@SerializedName("id")
	public int id;
	@SerializedName("uid")
	public long userid;

}
