/*
 * Names the draft_box columns that DraftUtil reads and writes; the names must stay in step with
 * the CREATE TABLE statement in DatabaseHelper. BaseColumns supplies _ID, which is the
 * autoincrement key, and interface fields are public static final whether or not they say so.
 */
package com.dratera.android.datacache;

import android.provider.BaseColumns;

interface DraftClumns extends BaseColumns {

    /**
     * These four columns are the ones that the version 45 upgrade step adds to existing databases.
     */
    final static String TAG_ID = "tag_id";
    final static String TAG_NAME = "tag_name";
    final static String ARTICLE_TITLE = "article_title";
    final static String DATE_TIME = "date_time";

    public final static String DRAFT_TYPE = "type";
    public final static String TIME = "time";
    public final static String USER_ID = "user_id";

    /** 转发id */
    public final static String FORWARD_ID = "forward_id";
    public final static String FORWARD_USERNAME = "forward_username";
    public final static String CONTENT = "content";
    public final static String ARTICLE_SUMMARY = "article_summary";
    public final static String ARTICLE_CONTENT = "article_content";
    public final static String FILEPATH = "filepath";
    public final static String AUDIOPATH = "audiopath";

    /** 评论id */
    public final static String REPLY_COMMENT_ID = "reply_comment_id";

    public final static String GROUP_ID = "group_id";

}
