/*
 * Notice about another user, such as a follow, follow request or group invitation, mapped by Gson
 * and shown through IMesUserFeed. ZHMes.getText reads its name, title and groupName depending on
 * the message type. action tracks locally whether the notice has been handled.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;
import com.dratera.afrag.im.rowview.RowUserFeed;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

/**
 * 提示性消息
 */
public class MesPromptMes implements Serializable, RowUserFeed.IMesUserFeed {

	private static final long serialVersionUID = 1L;

	/**
	 * The two values of action: 1 not yet handled, 2 handled.
	 */
	public static final int UNDEAL = 1;
	public static final int DEALED = 2;

	@SerializedName("uid")
	public long uid;
	
	@SerializedName("gid")
	public long groupId;
	
	@SerializedName("resource_uri")
	public String resourceUri;

	/** 对方的name */
	@SerializedName("name")
	public String name;

	/** 对方的profile_url */
	@SerializedName("profile_url")
	public String profileUrl;

	@SerializedName("approvement")
	public String approvement;
	
	/** 对方的title */
	@SerializedName("title")
	public String title;

	@SerializedName("group_name")
	public String groupName;

	/**
	 * A String here, while the other message payload classes use long for time.
	 */
	@SerializedName("time")
	public String time;

	public int action = UNDEAL;

	@Override
	public CharSequence title() {
		// Turns an empty title into null, so the row receives null for both a missing and an empty
		// title.
		return !StringUtil.isNullOrEmpty(title) ? title : null;
	}

	@Override
	public String url() {
		return profileUrl;
	}

	@Override
	public CharSequence name() {
		return name;
	}

	@Override
	public CharSequence desc() {
		// The approvement text is what the row shows as the description.
		return approvement;
	}

	@Override
	public String uri() {
		return resourceUri;
	}

}
