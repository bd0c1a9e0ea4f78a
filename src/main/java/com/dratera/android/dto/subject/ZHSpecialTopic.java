/*
 * Banner entry extended with the fields of one special-topic issue: thumbnail, issue number, post
 * and comment counts, and whether it is the current issue.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.square.ZHBannerData;

public class ZHSpecialTopic extends ZHBannerData {

	private static final long serialVersionUID = -1345760750718732305L;

	@SerializedName("picthumb")
	public String picthumb; // 标题图片，小图图片

	@SerializedName("nums")
	public String nums; // 当期编号

	@SerializedName("feed_count")
	public int feed_count; // 帖子数量

	@SerializedName("commnums")
	public int commnums; // 评论数量

	@SerializedName("iscurrent")
	public boolean iscurrent; // 是否当前期

	/**
	 * The item's id is the inherited talkid.
	 */
	@Override
	protected long getId() {
		return talkid;
	}

}
