/*
 * A serializable record of a saved draft: its text, article parts, forward and reply targets,
 * owner, group, audio path and timestamps. draftType picks which kind of draft it is.
 */
package com.dratera.android.dto;

import java.io.Serializable;

public class Draft implements Serializable{

	private static final long serialVersionUID = 5232223939434287953L;

	/**
	 * These values go in draftType, from NewFeed (1) to AutoNewFeed (9). A draft that was never
	 * assigned a type keeps 0.
	 */
	public static final int NewFeed = 1;
	
	public static final int Forward = 2;
	
	public static final int Comment = 3;

	public static final int LongArticle = 4;
	
	public static final int ReplyComment = 5;
	
	public static final int AutoLongArticle = 6;
	
	public static final int GroupNormal = 7;
	
	public static final int GroupComment = 8;
	
	public static final int AutoNewFeed = 9;
	
	//草稿id
	public long draftid;
	
	//转发的名字
	public String forwardUserName;
	
	//转发或者回复的动态ID
	public long forwardFeedId = -1L;
	
	//回复的评论id
	public long replyCommentId = -1L;

	public int tagId;
	
	public String tagName;
	
	public String title;
	
	public String content;
	
	public String articleSummary;
	
	public String articleContent = null;
	
	//存储路径
	public String filePath;
	
	//所属人
	public long userId;
	
	//保存的时间
	public long time;
	
	public int draftType;
	
	/**
	 * Defaults to -1 until set, the same as forwardFeedId and replyCommentId.
	 */
	public long groupId = -1L;
	
	//音频地址
	public String audioPath;
	
	//保存日期
	public long dateTime;
}
