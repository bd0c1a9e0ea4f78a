package com.dratera.afrag.personability;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * The directory of abilities (PersonAbilityListFragment); an ability opens the members who have it.
 */
public class PersonAbilityListFragActivity extends FragBaseActivity {
    private static final String TITLE = "能力";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        enableBackButton();

        if (savedInstanceState != null) {
            return;
        }
        PersonAbilityListFragment frag = new PersonAbilityListFragment();
        FragmentManager fragmentMgr = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentMgr.beginTransaction();
        transaction.add(R.id.frag_container, frag);
        transaction.commit();
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }

    @Override
    protected int titleType() {
        return 2;
    }
}
