/*
 * Media attached to a feed: a list of pictures, a resource url and a thumbnail, each mapped from
 * its JSON key by Gson.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;

import java.io.Serializable;
import java.util.ArrayList;

public class SquareFeedViewData implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("images")
	public ArrayList<ZHPicture> images;
	@SerializedName("resource_url")
	public String resourceUrl;
	@SerializedName("thumbnail")
	public String thumbnail;

}
