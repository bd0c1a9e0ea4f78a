/*
 * Hosts FragGroupFeedMsg in the frag_container under a title bar with a back button and a delete
 * button tagged TAG_DEL_MESSAGE. onCreate adds the fragment only when none is attached, so
 * recreation reuses the existing one. Tapping the delete button clears the fragment's message
 * list; other title taps go to the base activity.
 */
package com.dratera.afrag.feed.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

/**
 * 会圈动态消息列表
 * 
 */
public class GroupFeedMsgListActivity extends FragBaseActivity {

    /**
     * Tag that onTitleClicked uses to route a delete-button tap to the fragment.
     */
    public static final int TAG_DEL_MESSAGE = 201;

    private FragGroupFeedMsg fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("消息列表");
        enableBackButton();
        View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.icon_delete);
        addRightTitleButton(rightBtn, TAG_DEL_MESSAGE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment is found here, so a second copy is not added.
        fragment = (FragGroupFeedMsg) fragmentManager.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new FragGroupFeedMsg();
            fragmentTransaction.add(R.id.frag_container, fragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onTitleClicked(View v, int tagId) {
        switch (tagId) {
            case TAG_DEL_MESSAGE:
                // 清空消息列表
                fragment.clearFeedMessage();
                break;
            default:
                // Other tags, such as the back button, are left to the base activity.
                super.onTitleClicked(v, tagId);
                break;

        }
    }

}
