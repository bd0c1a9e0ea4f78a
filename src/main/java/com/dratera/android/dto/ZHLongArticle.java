/*
 * A serializable long article whose content and title are mapped by Gson from the JSON keys of the
 * same names.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 长文章
 */
public class ZHLongArticle implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("content")
	public String content;
	
	/**文章标题*/
	@SerializedName("title")
	public String title;
}
