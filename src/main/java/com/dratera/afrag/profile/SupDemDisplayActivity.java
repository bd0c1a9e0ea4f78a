/*
 * Shows one supply-demand record in a FragSupDemDisplay hosted in frag_container. The record
 * arrives in the Intent either as a serialized object or as an id. A light object is converted and
 * shown at once, and the full record is then fetched by its id, while a full object is shown with
 * no request. loadSupDem hands the fetched record to the same fragment and closes the activity if
 * the request fails.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.business.ZHLightSupplyDemand;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.io.Serializable;

public class SupDemDisplayActivity extends FragBaseActivity {
    public static final String INK_SUPDEM = "ink_supdem";
    public static final String INK_SUPDEM_ID = "ink_supdem_id";

    FragSupDemDisplay fragDisplay;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // -1 marks a missing id. With neither extra there is nothing to show, so the activity
        // closes at once.
        long supDemId = getIntent().getLongExtra(INK_SUPDEM_ID, -1);
        Serializable sup = getIntent().getSerializableExtra(INK_SUPDEM);

        if (supDemId < 0 && sup == null) {
            finish();
        } else {
            setTitle("商业能力");
            enableBackButton();

            FragmentManager fm = this.getSupportFragmentManager();
            // Reuses a fragment already restored into the container after recreation, instead of
            // adding a second one.
            fragDisplay = (FragSupDemDisplay) fm.findFragmentById(R.id.frag_container);
            if (fragDisplay == null) {
                fragDisplay = new FragSupDemDisplay();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.frag_container, fragDisplay);
                transaction.commit();
            }

            if (sup != null) {
                if (sup instanceof ZHLightSupplyDemand) {
                    ZHLightSupplyDemand light = (ZHLightSupplyDemand) sup;
                    fragDisplay.showSupDem(new ZHSupplyDemand(light));

                    // The converted light record serves as a first view, and the fetched full
                    // record replaces it on success.
                    loadSupDem(light.id);
                } else {
                    fragDisplay.showSupDem((ZHSupplyDemand) sup);
                }
            } else {
                loadSupDem(supDemId);
            }
        }
    }

    private void loadSupDem(long supDemId) {
        ZHBlogEngineFactory.getProfileApi().getSupDem(supDemId,
                new TaskCallback<ZHSupplyDemand, Failture, Object>() {
                    @Override
                    public void onSuccess(ZHSupplyDemand content) {
                        fragDisplay.showSupDem(content);
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        // A failed load closes the screen even if a light record is already
                        // showing.
                        finish();
                    }
                });
    }
}
