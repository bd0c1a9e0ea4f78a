/*
 * Hosts a ChatSessionFragment for one chat session and routes title-bar clicks, activity results
 * and back presses to it. The session id comes from saved state when the activity is re-created,
 * and otherwise from the CHAT_SESSION_ID intent extra. onSaveInstanceState writes it back so the
 * restore path can find it. initFragment is a protected hook that subclasses replace to choose the
 * session and panel settings.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.view.AppShortCutUtil;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.IMUIUtils;

public class ChatSessionFragActivity extends FragBaseActivity {

    // 跳转到Activity的参数
    public static final String CHAT_SESSION_ID = "chat_id";

    public static final String SHOW_CHAT_PANEL = "chat_panel";

    public static final String GROUP_VCARD = "group_vcard";

    protected ChatSessionFragment mFragment;

    /**
     * -1 means no session id was supplied.
     */
    protected long mChatSessionId = -1;

    /**
     * Tags given to the title buttons; onTitleClicked switches on them.
     */
    public static final int TAG_RETURN_MESSAGE = 1000;

    public static final int TAG_SESSION_INFO = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View backBtn = TitleCreatorFactory.style2Creator()
            .createArrowButton(this, "消息");
        // The back button is tagged so onTitleClicked can finish the activity.
        this.addLeftTitleButton(backBtn, TAG_RETURN_MESSAGE);

        initFragment(savedInstanceState);
    }

    public long getChatSessionId() {
        return mChatSessionId;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On every resume this calls AppShortCutUtil.addNumShortCut for the home tab activity with
        // "0" as the number.
        AppShortCutUtil.addNumShortCut(this, HomeTabActivity.class, true, "0", false, "", false, false);
    };
    protected void initFragment(Bundle savedInstanceState) {
        // Saved state takes priority, so a re-created activity keeps its session even though the
        // intent is read only for the panel flag.
        if (savedInstanceState != null) {
            mChatSessionId = savedInstanceState.getLong(CHAT_SESSION_ID);
        } else {
            mChatSessionId = getIntent().getLongExtra(CHAT_SESSION_ID, -1);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean showPanel = getIntent().getBooleanExtra(SHOW_CHAT_PANEL, true);

        // After re-creation the system has already restored the fragment into the container, so it
        // is reused rather than added a second time.
        mFragment = (ChatSessionFragment) fragmentManager.findFragmentById(R.id.frag_container);
        if (mFragment == null) {
            mFragment = new ChatSessionFragment();
            fragmentTransaction.add(R.id.frag_container, mFragment);
        }
        // The settings are applied on every run, whether the fragment is new or restored, and
        // before commit.
        mFragment.setChatSessionId(mChatSessionId);
        mFragment.setIsFromGrop(false);
        mFragment.setShowChatPanel(showPanel);
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id under the same key that initFragment reads back.
        outState.putLong(CHAT_SESSION_ID, mChatSessionId);
    }

    /**
     * Adds the settings button with TAG_SESSION_INFO, which onTitleClicked sends to showChatInfo.
     */
    protected void initRightTitleBtn() {
        View infoBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.msg_setting);
        addRightTitleButton(infoBtn, TAG_SESSION_INFO);
    }

    @Override
    public void onTitleClicked(View v, int tag) {
        // Unknown tags fall through to the base activity.
        switch (tag) {
        case TAG_RETURN_MESSAGE:
            finish();
            break;
        case TAG_SESSION_INFO:
            showChatInfo();
            break;
        default:
            super.onTitleClicked(v, tag);
            break;
        }
    }

    protected void showChatInfo() {
        // Opens the chat settings for the user that the fragment reports for this session.
        IMUIUtils.launchUserChatSettings(this, mFragment.getChatUser());
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void cancelIMTransaction() {
        IMClient.getInstance().cancelPostBackWithContext(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the fragment; the base implementation is not called.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; the activity closes only when the fragment reports it
        // did not use the press.
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
