/*
 * Supply or demand recommendation as Gson maps it; unlike the other message payloads it does not
 * implement IMesUserFeed.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 供求-推荐
 */
public class MesSupplyRequire implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Same values as ZHLightSupplyDemand: 1 supply, 2 require.
	 */
	public static final int TYPE_SUPPLY = 1;
	public static final int TYPE_REQUIRE = 2;
	
	@SerializedName("resource_uri")
	public String resourceUri;

	@SerializedName("content")
	public String content;

	@SerializedName("type")
	public int type;
	
	@SerializedName("name")
	public String name;

	@SerializedName("profile_url")
	public String profileUrl;

}
