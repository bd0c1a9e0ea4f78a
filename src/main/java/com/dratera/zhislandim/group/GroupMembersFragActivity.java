/*
 * Hosts GroupMembersFragment in frag_container and hands it the group id from the gid intent
 * extra, which defaults to 0. It also builds the progress dialog, under the DELETE_USER_DIALOG id,
 * that the fragment shows while a member is being removed.
 */
package com.dratera.zhislandim.group;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;

public class GroupMembersFragActivity extends FragBaseActivity
{
    public static final int DELETE_USER_DIALOG = 1000;
    public static final String GROUP_ID = "gid";
    private GroupMembersFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("全部成员(按姓氏)");
        enableBackButton();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // After recreation, the fragment already in the container is reused instead of adding a
        // second one; the group id is set on it in both cases.
        fragment = (GroupMembersFragment) fragmentManager.findFragmentById(R.id.frag_container);
        if (fragment == null)
        {
            fragment = new GroupMembersFragment();
            fragmentTransaction.add(R.id.frag_container, fragment);
        }
        long gid = getIntent().getLongExtra(GROUP_ID, 0);
        fragment.setGroupId(gid);
        fragmentTransaction.commit();
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        if (id == DELETE_USER_DIALOG)
        {
            // The dialog can be cancelled, but not by touching outside it.
            String nottext = "正在移除参与人...";
            dialog = DialogUtil.createProgressDialog(this);
            ((ProgressDialog) dialog).setMessage(nottext);
            ((ProgressDialog) dialog).setIndeterminate(false);
            ((ProgressDialog) dialog).setCancelable(true);
            ((ProgressDialog) dialog).setCanceledOnTouchOutside(false);
            ((ProgressDialog) dialog)
                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        // Cancelling dismisses the dialog and cancels the client work tied to this
                        // activity.
                        public void onCancel(DialogInterface dialog)
                        {
                            dialog.dismiss();
                            IMClient.getInstance().cancelWithContext(
                                    GroupMembersFragActivity.this);
                        }
                    });
        }
        return dialog;
    }
}
