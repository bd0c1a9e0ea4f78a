/*
 * ZHUser with extra ranking fields: a medal flag, a declaration, recommendation counts and a media
 * link.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoldUser extends ZHUser implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("fire_medal")
	public int fire_medal = -1; // 如果fire_medal=1则有动勋章，如果fire_medal=0没有动勋章。。

	@SerializedName("declaration")
	public String declaration; // 宣言

	@SerializedName("recommend_count")
	public String recommend_count; // 推荐数

	@SerializedName("total_recommend")
	public String total_recommend; //同榜总人数

	/**
	 * Reads the JSON key video_uri.
	 */
	@SerializedName("video_uri")
	public String video_url; // 推荐语音
}
