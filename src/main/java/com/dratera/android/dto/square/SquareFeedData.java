/*
 * Wrapper that holds a feed's embedded info record under the "info" key.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.info.ZHInfo;

import java.io.Serializable;

public class SquareFeedData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("info")
	public ZHInfo info;

}
