/*
 * Carries one search result as read by Gson, where JSON keys map to differently named fields: url
 * fills picUrl and visibleUrl fills from.
 */
package com.dratera.android.dto.googlesearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleSearchItem implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	public String content; //描述
	@SerializedName("tbUrl")
	public String tbUrl;//图片
	@SerializedName("url")
	public String picUrl; // 原始链接
    @SerializedName ("titleNoFormatting")
    public String title; // 标题
    @SerializedName ("visibleUrl")
    public String from; // 来源
}
