/*
 * Three separate city lists from the JSON, hot, domestic and overseas, each an ArrayList of
 * ZHNewCity that Gson leaves null when its key is absent.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 * 
 */
public class ZHNewCityList implements Serializable {
	private static final long serialVersionUID = 5390868966412707222L;
	
	/**
	 * 热门城市集合
	 */
	@SerializedName("top_city")
	public ArrayList<ZHNewCity> topCityList;
	/**
	 * 国内城市集合
	 */
	@SerializedName("china_city")
	public ArrayList<ZHNewCity> chinaCityList;
	/**
	 * 海外城市集合
	 */
	@SerializedName("overseas_city")
	public ArrayList<ZHNewCity> overseasCityList;

}
