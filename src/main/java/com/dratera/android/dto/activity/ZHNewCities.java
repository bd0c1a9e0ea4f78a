/*
 * Couples a version string with the city lists carried under "datas".
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHNewCities implements Serializable {
	private static final long serialVersionUID = -206839658621504625L;
	
	@SerializedName("version")
	public String version;
	@SerializedName("datas")
	public ZHNewCityList newCityList;
}
