/*
 * Shows one phonebook contact, found in the local user table by the "friend_uid" extra, and lets
 * the user send that person an SMS invitation through the offline module. onCreate looks the user
 * up and closes the screen if no stored user is found; only then does initView fill in the name,
 * number and hint and attach the send button. The send button opens a confirm dialog that is built
 * once and reused. Confirming calls invitePbFriend, which shows progress dialog 100000 and removes
 * it in both the success and the failure callback before it reports the result.
 */
package com.dratera.zhislandim.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;

public class InvitePbFriendsActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Returned from getGAName as this screen's name; the back button gets its own label in
     * onCreate.
     */
    private static final String TITLE = "邀请通讯录好友";
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvHint;
    private Button btnSend;
    /**
     * Set only in onCreate from the database lookup, and stays null when the extra is missing or
     * the id is not stored, which makes onCreate finish early.
     */
    private IMUser user = null;
    private Dialog inviteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_pb_friends);

        Intent intent = getIntent();
        if (intent != null) {
            // getLongExtra returns -1 when the extra is absent, so -1 means there is no id and no
            // lookup is done.
            Long userId = intent.getLongExtra("friend_uid", -1);
            if (userId != -1) {
                // The DAO comes from the application context and is checked for null before it is
                // used, so a missing DAO also leaves user null.
                UserDao helper = DatabaseHelper.getHelper(getApplicationContext()).getUserDao();
                if (helper != null) {
                    user = helper.getUserById(userId);
                }
            }
        }

        // initView reads user.nickname and user.phoneNum, so it has to run after the lookup above.
        // Without a stored friend there is no one to invite.
        if (user == null) {
            finish();
            return;
        }
        initView();
        enableBackButton("通讯录好友");
    }

    public void onClick(View v) {
        // Only the send button has this activity as its listener; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_invite_pb_friend_send:
                showInviteConfirmDialog();
                break;
            default:
                break;
        }

    }

    private void showInviteConfirmDialog() {
        // The dialog is created on the first click and kept in inviteDialog, so later clicks show
        // the same instance instead of building a new one.
        if (inviteDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("系统会帮您发送邀请短信给好友，该信息不会收取任何费用，请放心使用。")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Only the positive button starts the invite; the negative
                                    // button just dismisses the dialog.
                                    invitePbFriend();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            inviteDialog = builder.create();
        }
        inviteDialog.show();
    }

    private void invitePbFriend() {
        // The same id 100000 is used here and in both callbacks, so the progress dialog closes
        // however the transaction ends.
        showDialog(100000);
        IMClient.getInstance().getService().getOfflineModule()
                .invitePbFriend(this, user.nickname, user.phoneNum,
                        new IMTransactionListener<ZHInviteFriendResponseProto.ZHInviteFriendResponse>() {

                            @Override
                            public void transactionFinished(
                                    IMTransaction transaction,
                                    ZHInviteFriendResponseProto.ZHInviteFriendResponse content) {
                                removeDialog(100000);
                                // The progress dialog is already gone at this point; the server's
                                // description is shown only when a response body arrived.
                                if (content != null) {
                                    DialogUtil.showTransactionFinished(
                                            transaction, content.getDesc(),
                                            InvitePbFriendsActivity.this);
                                }
                            }

                            @Override
                            public void transactionFailed(IMTransaction transaction) {
                                removeDialog(100000);
                                // A null message is passed, so DialogUtil gets only the failed
                                // transaction to build its error.
                                DialogUtil.showTransactionError(transaction,
                                        null, InvitePbFriendsActivity.this);
                            }

                        });

    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_invite_pb_friend_name);
        tvNumber = (TextView) findViewById(R.id.tv_invite_pb_friend_number);
        tvHint = (TextView) findViewById(R.id.tv_invite_pb_friend_hint);
        btnSend = (Button) findViewById(R.id.btn_invite_pb_friend_send);

        // user is non-null here because onCreate finishes before initView when the lookup fails.
        tvName.setText(user.nickname);
        tvNumber.setText(user.phoneNum);
        // The hint puts the contact's nickname in front of fixed text that names the app.
        tvHint.setText(user.nickname + "还未使用过正和通");

        btnSend.setOnClickListener(this);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }
}
