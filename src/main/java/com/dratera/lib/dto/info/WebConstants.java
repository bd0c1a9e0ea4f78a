/*
 * Holds numeric codes for the article type and two class ids, plus a fixed id named for the latest
 * day-news item.
 */
package com.dratera.lib.dto.info;

public class WebConstants {
    public static  final int ARTICLE = 0; // 文章
    
    public static final int CLASSID_DAY_NEWS = 1;
    public static final int CLASSID_INFO = 2;
    
    public static final long LATEST_DAY_NEWS_ID = 10;
}
