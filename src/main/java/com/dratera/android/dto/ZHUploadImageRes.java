package com.dratera.android.dto;

import com.google.gsons.annotations.SerializedName;

public class ZHUploadImageRes {
    @SerializedName("pic_id")
    public String picId;
}
