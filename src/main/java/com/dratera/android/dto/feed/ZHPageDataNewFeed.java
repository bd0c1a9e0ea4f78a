/*
 * Extends the generic ZHPageData page with one extra field, a URL read from the user_profile_img
 * key into img_bg.
 */
package com.dratera.android.dto.feed;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

/**
 * T为数据实体,K为游标的内容
 */

public class ZHPageDataNewFeed<K, T> extends ZHPageData<K, T> {
    private static final long serialVersionUID = -1431985339703673012L;

    @SerializedName("user_profile_img")
    public String img_bg;

}
