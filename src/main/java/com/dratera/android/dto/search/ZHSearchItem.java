/*
 * Search result entry with an id and a title that can open SearchByClassUserListActivity, handing
 * over its own fields together with a caller-supplied page of sibling results.
 */
package com.dratera.android.dto.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.dratera.afrag.more.search.SearchByClassUserListActivity;
import com.dratera.lib.list.ZHPageData;

import java.io.Serializable;

public class ZHSearchItem implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;

    public void toDetail(Context context, int type, ZHPageData<Long, ZHSearchItem> zhsearchitems) {

        // With a null context nothing happens. The Bundle keys "type", "id", "title" and
        // "zhsearchitems" are what the receiving activity has to read back.
        if (null != context) {
            Intent intent = new Intent(context, SearchByClassUserListActivity.class);
            Bundle data = new Bundle();
            data.putInt("type", type);
            data.putInt("id", id);
            data.putString("title", title);
            data.putSerializable("zhsearchitems", zhsearchitems);
            intent.putExtras(data);
            context.startActivity(intent);
        }
    }
}
