/*
 * Groups banner items under a title for Gson and the Groupable interface. infolist serves as the
 * children, and the list is created when the first children are added.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.lib.pulltorefresh.Groupable;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHSection implements Serializable, Groupable<ZHBannerData> {

    private static final long serialVersionUID = 2200279649468248260L;

    @SerializedName("sectiontitle")
    public String title;
    @SerializedName("infolist")
    public ArrayList<ZHBannerData> infolist;


    @Override
    public ArrayList<ZHBannerData> getChildren() {
        return infolist;
    }

    @Override
    public void addChildren(ArrayList<ZHBannerData> children) {
        // infolist is null when the JSON had no infolist, so both add methods create it first.
        // getChildren can still return null before any add.
        if (infolist == null)
            infolist = new ArrayList<>();
        // addAll throws NullPointerException if children is null, and leaves the list unchanged.
        infolist.addAll(children);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void addChild(ZHBannerData child) {
        if (infolist == null)
            infolist = new ArrayList<ZHBannerData>();
        infolist.add(child);

    }
}
