/*
 * A Gson-mapped login response holding the access token, the is_init flag and the logged-in
 * ZHUser. It is Serializable, so the whole object can be passed or stored.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;

import java.io.Serializable;

public class ZHLogin implements Serializable {

	private static final long serialVersionUID = 6241097933750821453L;

	@SerializedName("access_token")
	public String accessToken;

	@SerializedName("is_init")
	public boolean isInit;

	@SerializedName("user")
	public ZHUser userInfo;
}
