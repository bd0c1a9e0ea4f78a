/*
 * A Gson-mapped record holding a creation time, a data string and the User it belongs to.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.User;

public class Gold {
	@SerializedName("ctime")
	public long ctime;

	@SerializedName("data")
	public String data;

	@SerializedName("user")
	public User user;
}
