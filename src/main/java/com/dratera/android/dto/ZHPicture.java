/*
 * Describes a picture read by Gson from id, large_url and url, and chooses which address to show
 * through url().
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.image.ImgBrowsable;
import com.dratera.lib.util.StringUtil;

public class ZHPicture implements ImgBrowsable {
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public String id;
	@SerializedName("large_url")
	public String largeUrl;
	@SerializedName("url")
	public String url;

	public String flagUrl;

	/**
	 * 返回当前最合适的 url
	 */
	@Override
	public String url() {
		// With no id, the plain url is returned unchanged. With an id, a non-empty large_url is
		// used, otherwise the large variant IMUtils derives from url.
		if (StringUtil.isNullOrEmpty(id))
			return url;
		else {
			if (StringUtil.isNullOrEmpty(largeUrl))
				return getLUrl();
			else
				return largeUrl;
		}
	}
	
	/**
	 * 获取中号头像
	 */
	public String getMUrl() {
		return IMUtils.getAvatar_M_Url(url);
	}
	
	/**
	 * 获取大图
	 */
	public String getLUrl() {
		return IMUtils.getAvatar_L_Url(url);
	}

	/**
	 * True only when id, url and flagUrl are all null or empty.
	 */
	public boolean isEmpty() {
		return StringUtil.isNullOrEmpty(id) && StringUtil.isNullOrEmpty(url)
				&& StringUtil.isNullOrEmpty(flagUrl);
	}
}
