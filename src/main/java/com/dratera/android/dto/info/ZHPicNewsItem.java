package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 相册新闻
 */
public class ZHPicNewsItem implements Serializable {


    /**
     * 序列号
     */
    private static final long serialVersionUID = -8688585284147515894L;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 图片链接
     */
    @SerializedName("url")
    public String url;

    /**
     * 图片标题
     */
    @SerializedName("desc")
    public String desc;

}
