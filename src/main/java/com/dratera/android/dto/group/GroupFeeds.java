/*
 * Page of group feeds with String cursors, adding the user_profile_img URL and one recommended
 * feed read from the feed key.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

public class GroupFeeds extends ZHPageData<String, GroupFeed> {
    private static final long serialVersionUID = 1L;

    @SerializedName("user_profile_img")
    public String userImgUrl;

    //推荐
    @SerializedName("feed")
    public GroupFeed recommend;
}
