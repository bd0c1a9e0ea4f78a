/*
 * One page of user search results as sent by the server. It carries the paging markers (page
 * number, last-page flag, next and previous ids) next to the total count and the user list itself.
 */
package com.dratera.android.dto.search;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHSearchUserItem implements Serializable {
	private static final long serialVersionUID = 9094565740689048721L;
    @SerializedName("page")
    public int             page;
    /**
     * Gson sets this boolean from "page_is_last", so a caller can stop paging without comparing
     * page against total_record.
     */
    @SerializedName("page_is_last")
    public boolean         isLastPage;  
    @SerializedName("next_id")
    public String          next_id;
    @SerializedName("prev_id")
    public String          prev_id;
    @SerializedName("total_record")
    public int             total_record;
    @SerializedName("count")
    public int count;
    @SerializedName("datas")
    public ArrayList<ZHUser> users;
}
