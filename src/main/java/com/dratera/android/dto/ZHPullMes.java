/*
 * Carries a push payload mapped by Gson: a badge count, alert text, and the short keys t and n,
 * read into type and number as strings.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHPullMes implements Serializable {

    private static final long serialVersionUID = 1205619565203578780L;

    @SerializedName("badge")
    public int badge;
    @SerializedName("alert")
    public String alert;

    @SerializedName("t")
    public String type;
    @SerializedName("n")
    public String number;

}
