/*
 * Tracks search paging as a page list plus the index of the current page. getMaxId returns a
 * next-page start exactly when isLastPage is false, and "0" otherwise.
 */
package com.dratera.android.dto.googlesearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GoogleSearchCursor implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("pages")
    public ArrayList<GoogleSearchPage> pages;
    @SerializedName("currentPageIndex")
    public int currentPageIndex;

    public boolean isLastPage() {
        if(pages == null){
            return true;
        }
        // With 3 pages, index 2 gives 3 <= 3, so true; index 1 gives 3 <= 2, so false.
        return pages.size() <= currentPageIndex + 1;
    }

    public String getMaxId() {
        if (pages != null && pages.size() > currentPageIndex + 1) {
            return pages.get(currentPageIndex + 1).start;
        }
        return "0";
    }

}
