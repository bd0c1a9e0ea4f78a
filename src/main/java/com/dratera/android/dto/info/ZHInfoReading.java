/*
 * A record of a user reading a news item, with the read time, that can open the item's detail
 * page.
 */
package com.dratera.android.dto.info;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;

import java.io.Serializable;

//阅读新闻
public class ZHInfoReading implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("info")
    public ZHInfo info;


    @SerializedName("user")
    public ZHUser user;

    @SerializedName("rtime")
    public long readingTime;

    public ZHInfoReading() {
    }

    /**
     * Opens the detail without a list, so no index is passed; nothing happens when info is null.
     */
    public void toDetail(Context context) {
        if(info != null) {
            info.toDetail(context, null);
        }
    }
}
