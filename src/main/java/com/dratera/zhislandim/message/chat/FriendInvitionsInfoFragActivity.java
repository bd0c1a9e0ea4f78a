/*
 * Settings screen for the friend-invitations session. It hosts a FriendInvitionsInfoFragment in
 * the frag_container and builds the confirm dialog for clearing the chat history. The dialog's
 * result goes to that fragment, which is passed as the action sheet's handler along with
 * CLEAR_MESSAGE_DIALOG.
 */
package com.dratera.zhislandim.message.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendInvitionsInfoFragActivity extends FragBaseActivity {

    /**
     * Same key string as ChatSessionFragActivity.CHAT_SESSION_ID; FriendInvitionsFragActivity puts
     * the session id in under it.
     */
    public static final String CHAT_SESSION_ID = "chat_id";

    public static final int CLEAR_MESSAGE_DIALOG = 1003;

    private FriendInvitionsInfoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle("设置");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = (FriendInvitionsInfoFragment) fragmentManager.findFragmentById(R.id.frag_container);
        // A fragment restored after re-creation is already in the container, so a transaction is
        // committed only when a new one is added.
        if (fragment == null) {
            fragment = new FriendInvitionsInfoFragment();
            fragmentTransaction.add(R.id.frag_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case CLEAR_MESSAGE_DIALOG:
            List<String> otherBtns = new ArrayList<String>();
            otherBtns.add("清空聊天记录");
            dialog = DialogUtil.createActionSheet(
                    this,
                    "确定删除聊天记录吗？",
                    getResources().getString(R.string.public_cancel), null, otherBtns,
                    fragment, CLEAR_MESSAGE_DIALOG);
            break;
        default:
            break;
        }
        return dialog;
    }
    @Override
    protected int titleType() {
        return 2;
    }
}
