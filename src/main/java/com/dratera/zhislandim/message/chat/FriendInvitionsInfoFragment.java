/*
 * Shows the profile of the user whose id arrives as the chat_id extra, with a notification toggle
 * and a clear-messages action. onCreate resolves the id from saved state or the launching intent
 * and loads the IMUser from the user DAO before any view exists. onCreateView inflates the layout,
 * binds views in initView and fills them in updataView. The toggle writes straight to
 * UserPreference. The clear action opens the activity-managed dialog DLG_CLEAR_MSG, whose button
 * result comes back through onClick(DialogInterface, int).
 */
package com.dratera.zhislandim.message.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.iconview.TextImgCheck;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.zhislandim.dialog.ActionDialog;

public class FriendInvitionsInfoFragment extends FragBase implements
        View.OnClickListener, DialogInterface.OnClickListener {
    private static final String CHAT_ID = "chat_id";
    /**
     * Dialog id passed to showDialog and compared with the ActionDialog tag when a dialog button
     * is reported.
     */
    private static final int DLG_CLEAR_MSG = 1003;

    private ImageView ivAvator;
    private TextView tvName;
    private TextView tvDescript;
    private IMUser user;
    protected LinearLayout view_container;

    private TextImgCheck mMsgNotify;
    private Button mClearMsg;

    public void setIMUser(IMUser user) {
        this.user = user;
    }

    /**
     * Id of the user shown; -1 means no id was supplied. Saved in onSaveInstanceState so a
     * recreated fragment does not depend on the intent.
     */
    private long mChatSessionId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(CHAT_ID, mChatSessionId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent because it holds the id from before recreation.
        if (savedInstanceState != null) {
            mChatSessionId = savedInstanceState.getLong(CHAT_ID, -1L);
        } else {
            mChatSessionId = getActivity().getIntent().getLongExtra(
                    CHAT_ID, -1L);
        }

        // -1 is the getLong default, so it appears when neither source carries the id; the host
        // activity is then asked to finish.
        if (mChatSessionId == -1L) {
            getActivity().finish();
        }

        // Loading here, before onCreateView, lets updataView bind the user as soon as the layout
        // is inflated.
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        IMUser user = dao.getUserById(mChatSessionId);
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_invitions_info, container,
                false);
        initView(view);
        updataView();
        return view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires every dialog reporting to this listener to be an ActionDialog whose
        // tag is its dialog id.
        ActionDialog actionDlg = (ActionDialog) dialog;
        // Removing the managed dialog by tag makes the activity build it again on the next
        // showDialog instead of reusing the old instance.
        getActivity().removeDialog(actionDlg.getTag());

        // Deletion is keyed by user.userId, so it relies on the user having been found in
        // onCreate.
        if (which != DialogInterface.BUTTON_POSITIVE && actionDlg.getTag() == DLG_CLEAR_MSG) {
            IMClient.deleteMsgForUser(user.userId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_notify:
                // Order is flip the check state, store it as the friend-recommend preference, then
                // call changeUserSettings.
                if (mMsgNotify.isChecked()) {
                    mMsgNotify.setChecked(false);
                } else {
                    mMsgNotify.setChecked(true);
                }
                UserPreference.getInstance()
                        .setFriendRecommend(mMsgNotify.isChecked());
                SettingManager.getInstance().changeUserSettings();
                break;
            case R.id.clear_msg:
                // Only opens the confirmation; the deletion itself happens in the dialog click
                // handler.
                getActivity().showDialog(DLG_CLEAR_MSG);
                break;
            default:
                break;
        }
    }

    public void initView(View view) {
        ivAvator = (ImageView) view.findViewById(R.id.iv_friend_info_avator);
        tvName = (TextView) view.findViewById(R.id.tv_friend_info_name);
        tvDescript = (TextView) view
                .findViewById(R.id.tv_friend_info_description);
        view_container = (LinearLayout) view.findViewById(R.id.view_container);

        // The avatar id has no case in onClick(View), so its clicks reach the default branch.
        ivAvator.setOnClickListener(this);
        mMsgNotify = (TextImgCheck) view.findViewById(R.id.msg_notify);
        mMsgNotify.setOnClickListener(this);
        // The toggle starts from the stored preference, the same value the click handler writes.
        mMsgNotify.setChecked(UserPreference.getInstance()
                .hasFriendRecommend());
        mClearMsg = (Button) view.findViewById(R.id.clear_msg);
        mClearMsg.setOnClickListener(this);
    }

    /**
     * With a null user the views keep their layout defaults; otherwise a null userDesc falls back
     * to the friend_invitions_desc string.
     */
    public void updataView() {
        String defStr = getString(R.string.friend_invitions_desc);
        if (user != null) {
            ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl,
                    ivAvator, R.drawable.sel_vard_def);
            tvName.setText(user.nickname);
            String s = user.userDesc == null ? defStr : user.userDesc;

            tvDescript.setText(s);
        }
    }

}
