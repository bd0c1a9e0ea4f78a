/*
 * Hosts an AboutFragment in the frag_container view under a fixed title, with the back button
 * enabled.
 */
package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class AboutFragActivity extends FragBaseActivity {

    private AboutFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于快决");
        enableBackButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // the container. Adding one only when the lookup finds none keeps a second copy from being
        // stacked on top.
        fragment = (AboutFragment) fragmentManager.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new AboutFragment();
            fragmentTransaction.add(R.id.frag_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected int titleType() {
        // Title style code handed to the base class. The edit and password screens return 1
        // instead.
        return 2;
    }

}
