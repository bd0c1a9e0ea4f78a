/*
 * Recommended user or group shown through IMesUserFeed. getText reads only name, for area,
 * category and group recommendations. The row gets title, profile picture address, name,
 * approvement as the description and resource_uri as the link.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.dratera.afrag.im.rowview.RowUserFeed;

import java.io.Serializable;

/**
 * 用户推荐和部落推荐
 */
public class MesUserGroup implements Serializable, RowUserFeed.IMesUserFeed {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("time")
	public long time;
	
	@SerializedName("resource_uri")
	public String resourceUri;
	
	@SerializedName("title")
	public String title;

	@SerializedName("name")
	public String name;

	@SerializedName("profile_url")
	public String profileUrl;
	
	@SerializedName("approvement")
	public String approvement;
	
	@Override
	public CharSequence title() {
		return title;
	}

	@Override
	public String url() {
		return profileUrl;
	}

	@Override
	public CharSequence name() {
		return name;
	}

	@Override
	public CharSequence desc() {
		// The approvement text doubles as the row description.
		return approvement;
	}

	@Override
	public String uri() {
		return resourceUri;
	}

}
