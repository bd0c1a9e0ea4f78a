/*
 * Hosts a group chat session. It resolves the group id from the launching intent or the saved
 * state, loads the group from the local database, and stops creation when the group is absent;
 * otherwise it installs a GroupChatSessionFragment. The title bar shows the group name and either
 * a menu button or, for non-members, a disabled icon. The menu's drop-down leads to discovery,
 * members, settings and leaving. Activity results drive sharing the group card to a chosen chat
 * and adding members through the IM client. A data observer, registered after creation and removed
 * in onDestroy, refreshes the title and button when group data changes.
 */
package com.dratera.zhislandim.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.group.DiscoverFrag;
import com.dratera.afrag.group.FragGroupSetting;
import com.dratera.afrag.group.GroupNoneTabActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragment;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class GroupChatSessionFragActivity extends ChatSessionFragActivity
        implements ChatSessionFragment.OnInviteListener {
    /**
     * Passed to leaveGroup as its request code and set as the result code on every finish.
     */
    public static final int RET_QUIT_GROUP = 10000;

    /**
     * Tag of the disabled right title button shown to non-members; its clicks fall through to the
     * superclass.
     */
    public static final int TAG_DISABLE = 0x03ea;

    /**
     * Request code whose OK result carries the member ids to add to the group.
     */
    private static final int RES_ADD_CONTACT = 70;
    /**
     * Request code for picking the chat that receives the group card.
     */
    private static final int REQ_SHARE_FRIEND_ID = 71;

    /**
     * Id of the managed progress dialog shown while members are being added.
     */
    private static final int DLG_ADD_MEMBER = 150;

    /**
     * Loaded in shouldContinueCreate and refreshed by UpdateUI; the handlers below dereference it
     * and rely on creation having stopped when it was null.
     */
    private IMGroup group;

    // 菜单
    private TopMenu topMenu;

    /**
     * 清空聊天记录的对话框
     */
    private Dialog clearHistoryDialog;

    /**
     * 成员退出对话框
     */
    private Dialog exitDialog;

    /**
     * 管理员退出对话框
     */
    private Dialog adminExitDialog;

    /**
     * Full-width drop-down menu that takes focus. Its entries all report to one shared click
     * listener.
     */
    static class TopMenu extends PopupWindow {

        public TopMenu(View v) {
            super(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            root = v;
        }

        public void setCtr(View.OnClickListener listener, IMGroup group) {
            // A background drawable is needed for outside touches to dismiss the popup, so a
            // transparent one is set.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setTouchable(true);
            setOutsideTouchable(true);

            root.findViewById(R.id.rl_discover).setOnClickListener(listener);
            root.findViewById(R.id.rl_group_member).setOnClickListener(
                    listener);
            root.findViewById(R.id.rl_group_settings).setOnClickListener(
                    listener);
            root.findViewById(R.id.rl_quit_group)
                    .setOnClickListener(listener);
        }

        private final View root;
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The members and settings entries open the same activity with the same group id;
                // the boolean extra selects members when true and settings when false.
                case R.id.rl_group_member: {
                    Intent intent = new Intent(GroupChatSessionFragActivity.this, GroupNoneTabActivity.class);
                    intent.putExtra("group", mChatSessionId);
                    intent.putExtra("TO_VIEW_WHAT_INTENT_KEY", true);
                    startActivity(intent);
                }
                break;
                case R.id.rl_discover: {
                    CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
                    param.enableBack = true;
                    param.title = "发现";
                    // The creator keeps only the group id, so the discover fragment is built later
                    // by CommonFragActivity.
                    param.fragCreator = new DiscoverFragCreator(mChatSessionId);

                    CommonFragActivity.invoke(GroupChatSessionFragActivity.this, param);
                }
                break;
                case R.id.rl_quit_group:
                    // 判断是否是组长
                    if (group.isCreatedBySelf()
                            && group.getMemberCount() > 1) {
                        showAdminExitDialog();
                    } else {
                        showExitDialog();
                    }
                    break;
                case R.id.rl_group_settings:
                    Intent intent = new Intent(GroupChatSessionFragActivity.this, GroupNoneTabActivity.class);
                    intent.putExtra("group", mChatSessionId);
                    intent.putExtra("TO_VIEW_WHAT_INTENT_KEY", false);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean shouldContinueCreate(Bundle savedInstanceState) {
        // A fresh start reads the id from the intent and a restore reads it from the saved state;
        // a missing value becomes -1 in both cases.
        if (savedInstanceState == null) {
            mChatSessionId = getIntent().getLongExtra(
                    "chat_id", -1);
        } else {
            mChatSessionId = savedInstanceState.getLong(
                    "chat_id", -1);
            MLog.d("restore", "group chat " + mChatSessionId);
        }

        // 优先更新群组
        group = DatabaseHelper.getHelper().getGroupDao()
                .getGroupById(mChatSessionId);
        // Creation stops unless the id is non-negative and the group is stored locally; a launch
        // without chat_id, for example, gives -1 and returns false.
        boolean isContinue = mChatSessionId >= 0 && group != null;
        if (isContinue) {
            MLog.d("restore", "group chat will  continue");
        } else {
            MLog.d("restore", "group chat will not continue");
        }

        return isContinue;
    }

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        // The observer is registered only on this path, after the group is known, so UpdateUI
        // always has a group to fall back on.
        registerOb();
        updateTitle(group);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Resolves the id again for the fragment. With saved state, getLong has no default here,
        // so an absent key yields 0.
        if (savedInstanceState != null) {
            mChatSessionId = savedInstanceState
                    .getLong("chat_id");
        } else {
            mChatSessionId = getIntent().getLongExtra(
                    "chat_id", -1);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragment = (GroupChatSessionFragment) fm.findFragmentById(R.id.frag_container);
        if (mFragment == null) {
            mFragment = new GroupChatSessionFragment();
            transaction.add(R.id.frag_container, mFragment);
        }
        // The id and flags are set on both a new and a restored fragment before commit, so the
        // fragment has them whatever path created it.
        mFragment.setChatSessionId(mChatSessionId);
        mFragment.setIsFromGrop(true);
        mFragment.setShowChatPanel(true);
        transaction.commit();
    }


    private void updateTitle(IMGroup group) {
        String title = null;
        if (group != null) {
            // A default name is built from the group type: auth_type 1 takes blog_default_name and
            // 0 takes group_default_name. The member count is then appended, so a five-member
            // group reads "name(5)". A custom name is shown unchanged.
            if (group.isUsingDefaultName()) {
                if (group.auth_type == 1)
                    title = getString(R.string.blog_default_name);

                if (group.auth_type == 0)
                    title = getString(R.string.group_default_name);

                title = String.format(Locale.getDefault(), "%s(%d)", title,
                        group.getMemberCount());
            } else {
                title = group.groupName;
            }
        }
        // A null group leaves the title null.
        setTitle(title);
    }

    @Override
    protected void initRightTitleBtn() {
        // Members get the more button with tag 1001, which onTitleClicked handles. Others get the
        // forbidden icon under TAG_DISABLE, which goes to the superclass.
        if (group.isGroupMember() != true) {
            View vDisable = TitleCreatorFactory.styleWeand()
                    .createRoundButton(this, null,
                            R.drawable.bar_icon_forbidden);
            addRightTitleButton(vDisable, TAG_DISABLE);
        } else {
            View infoBtn = TitleCreatorFactory.styleWeand()
                    .createRoundButton(this, null,
                            R.drawable.home_title_more);
            addRightTitleButton(infoBtn, 1001);
        }
    }

    @Override
    public void onTitleClicked(View view, int tag) {
        switch (tag) {
            case 1001:
                // Membership is checked again on click, because UpdateUI can swap in the forbidden
                // icon under this same tag after the user leaves or is removed.
                if (group.isGroupMember()) {
                    // The popup is inflated and wired once, then reused on later clicks.
                    if (topMenu == null) {
                        View popView = LayoutInflater.from(this).inflate(R.layout.group_chat_menu, null);
                        topMenu = new TopMenu(popView);
                        topMenu.setCtr(mClickListener, group);
                    }
                    topMenu.showAsDropDown(titleBar.getRootView());
                    // Hides the keyboard so it does not stay over the chat while the menu is open.
                    collapseSoftInputMethod();
                }
                break;
            default:
                super.onTitleClicked(view, tag);
                break;
        }
    }

    private static void launchForwardList(Activity activity) {
        Intent selectIntent = new Intent(activity,
                SelectForwardDestFragActivity.class);
        // The result comes back to onActivityResult under REQ_SHARE_FRIEND_ID.
        activity.startActivityForResult(selectIntent,
                REQ_SHARE_FRIEND_ID);
    }

    private void showShareDialog() {
        Dialog dialog = DialogUtil.createShareActionSheet(this,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // BUTTON_POSITIVE is the cancel action here, while index 0 is the
                            // first sheet entry and opens the in-app forward list.
                            case DialogInterface.BUTTON_POSITIVE: // 取消
                                dialog.dismiss();
                                break;
                            case 0:
                                dialog.dismiss();
                                launchForwardList(GroupChatSessionFragActivity.this);
                                break;
                            default:
                                // Other entries are matched by label against the menu list stored
                                // in the ActionDialog. An index outside 1 up to the list size
                                // minus one does nothing and leaves the sheet open.
                                ArrayList<String> menus = (ArrayList<String>) ((ActionDialog) dialog).userInfo;
                                if (which > 0 && which < menus.size()) {
                                    String curMenu = menus.get(which);
                                    if (curMenu
                                            .equals(getString(R.string.share_to_weixin))) {
                                        // Sends the group name, a profile summary, the avatar and
                                        // the group's card link through the WeChat helper. The
                                        // other label sends the same data to the timeline instead
                                        // of a session.
                                        DrateRaApplication
                                                .getWeChatUtil()
                                                .sendFeedMessageToSession(
                                                        IMUIUtils
                                                                .groupNameForGroup(
                                                                        group,
                                                                        GroupChatSessionFragActivity.this),
                                                        IMUIUtils
                                                                .groupProfileShortCut(group),
                                                        group.avatarUrl,
                                                        IMUIUtils
                                                                .WXVcardLinkForGroup(group.groupId),
                                                        R.drawable.ic_launcher);
                                    } else if (curMenu
                                            .equals(getString(R.string.share_to_weixin_group))) {
                                        DrateRaApplication
                                                .getWeChatUtil()
                                                .sendFeedMessageToTimeLine(
                                                        IMUIUtils
                                                                .groupNameForGroup(
                                                                        group,
                                                                        GroupChatSessionFragActivity.this),
                                                        IMUIUtils
                                                                .groupProfileShortCut(group),
                                                        group.avatarUrl,
                                                        IMUIUtils
                                                                .WXVcardLinkForGroup(group.groupId),
                                                        R.drawable.ic_launcher);
                                    }

                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                });

        ((ActionDialog) dialog).show();

    }

    @Override
    public void onInvite() {
        // Invite requests from the chat fragment open the share sheet.
        showShareDialog();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RES_ADD_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    resultForAddMember(data);
                }
                break;
            case REQ_SHARE_FRIEND_ID:
                // A destination id of 0 or less, or a missing id, is ignored. Otherwise the group
                // card is sent to a group or to a single user, according to the boolean extra.
                if (resultCode == Activity.RESULT_OK) {
                    long userId = data.getLongExtra(
                            "selected_dest_id", 0);

                    if (userId > 0) {
                        boolean isGroup = data
                                .getBooleanExtra(
                                        "selected_dest_is_group",
                                        false);

                        // The card is built from the group currently held, so it reflects the
                        // latest data UpdateUI has loaded.
                        ZHMessageForwardNewsProto.ZHMessageForwardNews vcard = IMUIUtils
                                .msgForwardNewsForGroup(group,
                                        GroupChatSessionFragActivity.this);

                        if (isGroup)
                            IMUIUtils.launchGroupSendGroupVcardSession(this,
                                    userId, vcard, true);
                        else
                            IMUIUtils.launchSendGroupVcardSession(this, userId,
                                    vcard);
                    }
                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = this.getCurrentFocus();
        // The keyboard is hidden only when some view has focus and is attached to a window.
        if (null != view) {
            if (null != view.getWindowToken())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showClearMsgDialog() {
        if (clearHistoryDialog == null) {
            ArrayList<String> menus = new ArrayList<String>();
            menus.add("清空聊天记录");
            clearHistoryDialog = DialogUtil.createActionSheet(
                    GroupChatSessionFragActivity.this, "", "取消", null,
                    menus, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    clearHistoryDialog.dismiss();
                                    IMClient.deleteMsgForGroup(group.groupId);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    clearHistoryDialog.dismiss();
                                    break;
                            }

                        }
                    });
        }

        clearHistoryDialog.show();
    }

    private void showAdminExitDialog() {
        if (adminExitDialog == null) {
            adminExitDialog = new AlertDialog.Builder(this)
                    .setMessage("由于你是酋长，你必须移除所有群成员才能退出此群")
                    .setPositiveButton(getString(R.string.public_sure), null)
                    .create();
        }

        adminExitDialog.show();
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(this)
                    .setMessage("删除并退出后，将不再接收此群聊消息")
                    .setPositiveButton("删除并退出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    FragGroupSetting.leaveGroup(
                                            group.groupId,
                                            GroupChatSessionFragActivity.this,
                                            RET_QUIT_GROUP);
                                }
                            }).setNegativeButton("取消", null).create();
        }

        exitDialog.show();
    }


    /**
     * Shows the progress dialog, then asks the IM client to add the selected ids to this group.
     * This activity is passed as the context so the dialog's cancel can stop the same request.
     */
    private void resultForAddMember(Intent data) {
        @SuppressWarnings("unchecked")
        ArrayList<Long> selectedIds = (ArrayList<Long>) data
                .getSerializableExtra("selected_ids");
        showDialog(DLG_ADD_MEMBER);
        IMClient.getInstance().getGroupModule()
                .addGroupMembers(this,
                        new IMTransactionListener<ZHStatusProto.ZHStatus>() {

                            @Override
                            public void transactionFinished(
                                    final IMTransaction tran,
                                    ZHStatusProto.ZHStatus content) {
                                // removeDialog discards the dialog, so the next showDialog builds
                                // a fresh one through onCreateDialog.
                                removeDialog(DLG_ADD_MEMBER);
                                IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest> req = (IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest>) tran.request;
                                // The ids are read back from the request that was sent rather than
                                // from selectedIds, so the local update matches what the server
                                // accepted.
                                List<Long> userIds = req
                                        .getProtoRequest()
                                        .getContactIdList();
                                // 添加群组成员
                                DatabaseHelper
                                        .getHelper()
                                        .getGroupDao()
                                        .addGroupMembers(userIds, group);
                                // Loads the added users to build a local system message about the
                                // new members; it gets a random UUID as its id.
                                List<IMUser> users = DatabaseHelper
                                        .getHelper().getUserDao()
                                        .getUsersInList(userIds, -1, false);
                                // 消息
                                DatabaseHelper
                                        .getHelper()
                                        .getMsgDao()
                                        .insertAddGroupMembersMessageWithUsers(
                                                UUID.randomUUID().toString(),
                                                users, group.groupId);

                                // A default group avatar is invalidated in the image cache, and a
                                // change is posted on the group's avatar URI so observers reload
                                // the image.
                                if (group.isUsingDefaultAvatar()) {
                                    ImageWorkFactory.getCircleFetcher()
                                            .getImageCache()
                                            .invalidCache(group.avatarUrl);
                                    DataResolver.instance().notifyChange(
                                            IMUri.getAvartal(group.groupId),
                                            null);
                                }
                            }

                            @Override
                            public void transactionFailed(IMTransaction tran) {
                                removeDialog(DLG_ADD_MEMBER);
                                // On failure only the dialog is removed and an error is shown; no
                                // local data changes.
                                DialogUtil.showTransactionError(tran, null,
                                        GroupChatSessionFragActivity.this);
                            }

                        }, selectedIds, group.groupId);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog retDialog = null;
        switch (id) {
            case DLG_ADD_MEMBER:
                String messageText = "正在添加参与人...";
                ProgressDialog progressDialog = DialogUtil.createProgressDialog(this);
                retDialog = progressDialog;
                progressDialog.setMessage(messageText);
                progressDialog.setIndeterminate(false);
                // Cancelling the dialog also calls cancelWithContext with this activity, the
                // context given to addGroupMembers, so the pending add request is dropped. Touches
                // outside do not cancel it.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                                IMClient.getInstance().cancelWithContext(
                                        GroupChatSessionFragActivity.this);
                            }
                        });

                break;
            default:
                retDialog = super.onCreateDialog(id);
                break;
        }
        return retDialog;
    }


    /**
     * 更新UI
     */
    private void UpdateUI() {
        // 优先更新群组
        IMGroup latest = DatabaseHelper.getHelper().getGroupDao()
                .getGroupById(mChatSessionId);
        if (latest != null) {
            this.group = latest;
        }
        updateTitle(group);
        // A user who is no longer a member gets the forbidden icon in place of the right button.
        if (group != null && !group.isGroupMember()) {
            View vDisable = TitleCreatorFactory.styleWeand()
                    .createRoundButton(this, null,
                            R.drawable.bar_icon_forbidden);
            titleBar.UpdateRightTitleBtn(vDisable, 1001);
        }
    }

    /**
     * Stores only the group id and creates the DiscoverFrag from it when CommonFragActivity asks.
     */
    static class DiscoverFragCreator implements CommonFragActivity.FragCreator {
        private static final long serialVersionUID = 1L;

        private final long groupId;

        public DiscoverFragCreator(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public Fragment createFrag(Context context) {
            return new DiscoverFrag(groupId);
        }
    }

    private void registerOb() {
        // Observes both the single-group pattern and the group list; obMsg is built with the
        // activity's handler.
        DataResolver.instance().registerObserver("group/#", obMsg);
        DataResolver.instance().registerObserver("groups", obMsg);
    }

    private void unRegisterOb() {
        DataResolver.instance().unregisterObserver(obMsg);
    }

    DataObserver obMsg = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object change) {
            // Only match codes 4 and 5 refresh the title and button; other changes are ignored.
            int code = IMUri.getMatchCode(uri);
            switch (code) {
                case 4:
                case 5:
                    UpdateUI();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the observer before the activity goes away so no refresh reaches a destroyed
        // activity.
        unRegisterOb();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish reports RET_QUIT_GROUP to the caller, replacing any result set earlier.
        setResult(RET_QUIT_GROUP);
        super.finish();
    }
}
