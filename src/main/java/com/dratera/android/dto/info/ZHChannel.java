package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐渠道信息模型
 */
public class ZHChannel implements Serializable {

    /**
     * 数据序列化
     */
    private static final long serialVersionUID = 1L;

    //渠道的header不展示
    public static final int NO_HEADER = 1;

    //渠道的header展示
    public static final int SHOW_HEADER = 2;

    /**
     * 渠道自增ID
     */
    @SerializedName("chid")
    public int id;

    /**
     * 渠道名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 渠道标签
     */
    @SerializedName("tag")
    public int tag;

    /**
     * 渠道类型
     */
    @SerializedName("type")
    public int type;
}
