/*
 * Hosts a FavorateListFrag for the logged-in user in R.id.frag_container, with a back button and a
 * fixed title. The fragment check runs after super.onCreate, where a saved fragment is restored. A
 * recreated activity therefore updates the existing fragment's user ID instead of adding a second
 * fragment.
 */
package com.dratera.android.blog.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.profile.FavorateListFrag;
import com.dratera.android.util.PreferenceUtil;

/**
 * 收藏的feed列表界面。
 *
 */
public class FavoriteFeedList extends FragBaseActivity {

    public static final String USER_ID_KEY = "user_id_key";

    @Override
    protected String getGAName() {
        return "收藏";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The user ID always comes from PreferenceUtil; the intent is not read here.
        long userId = PreferenceUtil.getUserID();
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle("个人收藏");


        FragmentManager fragmentManager = getSupportFragmentManager();
        // A match here means the fragment was restored from saved state, so only its user ID is
        // refreshed.
        if (fragmentManager.findFragmentById(R.id.frag_container) instanceof FavorateListFrag) {
            ((FavorateListFrag) fragmentManager.findFragmentById(R.id.frag_container)).setUserId(userId);
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        FavorateListFrag frag = new FavorateListFrag();
        frag.setUserId(userId);
        ft.add(R.id.frag_container,frag);
        ft.commit();
    }

    @Override
    protected int titleType() {
        return 2;
    }

}
