/*
 * A Gson-mapped, serializable province and city pair with ids and titles. getFullName joins the
 * two titles.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class ZHCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("province_id")
	public long province_id;
	
	@SerializedName("province_title")
	public String province_title;
	
	@SerializedName("city_id")
	public long city_id;
	
	@SerializedName("city_title")
	public String city_title;
	
	/**
	 * Appends the province title and then the city title with no separator, skipping either one
	 * when it is null or empty. With both missing it returns "".
	 */
	public String getFullName()
	{
		StringBuffer sbf = new StringBuffer();
		
		if(!StringUtil.isNullOrEmpty(province_title))
			sbf.append(province_title);
		
		if(!StringUtil.isNullOrEmpty(city_title))
			sbf.append(city_title);
			
		return sbf.toString();		
	}

}
