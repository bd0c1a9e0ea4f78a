package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company of the user's profile, as user/com_publish.json and user/com_edit.json return it.
 * The server names the web site "url" and the description "synopsis", the keys those tasks send.
 */
public class ZHCompanyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long id;

	@SerializedName("name")
	public String name;

	@SerializedName("url")
	public String webSite;

	@SerializedName("address")
	public String address;

	@SerializedName("synopsis")
	public String description;
}
