/*
 * Wrapper that Gson fills with the city list from the datas key.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.activity.ZHNewCity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 行会(同去)里的详细城市
 */
public class LightCitys implements Serializable {


    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is absent.
     */
    @SerializedName("datas")
    public ArrayList<ZHNewCity> datas;
}
