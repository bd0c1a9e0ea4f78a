/*
 * Paged data container extending ZHPageData with the current medal, read from JSON key medal_info.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

public class ZhPageMedal<K, T> extends ZHPageData<K, T> {

    private static final long serialVersionUID = 1L;

    // 当前勋章
    @SerializedName(value = "medal_info")
    public Medal medal_info;
}
