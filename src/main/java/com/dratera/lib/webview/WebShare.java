package com.dratera.lib.webview;

import java.io.Serializable;

/**
 * What sharing a browsed page sends: its title, link, summary and picture.
 */
public class WebShare implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String url;
	public String summary;
	public String picUrl;

	public WebShare(String title, String url, String summary, String picUrl) {
		this.title = title;
		this.url = url;
		this.summary = summary;
		this.picUrl = picUrl;
	}
}
