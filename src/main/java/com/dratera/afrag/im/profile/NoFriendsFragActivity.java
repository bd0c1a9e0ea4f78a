/*
 * Hosts a NoFriendsFrag in frag_container and hands it the user list read from the intent extra
 * under KEY. The activity closes at once if that extra is absent.
 */
package com.dratera.afrag.im.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.user.ZHNewUser;

import java.util.ArrayList;

/**
 * im 联系人详情
 * 
 * 没有相同好友，占4个位的界面
 * 
 */
public class NoFriendsFragActivity extends FragBaseActivity {

    /**
     * Intent extra key; its value must be a Serializable ArrayList of ZHNewUser.
     */
    public final static String KEY = "key";

    private NoFriendsFrag noFriendsFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<ZHNewUser> imUsers = (ArrayList<ZHNewUser>) getIntent().getSerializableExtra(KEY);
        if (imUsers == null) {
            finish();
        } else {

            FragmentManager fragmentManager = getSupportFragmentManager();
            // After a recreation the fragment manager may already hold the fragment. It is then
            // reused and given the fresh list instead of a second one being added.
            Fragment existing = fragmentManager.findFragmentById(R.id.frag_container);
            if (existing instanceof NoFriendsFrag) {
                noFriendsFrag = (NoFriendsFrag) existing;
                noFriendsFrag.setData(imUsers);
            } else {
                noFriendsFrag = new NoFriendsFrag();
                // setData comes before commit so that the list is present when the fragment builds
                // its view.
                noFriendsFrag.setData(imUsers);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.add(R.id.frag_container, noFriendsFrag);
                fragmentTransaction.commit();
            }
            setTitle("共同好友");
            enableBackButton();// 支持返回
        }
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onTitleClicked(View v, int key) {
        super.onTitleClicked(v, key);
    }
}
