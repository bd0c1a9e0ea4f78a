/*
 * Hosts GroupAtUserFragment in the container so the user can pick a group member to mention, and
 * hands it the group id from the launching intent.
 */
package com.dratera.zhislandim.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * 选择被@的人的界面
 */
public class GroupAtUserFragActivity extends FragBaseActivity {

    private GroupAtUserFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("选择回复的人");
        enableBackButton();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = (GroupAtUserFragment) fm.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            fragment = new GroupAtUserFragment();
            transaction.add(R.id.frag_container, fragment);
        }

        // The id is set on both a new and a restored fragment before commit, so it is in place
        // when the fragment builds its list; a missing extra gives 0.
        long gid = getIntent().getLongExtra("gid", 0);
        fragment.setGroupId(gid);

        transaction.commit();
    }


}
