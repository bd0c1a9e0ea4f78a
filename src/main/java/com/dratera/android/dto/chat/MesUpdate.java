/*
 * Title and content pair; ZHMes.getText joins them with no separator for profile, company and feed
 * notices.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 更新提示
 */
public class MesUpdate implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("resource_uri")
	public String resourceUri;

	@SerializedName("title")
	public String title;

	@SerializedName("content")
	public String content;

}
