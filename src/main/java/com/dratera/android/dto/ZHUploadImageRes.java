/*
 * Gson target that reads the JSON key pic_id into picId.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;

public class ZHUploadImageRes {
    @SerializedName("pic_id")
    public String picId;
}
