/*
 * Overseas news entry with a title, time and id that can open its report page.
 */
package com.dratera.android.dto.info;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.blog.webview.MobileReportActivity;

import java.io.Serializable;

/**
 * 海外资讯
 */
public class ZHMobileNewsItem implements Serializable {


    /**
     * 序列号
     */
    private static final long serialVersionUID = -8688585284147515894L;

    @SerializedName("title")
    public String title;

    @SerializedName("time")
    public long time;

    /**
     * Boxed Long, so it stays null when the JSON has no id, and that null is passed on as the
     * webviewId extra.
     */
    @SerializedName("id")
    public Long id;

    public ZHMobileNewsItem() {
    }

    public void toDetail(Context context) {
        // Without a context nothing is started.
        if (context != null) {
            Intent detailIntent = new Intent();
            detailIntent.setClass(context, MobileReportActivity.class);
            detailIntent.putExtra("classId", 1);
            detailIntent.putExtra("webviewId", id);
            context.startActivity(detailIntent);
        }
    }

}
