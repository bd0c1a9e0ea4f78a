/*
 * Gson-mapped sticky entry for a station: logo, username, a numeric type, a label, an info string
 * and an embedded banner entry that can open its own detail view.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHStationStickyInfo implements Serializable {

	@SerializedName("logo")
	public String logo;

	@SerializedName("username")
	public String username;

	@SerializedName("type")
	public int type;

	@SerializedName("label")
	public String label;

	@SerializedName("info")
	public String info;

	@SerializedName("infoitem")
	public ZHBannerData infoitem;

	/**
	 * A named type value of 4; this class never compares type against it itself.
	 */
	public final static int QUESTION = 4;

	private static final long serialVersionUID = -6597661512217380233L;
}
