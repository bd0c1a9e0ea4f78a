/*
 * Person recommended alongside a news item.
 */
package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHRecommendPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * -1 marks a missing uid, since Gson runs the no-argument constructor and keeps this
     * initializer.
     */
    @SerializedName("uid")
    public long uid = -1;

    @SerializedName("logo")
    public String profileUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String approvestatement;
}
