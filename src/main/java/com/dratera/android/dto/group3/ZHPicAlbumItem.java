/*
 * Album photo read from JSON with an id and two image urls.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.image.ImgBrowsable;

/**
 * 相册中照片组
 */
public class ZHPicAlbumItem implements ImgBrowsable {
    private static final long serialVersionUID = 1L;
    @SerializedName("id")
    public long id;
    @SerializedName("url")
    public String url;
    @SerializedName("large_url")
    public String large_url;
    public boolean isDelete = false;

    /**
     * Returns large_url, not the url field, to whatever browses the image.
     */
    @Override
    public String url() {
        return large_url;
    }
}
