/*
 * Shows the message feed as a FragMsgFeed list inside frag_container, with a right title button
 * that opens the contact list or the login screen. The title reflects the IM connection. A local
 * broadcast receiver is registered in onCreate when the IM service exists and removed in
 * onDestroy; on each state-change broadcast it recomputes the title from IMClient's connection and
 * session states. Back presses go to a parent activity when there is one.
 */
package com.dratera.afrag.home.tab_im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.group.FragAddGroup;
import com.dratera.afrag.im.msg.AdapterCreator;
import com.dratera.afrag.im.msg.FragMsgFeed;
import com.dratera.afrag.im.msg.MsgFeedListViewListener;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.zhislandim.contacts.UserListFragActivity;

public class HomeSquareActivity extends FragBaseActivity {

    private static final String TITLE = "消息";

    private FragMsgFeed<ListView> fragment;

    private AdapterCreator mAdapterCretor;

    private IMUserDetail userDetail;

    /**
     * 添加群
     */
    public static final int TAG_ADD_GROUP = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        disableLeftBarButton();
        addBodyFrag();
        View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null,
                R.drawable.home_title_chat);
        addRightTitleButton(rightBtn, TAG_ADD_GROUP);

        registerSessionReceiver();
    }

    private void addBodyFrag() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm
                .beginTransaction();
        // A fragment that survived recreation is reused from the container instead of adding a
        // second one.
        fragment = (FragMsgFeed<ListView>) fm.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            fragment = new FragMsgFeed<ListView>();
            transaction.add(R.id.frag_container, fragment);
        }
        // The class and listener are set on both new and reused fragments, so a restored fragment
        // also gets them; the transaction is committed even when it adds nothing.
        mAdapterCretor = new AdapterCreator(2);
        fragment.setClsAndListener(ListView.class, new MsgFeedListViewListener(
                3, mAdapterCretor));
        transaction.commit();
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }

    @Override
    protected int titleType() {
        return 2;
    }

    private String getMsgTabTitle() {
        String title;
        IMClient client = IMClient.getInstance();
        // Example: connection state 3 with session state 4 gives the plain title, and session
        // state 3 adds the receiving note; any other session state, or a connection state other
        // than 0 or 3, shows the connecting note.
        int connState = client.getLongConnState();
        int sessionState = client.getSessionState();
        // 3: long connection established; 0: not connected
        if (connState == 3) {
            switch (sessionState) {
                case 3:
                    title = TITLE + "（收取中...）";
                    break;
                case 4:
                    title = TITLE;
                    break;
                default:
                    title = TITLE + "（连接中...）";
            }
        } else if (connState == 0) {
            title = TITLE + "（未连接）";
        } else {
            title = TITLE + "（连接中...）";
        }
        return title;
    }

    /**
     * Guards against registering the receiver twice and against unregistering one that was never
     * registered.
     */
    private boolean hasRegistered = false;

    private void registerSessionReceiver() {
        // Registration is attempted only from onCreate, so if the IM service is null then, no
        // state broadcast updates the title during this activity's life.
        if (IMClient.getInstance().getService() != null) {
            if (!hasRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_STATE_CHANGED");
                intentFilter.addAction("com.dratera.zhislandim.android.intent.action.LONG_CONN_STATE_CHANGED");
                LocalBroadcastManager.getInstance(this).registerReceiver(
                        mReceiver, intentFilter);
                hasRegistered = true;
            }
        }
    }

    private void unregisterSessionReceiver() {
        if (hasRegistered) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mReceiver);
            hasRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so the local broadcast manager drops its reference to the receiver
        // before the activity is torn down.
        unregisterSessionReceiver();

        super.onDestroy();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions lead to the same update; the intent's contents are ignored and the
            // title is rebuilt from IMClient's current states.
            setTitle(getMsgTabTitle());
        }
    };


    @Override
    public void onTitleClicked(View view, int tagId) {
        switch (tagId) {
            case TAG_ADD_GROUP:
                // The login flag is read from shared preferences on each click, and a missing flag
                // counts as logged out.
                boolean iflogin = SharedPreferencesUtils.getBoolean(this, "iflogin", false);
                if (!iflogin) {
                    Intent intentLogin1 = new Intent(HomeSquareActivity.this, LoginActivity.class);
                    startActivity(intentLogin1);
                } else {
                    Intent intentContact = new Intent(HomeSquareActivity.this, UserListFragActivity.class);
                    intentContact.putExtra("user_list_type", 1);
                    startActivity(intentContact);
                }
                break;
            default:
                super.onTitleClicked(view, tagId);
                break;
        }
    }

    private void addGroup() {
        // Opens FragAddGroup inside CommonFragActivity with a back button and its own title.
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.enableBack = true;
        params.title = "添加群组";
        params.clsFrag = FragAddGroup.class;
        Intent intent = CommonFragActivity.createIntent(this, params);
        startActivity(intent);
    }

    @Override
    public boolean onFlingToRight(float fromX, float fromY,
                                  float toX, float toY) {
        // 忽略向右滑动
        return true;
    }

    @Override
    public void onBackPressed() {
        // When hosted inside a parent activity, the parent handles back, so the host reacts rather
        // than only this embedded activity.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
