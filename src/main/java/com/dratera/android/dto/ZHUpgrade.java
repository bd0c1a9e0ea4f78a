/*
 * Maps an upgrade record from JSON: a version as a double, description text into des, a release
 * time as a long, a url, and the int flags field into flag.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHUpgrade implements Serializable {

    private static final long serialVersionUID = 5571893237446830718L;

    @SerializedName("version")
    public double version;
    @SerializedName("description")
    public String des;
    @SerializedName("release_time")
    public long release_time;
    @SerializedName("url")
    public String url;
    @SerializedName("flags")
    public int flag;

}
