/*
 * Lightweight user record, read from JSON or built from a ZHUser, with helpers that wrap the id
 * and name in atfeed tags for mention text.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.profile.Medal;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("uid")
	public long uid;

	@SerializedName("name")
	public String name;

	@SerializedName("profile_image_url")
	public String url;

	@SerializedName("approve_detail")
	public String approve_detail; // 职位

	@SerializedName("approve")
	public String approve; // 职位认证

	@SerializedName("medals")
	public ArrayList<Medal> medals;

	/**
	 * <atfeed>USERID|USERNAME</atfeed>
	 */
	public String stringWithTag() {
		// String concatenation writes a null name as the text null; uid 42 and name Li give 42|Li.
		String string = String.valueOf(uid) + "|" + name;
		return "<atfeed>" + string + "</atfeed>";
	}

	/**
	 * <atfeed>USERID|@USERNAME: </atfeed>
	 */
	public String stringWithAtTag() {
		// Uses the same layout, with @ before the name and a colon and space after it, e.g.
		// 42|@Li: inside the tags.
		String string = String.valueOf(uid) + "|@" + name + ": ";
		return "<atfeed>" + string + "</atfeed>";
	}

	public User() {
	}

	/**
	 * Copies the id, name, image url and both approve fields; medals stays null.
	 */
	public User(ZHUser dto) {
		uid = dto.uid;
		name = dto.name;
		url = dto.profileImageUrl;
		approve_detail = dto.approveDetail;
		approve = dto.approve;
	}
}
