/*
 * Integer codes for the kinds of content items, numbered without gaps from 0 to 17, with one more
 * value as an upper bound.
 */
package com.dratera.android.dto.info;

/**
 * ZHInfoTypeNone is 0, the value an unset int field holds.
 */
public interface ZHInfoType {
    /**
     * 未处理类型
     */
    public static final int ZHInfoTypeNone = 0;
    /**
     * 预留类型
     */
    public static final int ZHInfoTypeDefault = 1;
    /**
     * 专题
     */
    public static final int ZHInfoTypeSpecialSubject = 2;
    /**
     * 视频
     */
    public static final int ZHInfoTypeVideo = 3;
    /**
     * 套图
     */
    public static final int ZHInfoTypePhotoAlbum = 4;
    /**
     * 独家
     */
    public static final int ZHInfoTypeExclusive = 5;
    /**
     * 书籍
     */
    public static final int ZHInfoTypeBook = 6;
    /**
     * 骆驼英语
     */
    public static final int ZHInfoTypeRecommend = 7;
    /**
     * 话题
     */
    public static final int ZHInfoTypeTopic = 8;
    /**
     * 夜话话题
     */
    public static final int ZHInfoTypeNightFalk = 9;
    /**
     * 广而告之
     */
    public static final int ZHInfoTypeSpread = 10;

    public static final int ZHInfoTypeAction = 11;
    /**
     * 18
     */
    public static final int ZHInfoTypeEighteen = 12;
    /**
     * 原创
     */
    public static final int ZHInfoTypeOriginal = 13;
    /**
     * webview
     */
    public static final int ZHInfoTypeWebView = 14;

    public static final int ZHInfoTypeNews = 15;
    public static final int ZHInfoTypeFeed = 16;

    public static final int ZHInfoWeeklyCollection = 17;//每周精选

    /**
     * One past the highest code, so it equals the number of types and can size arrays or bound
     * range checks: a valid code c satisfies 0 <= c < ZHInfoTypeMax.
     */
    public static final int ZHInfoTypeMax = 18;
}
