/*
 * Hosts a GroupPicFrag for the one group named by the long extra KEY_ID, and finishes at once when
 * that extra is absent. It adds two title buttons, EDIT and CANCLE, and at most one of them shows
 * at a time. Neither shows for a group the user did not create, and EDIT shows first for a group
 * created by self, as read from the local group database. Clicking either button swaps it for the
 * other and switches the fragment's delete mode on or off.
 */
package com.dratera.afrag.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;

public class GroupFicActivity extends FragBaseActivity
{
    /**
     * Tags that let onTitleClicked tell the two title buttons apart.
     */
    private static final int EDIT = 102;
    private static final int CANCLE = 1022;
    public static final String KEY_ID = "Key_id";

    private GroupPicFrag fragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle("图集");
        Intent intent = getIntent();
        // The default is -1, so a missing extra reads as -1 and closes the activity.
        long groupId = intent.getLongExtra(KEY_ID, -1);
        if (groupId == -1)
        {
            this.finish();
        }
        else
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            // A fragment already in the container is reused, for example after a restore, and a
            // new one is added only when none is found; either way it receives the group id.
            fragment = (GroupPicFrag) fragmentManager.findFragmentById(R.id.frag_container);
            if (fragment == null)
            {
                fragment = new GroupPicFrag();
                fragmentTransaction.add(R.id.frag_container, fragment);
            }
            fragment.setGroupId(groupId);
            fragmentTransaction.commit();

            View tvRight = TitleCreatorFactory.style2Creator()
                    .createRoundButton(this, "编辑");
            addRightTitleButton(tvRight, EDIT);

            View tvRightCanle = TitleCreatorFactory.style2Creator()
                    .createRoundButton(this, "取消");
            addRightTitleButton(tvRightCanle, CANCLE);
            enableBackButton();

            GroupDao dao = DatabaseHelper.getHelper().getGroupDao();
            IMGroup imGroup = dao.getGroupById(groupId);
            if (imGroup.isCreatedBySelf())
            {
                showTitleButton(EDIT);
                hideTitleButton(CANCLE);
            }
            else
            {
                hideTitleButton(EDIT);
                hideTitleButton(CANCLE);
            }
        }
    }

    @Override
    protected int titleType()
    {
        return 2;
    }

    @Override
    public void onTitleClicked(View view, int tagId)
    {
        if (tagId == EDIT)
        {
            showTitleButton(CANCLE);
            hideTitleButton(EDIT);
            fragment.deletePicMode(true);
        }
        else if (tagId == CANCLE)
        {
            showTitleButton(EDIT);
            hideTitleButton(CANCLE);
            fragment.deletePicMode(false);
        }
        // Runs after the local handling, so the base class still sees every title click.
        super.onTitleClicked(view, tagId);
    }
}
