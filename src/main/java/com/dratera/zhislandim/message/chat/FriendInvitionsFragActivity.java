/*
 * Reuses the chat screen for one fixed session, the friend invitations, with the input panel
 * hidden. It ignores intent extras and saved state for the session id. Its settings button opens
 * FriendInvitionsInfoFragActivity for that session instead of the user chat settings.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class FriendInvitionsFragActivity extends ChatSessionFragActivity{

    @Override
    protected void initRightTitleBtn() {
        View infoBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.home_title_setting);
        addRightTitleButton(infoBtn, TAG_SESSION_INFO);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // A fixed session id, used in place of the saved-state or intent value the parent reads.
        long chatSessionId = 7998392938210000897L;
        mChatSessionId = chatSessionId;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mFragment = (ChatSessionFragment) fragmentManager.findFragmentById(R.id.frag_container);
        if (mFragment == null) {
            mFragment = new ChatSessionFragment();
            fragmentTransaction.add(R.id.frag_container, mFragment);
        }
        mFragment.setChatSessionId(mChatSessionId);
        mFragment.setIsFromGrop(false);
        // The chat input panel is always hidden here.
        mFragment.setShowChatPanel(false);
        fragmentTransaction.commit();
    }
    
    @Override
    protected void showChatInfo() {
        Intent jump = new Intent(this , FriendInvitionsInfoFragActivity.class);
        jump.putExtra(FriendInvitionsInfoFragActivity.CHAT_SESSION_ID, mChatSessionId);
        startActivity(jump);
    }
}
