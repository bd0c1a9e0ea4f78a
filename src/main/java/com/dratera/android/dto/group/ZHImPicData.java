/*
 * ZHPicture with the image's width and height added, both ints that stay 0 when the JSON lacks
 * them.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;

public class ZHImPicData extends ZHPicture {
	private static final long serialVersionUID = -6880389352658223874L;

	@SerializedName("width")
	public int width;

	@SerializedName("height")
	public int height;
}
