/*
 * Holds the response of an upload call, with Gson mapping the JSON keys isfinished, cblock, item
 * and url onto public fields.
 */
package com.dratera.lib.load;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;

import java.io.Serializable;

public class UploadFileRes implements Serializable {

	private static final long serialVersionUID = 6241097933750821453L;

	@SerializedName("isfinished")
	public int isfinished;

	@SerializedName("cblock")
	public int cblock;

	/**
	 * The JSON key is item, but the field is picItem.
	 */
	@SerializedName("item")
	public ZHPicture picItem;

	@SerializedName("url")
	public String url;

}
