/*
 * Feeds an activity recommendation into a RowUserFeed row through IMesUserFeed. It gives a fixed
 * heading, shows the JSON title as the name and passes resource_uri as the link, with no image
 * address or description.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.dratera.afrag.im.rowview.RowUserFeed;

import java.io.Serializable;

/**
 * 活动推荐消息的bean
 */
public class MesActivity implements Serializable, RowUserFeed.IMesUserFeed {

	private static final long serialVersionUID = 1L;

	@SerializedName("time")
	public long time;
	
	@SerializedName("title")
	public String title;

	@SerializedName("rec_desc")
	public String recDesc;
	
	@SerializedName("resource_uri")
	public String resourceUri;

	@Override
	public CharSequence title() {
		// The heading is always this constant text, whatever the data holds.
		return "活动推荐";
	}

	@Override
	public String url() {
		// No image address is supplied for this kind of item.
		return null;
	}

	@Override
	public CharSequence name() {
		return title;
	}

	@Override
	public CharSequence desc() {
		return null;
	}
	
	@Override
	public String uri() {
		return resourceUri;
	}

}
