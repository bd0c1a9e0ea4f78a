/*
 * Shared constants for parsing and filtering feeds: the tag names that mark mentions, links, faces
 * and topic feeds in feed text; a set of power-of-two server feed type bits; and a separate run of
 * article media type numbers.
 */
package com.dratera.android.dto.square;

public class ZHFeedConst {

	// 提及好友的@ tag
	public static final String ZHFeedTagAtFeed = "atfeed";
	// 链接的tag
	public static final String ZHFeedTagLink = "_link";
	/**
	 * Short-link counterpart to the "_link" tag; both start with an underscore, unlike the other
	 * tags.
	 */
	public static final String ZHFeedTagShortLink = "_shortlink";
	// 表情的tag
	public static final String ZHFeedTagFace = "face";
	// 话题feed的tag
	public static final String ZHFeedTagTopicFeed = "topicfeed";
	// 预定义的固定字符串前缀，用于建立内部标示
	public static final String ZHFeedTagPrex = "<h/>";
	/**
	 * The predefine marker is the bare letter used inside the "<h/>" prefix above.
	 */
	public static final String ZHFeedTagPredefine = "h";
	
	// 图片
	public static final int ZHBlogFeedServerTypeMediaImage = 1 << 1;
	// 视频
	public static final int ZHBlogFeedServerTypeMediaVideo = 1 << 2;
	// 图书
	public static final int ZHBlogFeedServerTypeMediaBook = 1 << 3;
	/**
	 * Bit 4 (16) is in the current-support mask, as is the share-article type; only the behaviour
	 * bit 6 (64) is left out.
	 */
	public static final int ZHBlogFeedServerTypeShareArticle = 1 << 4;
	// 音频
	public static final int ZHBlogFeedServerTypeMediaAudio = 1 << 5;
	// 特殊类型，行为类型
	public static final int ZHBlogFeedServerTypeBehaviorType = 1 << 6;
	// 普通观点
	public static final int ZHBlogFeedServerTypeNormal = 1 << 0;
	/**
	 * Bit 8 (256). With it, the current-support mask ORs 1, 2, 4, 8, 16, 32, 128 and 256 into 447,
	 * while the all-types mask 0xFFFF sets bits 0 to 15.
	 */
	public static final int ZHBlogFeedServerTypeMulti = 1 << 8;
	// 资讯
	public static final int ZHBlogFeedServerTypeZiXun = 1 << 7;
	// 当前支持的类型
	public static final int ZHBlogFeedServerTypeCurrent = ZHBlogFeedServerTypeMediaImage
			| ZHBlogFeedServerTypeMediaVideo | ZHBlogFeedServerTypeMediaAudio
			| ZHBlogFeedServerTypeNormal | ZHBlogFeedServerTypeShareArticle
			| ZHBlogFeedServerTypeZiXun | ZHBlogFeedServerTypeMediaBook
			| ZHBlogFeedServerTypeMulti;
	// 支持所有类型
	public static final int ZHBlogFeedServerTypeAll = 0xFFFF;


	/**
	 * Unlike the server type bits, these media types are consecutive numbers from 1 to 5, so each
	 * value stands alone and cannot be combined as a mask.
	 */
	public static final int ZHArticleFeedMediaTypeImage = 1;
	public static final int ZHArticleFeedMediaTypeVideo = 2;
	public static final int ZHArticleFeedMediaTypeBook = 3;
	public static final int ZHArticleFeedMediaTypeArticle = 4;
	public static final int ZHArticleFeedMediaTypeAudio = 5;
	
}
