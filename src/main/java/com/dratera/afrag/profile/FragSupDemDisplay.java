/*
 * Displays a single supply/demand entry in a padded white scroll view. showSupDem may be called
 * before or after the view exists, because the entry is stored in a field. Whichever of showSupDem
 * and onCreateView runs once both sdv and sd are present calls recycle and then fill on the view.
 */
package com.dratera.afrag.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.lib.frag.FragBase;

public class FragSupDemDisplay extends FragBase {

    private SupDemView sdv;
    private ZHSupplyDemand sd;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FragSupDemDisplay() {
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container,
                             Bundle savedInstanceState) {
        ScrollView sv = new ScrollView(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(param);
        sv.setBackgroundColor(Color.WHITE);
        sv.setPadding(EditRow.PADDING_BUS, EditRow.PADDING_BUS,
                EditRow.PADDING_BUS, EditRow.PADDING_BUS);

        sdv = new SupDemView(getActivity());
        sv.addView(sdv);
        // Applies an entry that showSupDem stored before the view existed.
        if (sd != null) {
            sdv.recycle();
            sdv.fill(sd, false, true);
        }
        return sv;
    }

    public void showSupDem(ZHSupplyDemand sd) {
        this.sd = sd;
        if (sdv != null) {
            sdv.recycle();
            sdv.fill(sd, false, true);
        }
    }
}
