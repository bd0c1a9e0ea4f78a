/*
 * Picture entry with a numeric id and two URLs, one read from url and one from large_url.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupPicItem implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("pic_id")
	public long pic_id;

	@SerializedName("url")
	public String url;


	@SerializedName("large_url")
	public String large_url;
}
