/*
 * ZHUser with one extra count, read from the JSON key comment.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyUser extends ZHUser implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("comment")
	public int comment; // 评论数量

}
