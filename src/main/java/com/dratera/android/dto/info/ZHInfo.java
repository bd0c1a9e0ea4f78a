/*
 * Home page news item parsed by Gson, carrying its link, summary, tags, recommenders and the feed
 * created for the article. toDetail opens the in-app browser with the link, optionally the whole
 * list together with this item's position, and the id of the article's feed.
 */
package com.dratera.android.dto.info;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.square.SquareFeed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页新闻模型
 */
public class ZHInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 详情内容链接
     */
    @SerializedName("content_url")
    public String url;

    @SerializedName("infoid")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("picurl")
    public String pic;

    @SerializedName("summary")
    public String summary;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("tag")
    public Tag tag;

    @SerializedName("channel")
    public Tag channel;

    @SerializedName("recommend")
    public ArrayList<ZHRecommendPerson> recommends;

    @SerializedName("read_count")
    public int readCount;

    /**
     * 对应文章生成的feed（注意这里不使用新版的feedid）
     */
    @SerializedName("feed")
    public SquareFeed feed;

    /**
     * 最新(所有)
     */
    public static final int LATEST = 10001;

    /**
     * 阅读(阅读过的文章)
     */
    public static final int READING = 10002;

    /**
     * 头条
     */
    public static final int MIDEA = 10003;

    /*
     * 头条:12
	 */
    public static final int TOU_TIAO = 12;

    /*
     * 天下:2
	 */
    public static final int TIAN_XIA = 2;

    /*
     * 上道:3
	 */
    public static final int SHANG_DAO = 3;

    /*
     * 生活:5
	 */
    public static final int SHENG_HUO = 5;

    /*
     * 独家:11
	 */
    public static final int DUJIA = 11;

    /*
     * 主觉:4
	 */
    public static final int ZHU_JUE = 4;

    /*
     * 阅读:7
     */
    public static final int YUE_DU = 7;

    public final static String YUAN_CHUANG = "原创";

    public final static String DU_JIA = "独家";

    public final static String JING_XUAN = "每周精选";


    public ZHInfo() {
        super();
    }

    /**
     * The caller's list is changed when this item is not in it: the item is inserted at the front,
     * so the indices of the other items shift by one.
     */
    public void toDetail(Context context, ArrayList<ZHInfo> infoitems) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(context, InfoBrowseActivity.class);
        // classId 2 is passed here, while the overseas news item passes 1 to its own activity.
        detailIntent.putExtra("classId", 2);
        detailIntent.putExtra("infourl", url);

        if (infoitems != null) {
            detailIntent.putExtra("feedlist", infoitems);
            // indexOf relies on equals, which ZHInfo does not override, so only this same instance
            // is found; an equal-looking copy counts as missing.
            int index = infoitems.indexOf(this);
            if (index < 0) {
                // 不在列表中时插到首位
                index = 0;
                infoitems.add(index, this);
            }
            detailIntent.putExtra("feed_index", index);
        }

        // A feed with a root sends the root's id, otherwise its own id; with no feed no "feed"
        // extra is set.
        if (feed != null && feed.root != null) {
            detailIntent.putExtra("feed", feed.root.id);
        } else if (feed != null) {
            detailIntent.putExtra("feed", feed.id);
        }

        context.startActivity(detailIntent);
    }
}
