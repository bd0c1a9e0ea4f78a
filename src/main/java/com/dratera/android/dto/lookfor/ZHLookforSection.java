/*
 * A titled group of resource search entries that lets a grouped pull-to-refresh list read and add
 * its children.
 */
package com.dratera.android.dto.lookfor;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.pulltorefresh.Groupable;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHLookforSection implements Serializable, Groupable<ZHLookforItem> {

    private static final long serialVersionUID = 6413660295548641820L;

    @SerializedName("section_Title")
    public String title;

    @SerializedName("busabilitys")
    public ArrayList<ZHLookforItem> busiAbilities;


    @Override
    public ArrayList<ZHLookforItem> getChildren() {
        // Returns the live list, or null when none was parsed and nothing was added.
        return busiAbilities;
    }

    @Override
    public void addChildren(ArrayList<ZHLookforItem> children) {
        // The list is created on first add, so sections parsed without entries can still be
        // filled; children must not be null, since addAll throws on null.
        if (busiAbilities == null) {
            busiAbilities = new ArrayList<ZHLookforItem>();
        }
        busiAbilities.addAll(children);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void addChild(ZHLookforItem child) {
        if (busiAbilities == null) {
            busiAbilities = new ArrayList<ZHLookforItem>();
        }
        busiAbilities.add(child);
    }
}
