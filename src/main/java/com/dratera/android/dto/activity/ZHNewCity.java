/*
 * One selectable city: numeric id, an initial letter and its display title.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市
 * 
 */
public class ZHNewCity implements Serializable {
	/**
	 * Fixed id keeps Java-serialized cities readable.
	 */
	private static final long serialVersionUID = 434857561924780294L;
	
	/**
	 * 城市ID
	 */
	@SerializedName("id")
	public long id;
	
	/**
	 * 首字母，如C
	 */
	@SerializedName("alphabet")
	public String alphabet;

	/**
	 * 城市名，北京
	 */
	@SerializedName("title")
	public String title;


}
