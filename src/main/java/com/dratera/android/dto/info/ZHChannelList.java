package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐渠道列表信息模型
 */
public class ZHChannelList implements Serializable {

    /**
     * 数据序列化
     */
    private static final long serialVersionUID = -1601975563082381650L;

    /**
     * 推荐列表
     */
    @SerializedName("recommend")
    public ArrayList<ZHChannel> recommend;

    /**
     * 更多渠道列表
     */
    @SerializedName("more")
    public ArrayList<ZHChannel> more;

}
