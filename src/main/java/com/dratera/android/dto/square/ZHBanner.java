/*
 * One page of banner entries with extra slideshow settings. It adds duration, interval, a modified
 * flag, a banner type and a separate header list to the inherited paging data.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHBanner extends ZHPageData<Long, ZHBannerData> implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("duration")
	public int duration;
	
	@SerializedName("interval")
	public int interval;
	
	@SerializedName("ismodified")
	public boolean ismodified;
	
	@SerializedName("banner_type")
	public int bannerType;
	
	@SerializedName("headerlist")
	public ArrayList<ZHBannerData> headerlist;
}
