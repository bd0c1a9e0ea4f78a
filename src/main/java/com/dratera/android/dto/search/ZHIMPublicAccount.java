/*
 * Plain Gson-mapped record of a public account found by search: its numeric id, its display name
 * and a url.
 */
package com.dratera.android.dto.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHIMPublicAccount implements Serializable {
    private static final long serialVersionUID = -5437640981487954411L;

    @SerializedName("public_id")
    public long public_id;

    @SerializedName("public_name")
    public String public_name;

    @SerializedName("url")
    public String url;

}
