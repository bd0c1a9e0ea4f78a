package com.dratera.afrag.feed;

/**
 * Feed的点击事件有如下几种：
 * <p>
 * 1.查看用户
 * <p>
 * 2.添加评论
 * <p>
 * 3.添加贡献值
 * <p>
 * 4.回复评论
 * <p>
 * 5.查看更多评论
 * <p>
 * 6.查看广场分享（feed里转发的消息）
 * <p>
 * 7.查看小组分享（feed里转发的消息）
 * <p>
 * 8.查看资讯（feed里转发的消息）
 * <p>
 * 9.查看图片
 * <p>
 * 10.播放语音
 * <p>
 * 11.播放视频
 * <p>
 * 12.查看活动（feed里转发的消息）
 * <p>
 * 13.下载附件（feed里转发的消息）
 * <p>
 * 14.查看URL
 * <p>
 * 15.点赞
 * <p>
 * 16.点击标签
 */
public interface FeedClickType {

    /**
     * Codes start at 1 and follow the numbered list above. FeedHolder passes them to
     * OnCallBack.onClickListener as the click type, so renumbering changes which branch every
     * receiver takes.
     */
    public static final int BROWSE_USER = 1;
    public static final int COMMENT_ADD = 2;
    public static final int GOLD_ADD = 3;
    public static final int COMMENT_REPLY = 4;
    public static final int COMMENT_MORE = 5;
    public static final int BROWSE_SQUARE_FEED = 6;
    public static final int BROWSE_GROUP_FEED = 7;
    public static final int BROWSE_INFO = 8;
    public static final int BROWSE_IMG = 9;
    public static final int PLAY_AUDIO = 10;
    public static final int PLAY_VIDEO = 11;
    public static final int BROWSE_ACTIVITY = 12;
    public static final int BROWSE_ATTACHMENT = 13;
    public static final int LINK_TEXT_CLICKED = 14;
    public static final int PRAISE = 15;
    public static final int TAG_CLICKED = 16;
}
