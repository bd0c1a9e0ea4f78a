/*
 * Page data extended with a last-modified time and a modified flag, which Gson reads from the JSON
 * keys "lastmodify" and "ismodified".
 */
package com.dratera.lib.list;

import com.google.gson.annotations.SerializedName;

public class ZHPageRefreshData<K, T> extends ZHPageData<K, T> {

    private static final long serialVersionUID = -5531592276646038853L;
    
    @SerializedName("lastmodify")
    public long lastModify;
    @SerializedName("ismodified")
    public boolean isModified;
    
}
