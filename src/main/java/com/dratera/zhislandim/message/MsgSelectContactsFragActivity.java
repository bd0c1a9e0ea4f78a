/*
 * Hosts a MsgSelectSingleContactFragment in frag_container. It tells the fragment which flow it
 * serves from the SELECT_FROM intent extra, either FROM_SELECT_CHAT or FROM_CREATE_GROUP. Every
 * activity result is passed on to that fragment.
 */
package com.dratera.zhislandim.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class MsgSelectContactsFragActivity extends FragBaseActivity {
    public static final String TITLE = "选择联系人";
    public static final String SELECT_FROM = "select_from";
    public static final int FROM_SELECT_CHAT = 1;
    public static final int FROM_CREATE_GROUP = 2;

    private MsgSelectSingleContactFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        enableBackButton();

        // A missing extra falls back to FROM_SELECT_CHAT.
        int selectFrom = getIntent().getIntExtra(SELECT_FROM, FROM_SELECT_CHAT);

        FragmentManager fm = this.getSupportFragmentManager();
        // The transaction is begun and committed even when a restored fragment exists, in which
        // case it adds nothing.
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = (MsgSelectSingleContactFragment) fm.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            fragment = new MsgSelectSingleContactFragment();
            transaction.add(R.id.frag_container, fragment);
        }
        // Set before the commit, so the fragment has its mode by the time it attaches.
        fragment.setSelectFrom(selectFrom);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes straight to the fragment, whatever the request code, and super is not
        // called.
        fragment.onActivityResult(requestCode, resultCode, data);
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
