/*
 * Maps a shared or recommended feed item onto IMesUserFeed. The row gets title, picture address,
 * name, summary as the description and resource_uri as the link. ZHMesData uses this type for
 * article recommendations, recommended feeds, the daily question and both share kinds.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.dratera.afrag.im.rowview.RowUserFeed;

import java.io.Serializable;

/**
 * 分享-推荐
 */
public class MesFeed implements Serializable, RowUserFeed.IMesUserFeed {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("resource_uri")
	public String resourceUri;

	@SerializedName("title")
	public String title;

	@SerializedName("summary")
	public String summary;

	@SerializedName("pic_url")
	public String picUrl;
	
	/**
	 * Parsed but not exposed through IMesUserFeed.
	 */
	@SerializedName("time")
	public long time;

	@SerializedName("name")
	public String name;

	@Override
	public CharSequence title() {
		return title;
	}

	@Override
	public String url() {
		return picUrl;
	}

	@Override
	public CharSequence name() {
		return name;
	}

	@Override
	public CharSequence desc() {
		return summary;
	}

	@Override
	public String uri() {
		return resourceUri;
	}

}
