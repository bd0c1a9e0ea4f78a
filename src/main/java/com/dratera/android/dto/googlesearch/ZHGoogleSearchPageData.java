/*
 * Search result page whose cursor type is fixed to String, plus the GoogleSearchCursor read from
 * the JSON cursor key.
 */
package com.dratera.android.dto.googlesearch;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

/**
 * T为数据实体
 */
public class ZHGoogleSearchPageData<T> extends ZHPageData<String, T> {
    private static final long serialVersionUID = -1L;

    @SerializedName("cursor")
    public GoogleSearchCursor cursor;

}
