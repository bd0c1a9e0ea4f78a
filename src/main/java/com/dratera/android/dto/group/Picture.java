/*
 * Group picture URLs in three sizes, each a plain String read from its own key and null when
 * absent.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable{

	private static final long serialVersionUID = 1L;

	@SerializedName("picture_small")
	public String picture_small;

	@SerializedName("picture_middle")
	public String picture_middle;

	@SerializedName("picture_big")
	public String picture_big;
}
