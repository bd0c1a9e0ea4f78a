package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 专题页相册信息模型
 */
public class ZHAlbum implements Serializable {

    /**
     * 数据序列化
     */
    private static final long serialVersionUID = 2160434989685457525L;

    /**
     * 相册id
     **/
    @SerializedName("album_id")
    public long albumId;

    /**
     * 相册标题
     */
    @SerializedName("title")
    public String albumTitle;

    /**
     * 相册描述
     */
    @SerializedName("desc")
    public String albumDesc;

    /**
     * 相册封面
     */
    @SerializedName("cover")
    public String coverUrl;

    /**
     * 时间
     */
    @SerializedName("timestamp")
    public long timeStamp;

}
