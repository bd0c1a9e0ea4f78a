/*
 * Hosts ActivityUserListFrag to list the activities a user joined or launched, reading the user id
 * and list type from the KEY_ID and KEY_TYPE Intent extras.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class ActivityUserListActivity extends FragBaseActivity {

    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    /**
     * The fragment and the title both check for these two type values.
     */
    public static final int JOIN_ACTIVITY = 1;
    public static final int LAUNCH_ACTIVITY = 2;

    ActivityUserListFrag frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long uid = getIntent().getLongExtra(KEY_ID, -1);
        if (uid == -1) {
            finish();
        }

        int type = getIntent().getIntExtra(KEY_TYPE, -1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused instead of adding a second one. setType runs in both cases because uid and
        // type are plain fields that are not saved.
        frag = (ActivityUserListFrag) fragmentManager.findFragmentById(R.id.frag_container);
        if (frag == null) {
            frag = new ActivityUserListFrag();
            fragmentTransaction.add(R.id.frag_container, frag);
        }
        frag.setType(uid, type);
        fragmentTransaction.commit();
        // Any other type value leaves the title as it is.
        if (type == JOIN_ACTIVITY) {
            setTitle("参加的活动");
        } else if (type == LAUNCH_ACTIVITY) {
            setTitle("发起的活动");
        }

        enableBackButton();
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onTitleClicked(View v, int tagId) {
        super.onTitleClicked(v, tagId);
    }
}
