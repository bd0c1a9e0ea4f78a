/*
 * Gson model of one homepage carousel slide: picture url, caption, target url and a type string.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页轮播
 * 
 */
public class ZHFocus implements Serializable {
	/**
	 * Fixed id keeps Java-serialized slides readable across builds.
	 */
	private static final long serialVersionUID = 436885772830567548L;
	/**
	 * 图片url
	 */
	@SerializedName("pic_url")
	public String pic_url;
	/**
	 * 标题
	 */
	@SerializedName("description")
	public String description;
	/**
	 * 点击跳转相应页面的url
	 */
	@SerializedName("url")
	public String url;
	/**
	 * 类型
	 */
	@SerializedName("type")
	public String type;
}
