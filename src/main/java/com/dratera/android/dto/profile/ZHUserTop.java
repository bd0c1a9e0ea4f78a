/*
 * Gson-mapped top entry of a profile: tag text, a feed id read from JSON key weibo_id, and ctime.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHUserTop implements Serializable {

    private static final long serialVersionUID = 573796314558978762L;

    @SerializedName(value = "tag")
    public String tag;

    @SerializedName(value = "weibo_id")
    public long feedId;

    @SerializedName(value = "ctime")
    public long ctime;

}
