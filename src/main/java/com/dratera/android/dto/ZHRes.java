/*
 * Gson maps a JSON object onto a numeric type plus info and album objects. INFO and ALBUM give two
 * named type values, 1 and 2.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.info.ZHAlbum;
import com.dratera.android.dto.info.ZHInfo;

import java.io.Serializable;

public class ZHRes implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static int INFO = 1;
	public final static int ALBUM = 2;

	@SerializedName("type")
	public int type;
	@SerializedName("info")
	public ZHInfo info;
	@SerializedName("album")
	public ZHAlbum album;

}
