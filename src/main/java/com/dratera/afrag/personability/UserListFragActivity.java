/*
 * Hosts a FragZHUserList that lists the users holding one ability, taken from the IdTitle passed
 * in the starting intent. onCreate titles the screen with the ability name and builds a
 * ZHUserListener for its id. The listener loads pages of 20 users from the engine API and keys the
 * cache per ability. A fresh screen adds a new fragment to frag_container, while a recreated one
 * reuses the fragment the manager restored.
 */
package com.dratera.afrag.personability;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class UserListFragActivity extends FragBaseActivity {

    private IdTitle idTitle;

    public static final String ABILITY_ITEM = "ability_item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // get extra data from Intent
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is put by PersonAbilityListFragment.onItemClick.
            idTitle = (IdTitle) intent.getSerializableExtra(ABILITY_ITEM);
            setTitle(idTitle.title);
        }

        enableBackButton();
        // set data listener on frag
        ZHUserListener listener = new ZHUserListener(idTitle.id);
        FragmentManager fragmentMgr = getSupportFragmentManager();
        Fragment restored = fragmentMgr.findFragmentById(R.id.frag_container);
        // After recreation the manager restores the fragment but not its listener field, so the
        // new listener is attached to it and no second fragment is added.
        if (savedInstanceState != null && restored instanceof FragZHUserList) {
            ((FragZHUserList) restored).setDataListener(listener);
            return;
        }
        FragZHUserList frag = new FragZHUserList();
        frag.setDataListener(listener);
        FragmentTransaction transaction = fragmentMgr.beginTransaction();
        transaction.add(R.id.frag_container, frag);
        transaction.commit();

    }

    @Override
    protected int titleType() {
        return 2;
    }

    private static final class ZHUserListener implements
            FragZHUserList.ZHUserDataListener {

        private final long abilityId;

        ZHUserListener(long id) {
            abilityId = id;
        }

        @Override
        public void loadNormal(FragZHUserList.ZHUserCallback callback) {
            // A null maxId asks for the first page.
            ZHBlogEngineFactory.getDrateRaEngineAPI().getAbilityUserList(
                    20, null, abilityId,
                    callback);
        }

        @Override
        public void loadMore(String maxId,
                             FragZHUserList.ZHUserCallback callback) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().getAbilityUserList(
                    20, maxId, abilityId,
                    callback);
        }

        @Override
        public String cacheKey() {
            // One key per ability, so id 7 gives "ability_user_7" and cached lists of different
            // abilities do not mix.
            return "ability_user_" + abilityId;
        }

    }
}
