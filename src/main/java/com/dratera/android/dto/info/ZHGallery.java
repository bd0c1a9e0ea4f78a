/*
 * Photo album parsed by Gson: id, title, description, cover, time and the list of its pictures.
 */
package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * count is read from totalcount and is not derived from galleryList, so it can differ from the
 * size of the list.
 */
public class ZHGallery implements Serializable {


    /**
     * 序列号
     */
    private static final long serialVersionUID = 2160434989685457525L;
    /**
     * 相册id
     */
    @SerializedName("albumid")
    public int albumId;

    /**
     * 相册标题
     */
    @SerializedName("albumtitle")
    public String albumTitle;

    /**
     * 相册描述
     */
    @SerializedName("albumdesc")
    public String albumDesc;

    /**
     * 相册封面
     */
    @SerializedName("albumcover")
    public String coverUrl;

    /**
     * 总共张数
     */
    @SerializedName("totalcount")
    public int count;

    /**
     * 时间
     */
    @SerializedName("timestamp")
    public long timeStamp;

    /**
     * 相册列表
     */
    @SerializedName("album")
    public List<ZHPicNewsItem> galleryList;

}
