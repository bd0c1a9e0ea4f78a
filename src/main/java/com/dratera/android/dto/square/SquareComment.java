/*
 * Comment on a square feed with its author, the user it replies to (optional), its text and a
 * creation time. It builds two display strings from these fields, and what they contain depends on
 * whether replyUser is set.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.User;

import java.io.Serializable;

public class SquareComment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    @SerializedName("user")
	public User user;
    @SerializedName("reply_user")
	public User replyUser;
    @SerializedName("id")
	public long id;
    @SerializedName("text")
    public String text;
    @SerializedName("ctime")
	public long timestamp;

	/**
	 * Gives "author: text", or "author 回复replied: text" when replying. Both methods require user
	 * to be non-null; replyUser may be null.
	 */
	public String contentWithReplyInfo() {

		if (replyUser == null) {
			return user.stringWithTag() + ": " + text;
		} else {
			return user.stringWithTag() + " 回复" + replyUser.stringWithTag()
					+ ": " + text;
		}
	}

	/**
	 * Same as contentWithReplyInfo but with no text. The reply form has no space before 回复 and
	 * ends with a trailing space, while the plain form has no trailing space.
	 */
	public String userWithReplyInfo() {
		if (replyUser == null) {
			return user.stringWithTag();
		} else {
			return user.stringWithTag() + "回复" + replyUser.stringWithTag()
					+ " ";
		}
	}

}
