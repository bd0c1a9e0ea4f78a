/*
 * Hosts a PostActivityFrag form for publishing an event inside a group. onCreate reads the group
 * id and an optional ZHActivityDetail from the intent, creates the fragment with both, places it
 * in R.id.frag_container and adds a round confirm button tagged BTN_OK. The confirm button calls
 * fragment.doPost, back presses call fragment.showExitDialog, and activity results go to the
 * fragment; other title tags fall through to the base class.
 */
package com.dratera.afrag.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.activity.ZHActivityDetail;

public class PostActivityFragActivity extends FragBaseActivity {

    /**
     * Tag for the confirm button; every other tag is passed to super.onTitleClicked.
     */
    private final int BTN_OK = 1000;

    public static String GROUP_ID = "group_id";

    public static String ACTIVITY_DATA = "activity_data";

    private long gid = 0;

    PostActivityFrag fragment;

    public static final int RES_EDIT = 109;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("发活动");
        enableBackButton();

        Intent gidIntent = getIntent();
        // gid is -1 when the caller sends no group id.
        gid = gidIntent.getLongExtra(GROUP_ID, -1);

        // data is null when no ACTIVITY_DATA extra is present; the cast passes that null on to the
        // fragment.
        ZHActivityDetail data = (ZHActivityDetail) getIntent().getSerializableExtra(ACTIVITY_DATA);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new PostActivityFrag(gid, data);
        // replace, not add: a form restored with the activity has lost its group and event, so
        // the new one takes its place instead of covering it.
        fragmentTransaction.replace(R.id.frag_container, fragment);
        fragmentTransaction.commit();

        View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(
                PostActivityFragActivity.this, null,
                R.drawable.home_title_ok);
        addRightTitleButton(tvRight, BTN_OK);
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is created on every onCreate, so this field always points at the current
        // form.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen depends on what the fragment's exit dialog
        // does.
        fragment.showExitDialog();
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        switch (tagId) {
            case BTN_OK:
                fragment.doPost();
                break;
            default:
                super.onTitleClicked(view, tagId);
        }
    }
}
