package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One template of a web page (html, css or js) as the server sends it, with how long it may be
 * cached: maxAge seconds from timestamp (seconds).
 */
public class ZHWebviewBlob implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	public String content;

	@SerializedName("maxage")
	public long maxAge;

	@SerializedName("timestamp")
	public long timestamp;
}
