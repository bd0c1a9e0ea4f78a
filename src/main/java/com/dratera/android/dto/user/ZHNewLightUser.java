/*
 * Minimal user with an id and an avatar url; uid defaults to -1, so a missing user_id leaves -1.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHNewLightUser implements Serializable {

	private static final long serialVersionUID = -1977967963248135300L;

	@SerializedName("user_id")
	public long uid = -1;

	@SerializedName("avatar_url")
	public String avatarUrl;


}
