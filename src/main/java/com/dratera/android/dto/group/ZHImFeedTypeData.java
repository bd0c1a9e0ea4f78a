/*
 * Image list of a feed's type data. getPicArray builds a new ArrayList<ZHPicture> from a non-null
 * images list on each call, because a list of the subclass ZHImPicData cannot be passed where a
 * ZHPicture list is expected.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHImFeedTypeData implements Serializable {
	private static final long serialVersionUID = -6880389352658223873L;

	@SerializedName("images")
	public ArrayList<ZHImPicData> images;

	public ArrayList<ZHPicture> getPicArray() {
		ArrayList<ZHPicture> picArr = new ArrayList<ZHPicture>();
		for (int i = 0; i < images.size(); i++) {
			picArr.add(images.get(i));
		}
		return picArr;
	}
}
