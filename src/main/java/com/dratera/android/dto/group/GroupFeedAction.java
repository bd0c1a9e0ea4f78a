/*
 * Feed event pairing an int type with the comment, praise and feed it concerns; the nested classes
 * hold the comment and praise payloads. A comment may nest the comment it replies to, of the same
 * class.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.Copyable;
import com.dratera.android.dto.user.ZHNewUser;

import java.io.Serializable;

public class GroupFeedAction extends Copyable {

	private static final long serialVersionUID = 3972239519591634653L;

	// 点赞数据结构，得到点赞人的姓名
	public static class ZHImFeedPraise implements Serializable {
		private static final long serialVersionUID = 1L;
		// 点赞ID
		@SerializedName("Id")
		public long Id;
		// 点赞生成时间
		@SerializedName("ctime")
		public long ctime;
		// 点赞人
		@SerializedName("user")
		public ZHNewUser user;
	}

	// 评论数据结构
	public static class ZHImFeedComment implements Serializable {
		private static final long serialVersionUID = 1L;
		// 评论ID
		@SerializedName("id")
		public long Id;
		// 评论生成时间
		@SerializedName("ctime")
		public long ctime;
		// 评论人
		@SerializedName("user")
		public ZHNewUser user;
		// 评论内容
		@SerializedName("comment")
		public String comment;
		// 回复会有原始评论
		@SerializedName("reply_comment")
		public ZHImFeedComment replyComment;
	}

	@SerializedName("type")
	public int type;

	@SerializedName("comment")
	public ZHImFeedComment comment;

	@SerializedName("praise")
	public ZHImFeedPraise praise;

	@SerializedName("feed")
	public GroupFeed feed;

}
