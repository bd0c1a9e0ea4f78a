/*
 * Gson target holding a feed and a comment object. Either stays null when its key is absent.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;

/**
 * 转发原型，分为一种新鲜事的评论，或是一个动态
 * 
 */
public class ZHRetweetRes {
    @SerializedName("feed")
    public SquareFeed feed;

    @SerializedName("comment")
    public SquareComment comment;
}
