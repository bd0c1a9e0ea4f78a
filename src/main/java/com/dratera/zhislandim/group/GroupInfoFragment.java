/*
 * Drives a group's settings screen: a grid of member avatars with add and delete tiles, the name
 * and profile rows, a related-tribe row, toggles for message notification and the group link, and
 * actions to copy the link, clear messages and leave the group. The group is loaded by id through
 * an IMGroupFetcher. Its listener replaces mGroup on every change and redraws the title and
 * content, so edits made here show up once the local database reports them. Edits are written to
 * the local DAOs and sent through the group module, and member add and delete requests update the
 * database and insert a system message only when the server transaction succeeds. setGroupId must
 * run before onCreate, the group is loaded in onCreate or onAttach, views are filled in
 * onCreateView, and the listener is released in onDetach.
 */
package com.dratera.zhislandim.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.ExpandableHeightGridView;
import com.dratera.android.blog.view.iconview.IconProfileTextRow;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.blog.view.iconview.TextImgCheck;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.fetcher.IMGroupFetcher;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.module.IMGroupModule;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.utils.DataPropertiesHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Listens for clicks on its own setting rows, and is also the button listener for ActionDialog
 * instances. There it reads the dialog's tag to decide what to run.
 */
public class GroupInfoFragment extends FragBase implements View.OnClickListener,
        DialogInterface.OnClickListener {

    /**
     * Extra key used both to send the current custom name to GroupNameEditor and to read the
     * edited name back in onActivityResult.
     */
    public static final String GROUP_NAME = "name";

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * the name, profile and add-member results apart.
     */
    private static final int RES_NAME = 10;

    private static final int RES_PROFILE = 11;

    private static final int RES_ADD_CONTACT = 12;

    private static final int RES_RELATE_GROUP = 13;

    /**
     * Snapshot of the group. It is filled by the first fetchData in attachGroup, then replaced by
     * each non-null change from the fetcher. Most handlers dereference it without a check, so it
     * has to be loaded before any view or click handler runs.
     */
    private IMGroup mGroup = null;

    /**
     * Created once, lazily, in attachGroup. Its listener is registered there and unregistered in
     * onDetach, or as soon as leaving the group succeeds.
     */
    private IMGroupFetcher mGroupFetcher = null;

    private GroupMemberAdapter mAdapter;

    private View mMemArea;
    private ExpandableHeightGridView mGroupMemsGrid;
    private Button mMoreBtn;
    private IconProfileTextRow mGroupName;
    private IconProfileTextRow mGroupProfile;
    private IconProfileTextRow mRelateGroup;
    private TextImgCheck mMsgNotify;
    private TextImgCheck mLinkEffective;
    private IconSettingRow mClearMsg;
    private IconSettingRow mCopyLink;
    private Button mExitBtn;

    /**
     * Id of the group to show. It is saved under "gid" so that a recreated fragment reloads the
     * same group.
     */
    private long mGroupId;

    /**
     * How many member avatars the grid asks for. It is also the member count above which the
     * "more" button is shown.
     */
    private int mMaxUsersCount = 0;

    /**
     * The creator's grid gets 18 members plus an add tile and a delete tile, and anyone else gets
     * 19 members plus an add tile. That makes 20 cells either way.
     */
    private static final int MAX_USERS_COUNT_IN_SETTINGS = 18;

    /**
     * While true, the adapter shows a delete button on every member except the current user and
     * hides the add and delete tiles. A tap on the member area or a touch-up on the grid turns it
     * off.
     */
    private boolean mDeleteMode = false;

    /**
     * Must be called before onCreate the first time the fragment is created, because onCreate
     * loads the group with this id. After recreation, the value restored from saved state replaces
     * it.
     */
    public void setGroupId(long gid) {
        this.mGroupId = gid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "gid" key that onCreate reads back.
        outState.putLong("gid", mGroupId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved id overrides anything set before, so the fetcher built below
        // targets the right group.
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong("gid");
        }
        // Builds the fetcher only when none exists yet. If one already exists, onAttach reattaches
        // it instead.
        if (mGroupFetcher == null) {
            attachGroup(getActivity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a first attach the group id may not be restored yet, so onCreate loads the group.
        if (mGroupFetcher != null) {
            attachGroup(activity);
        }
    }

    /**
     * Builds the fetcher and its listener on first use, loads the group synchronously if it is not
     * loaded yet, picks the grid size from whether the current user created the group, sets the
     * title, and then registers for changes. The code below assumes fetchData returns a group for
     * mGroupId.
     */
    private void attachGroup(Activity activity) {
        if (mGroupFetcher == null) {
            mGroupFetcher = new IMGroupFetcher(handler,
                    new DataFetcher.FetcherListener<IMGroup, IMChange>() {

                        // Each change from the fetcher replaces mGroup (a deleted group keeps the
                        // last one) and redraws both the title and the content.
                        @Override
                        public void onDataChanged(Uri uri, IMGroup data,
                                IMChange change) {
                            if (data != null) {
                                mGroup = data;
                            }
                            GroupInfoFragActivity activity = (GroupInfoFragActivity) getActivity();
                            updateTitle(mGroup, activity);
                            updateContentView(mGroup);
                        }

                    }, mGroupId);
        }

        // The synchronous load happens only once. After that, new values arrive only through
        // onDataChanged.
        if (mGroup == null) {
            mGroup = mGroupFetcher.fetchData(null, null);
        }
        // Worked numbers: the creator gets mMaxUsersCount 18, leaving room for the add and delete
        // tiles, and a plain member gets 19 with only the add tile.
        if (mGroup.isCreatedBySelf()) {
            mMaxUsersCount = MAX_USERS_COUNT_IN_SETTINGS;
        } else {
            mMaxUsersCount = MAX_USERS_COUNT_IN_SETTINGS + 1;
        }

        // The title is set before registering, so it shows the loaded member count even if no
        // change is ever delivered.
        updateTitle(mGroup, (GroupInfoFragActivity) activity);
        mGroupFetcher.registerListener();
    }

    /**
     * Appends the member count to the title string. For example, a title of "Info" and 5 members
     * gives "Info(5)". A null group leaves the title unchanged.
     */
    private void updateTitle(IMGroup group, GroupInfoFragActivity activity) {
        if (group != null) {
            String title = getString(R.string.group_info_title);
            title = String.format(Locale.getDefault(), "%s(%d)", title, group.getMemberCount());
            activity.setTitle(title);
        }
    }

    /**
     * Rebuilds the grid from scratch. It asks the group for up to mMaxUsersCount users from offset
     * 0, wraps each one as a normal cell, and always appends an add tile, plus a delete tile for
     * the creator. A null user list still leaves the tiles. The adapter must exist, so this may
     * only run after initView.
     */
    private void reloadGroupMembers() {
        mAdapter.clearItems();
        List<IMUser> users = mGroup.preContactsWithCount(mMaxUsersCount, 0,
                DataPropertiesHelper.USER_MID_PROPERTIES, true);
        List<GroupMember> members = new ArrayList<GroupInfoFragment.GroupMember>();
        if (users != null) {
            for (IMUser user : users) {
                members.add(new GroupMember(GroupMember.TYPE_NORMAL, user));
            }
        }

        members.add(new GroupMember(GroupMember.TYPE_ADD));
        if (mGroup.isCreatedBySelf()) {
            members.add(new GroupMember(GroupMember.TYPE_DELETE));
        }
        mAdapter.tryAdd(members);
    }

    /**
     * Fills every row from the given group and ignores null. It runs from onCreateView and from
     * every fetcher change, so each branch must set both states of the views it touches.
     */
    private void updateContentView(IMGroup group) {
        if (group != null) {

            // Example: the creator's group with 25 members exceeds 18, so "more" is shown. With
            // exactly 18 members, all of them fit and the button is hidden.
            if (group.getMemberCount() > mMaxUsersCount) {
                mMoreBtn.setVisibility(View.VISIBLE);
            } else {
                mMoreBtn.setVisibility(View.GONE);
            }
            reloadGroupMembers();

            String groupName = null;
            // A group using its default name shows the placeholder text instead of that name, and
            // so does a custom name that is empty.
            if (!group.isUsingDefaultName()) {
                groupName = group.groupName;
            }
            if (StringUtil.isNullOrEmpty(groupName)) {
                groupName = getString(R.string.public_not_fill);
            }
            mGroupName.setText(getString(R.string.group_name),
                    groupName);

            String groupProfile = group.profile;
            if (StringUtil.isNullOrEmpty(groupProfile)) {
                groupProfile = getString(R.string.public_not_fill);
            }
            mGroupProfile.setText(getString(R.string.group_profile),
                    groupProfile);

            // Only the creator whose host user is a VIP sees this row. Otherwise it stays GONE as
            // set in initView. The label reflects whether a tribe is related.
            if (isShowRelatedGroup(group)) {
                mRelateGroup.setVisibility(View.VISIBLE);
                String relateProfile;
                if (group.hasRelatedTribe()) {
                    relateProfile = "已关联";
                } else {
                    relateProfile = "未关联";
                }

                mRelateGroup.setText(getString(R.string.group_relate), relateProfile);
            }

            mMsgNotify.setChecked(group.msgNotifyEnabled());

            // For the creator, the copy row is enabled or greyed out depending on the link state,
            // and the link toggle stays visible. For anyone else, the copy row text is relabeled,
            // with a suffix when the link is off, the row is restyled as a padded block, and the
            // link toggle is hidden.
            if (group.isCreatedBySelf()) {
                if (group.isGroupLinkEnabled()) {
                    mCopyLink.getTextView().setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
                    mCopyLink.setClickable(true);
                } else {
                    mCopyLink.getTextView().setTextColor(getResources().getColorStateList(R.color.gray));
                    mCopyLink.setClickable(false);
                }
            } else {
                if (group.isGroupLinkEnabled()) {
                    String text = getResources().getString(R.string.group_copy_link);
                    mCopyLink.getTextView().setText(text);
                    mCopyLink.getTextView().setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
                    mCopyLink.setClickable(true);
                } else {
                    String text = getResources().getString(R.string.group_copy_link) + "(酋长已关闭此功能)";
                    mCopyLink.getTextView().setText(text);
                    mCopyLink.getTextView().setTextColor(getResources().getColorStateList(R.color.gray));
                    mCopyLink.setClickable(false);
                }
                mCopyLink.setBackgroundResource(R.drawable.sel_round_block_apply);
                // 10 dp is converted to pixels for the screen density before being applied on all
                // four sides.
                int PADDING = DensityUtil.dip2px(10);
                mCopyLink.setPadding(PADDING, PADDING, PADDING, PADDING);

                mLinkEffective.setVisibility(View.GONE);
            }

            // The toggle state is set even when the toggle is hidden, so it always matches the
            // group.
            mLinkEffective.setChecked(group.isGroupLinkEnabled());
        }
    }

    /**
     * Looks up the host user by groupHostId and returns true only when that user is a VIP and the
     * current user created the group. It returns false when no user DAO is available.
     */
    private boolean isShowRelatedGroup(IMGroup group) {
        boolean show = false;
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        if (dao != null) {
            IMUser user = dao.getUserById(group.groupHostId);
            if (user.isZHDVIP() && group.isCreatedBySelf()) {
                show = true;
            }
        }
        return show;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mGroup was already loaded in onCreate, so the content can be filled right after the
        // views are bound.
        View view = inflater.inflate(R.layout.groupinfo_preference, container,
                false);
        initView(view);

        updateContentView(mGroup);

        return view;
    }

    /**
     * Binds every view and its click handler. Rows with no dedicated listener route to this
     * fragment's onClick(View), which switches on the view id.
     */
    private void initView(View view) {
        mMemArea = view.findViewById(R.id.groupMemArea);
        // A tap on the empty member area leaves delete mode.
        mMemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMode) {
                    setDeleteMode(false);
                }
            }
        });
        mGroupMemsGrid = (ExpandableHeightGridView) view
                .findViewById(R.id.gridview);
        mGroupMemsGrid.setExpanded(true);
        // The adapter starts empty and is filled by reloadGroupMembers through updateContentView.
        mAdapter = new GroupMemberAdapter(handler, mGroupMemsGrid, null);
        mGroupMemsGrid.setAdapter(mAdapter);

        // A touch-up on the grid also leaves delete mode, so any tap outside a delete button ends
        // it.
        mGroupMemsGrid
                .setOnTouchupListener(new ExpandableHeightGridView.OnTouchUpListener() {
                    @Override
                    public void onTouchUp(View v) {
                        if (mDeleteMode) {
                            setDeleteMode(false);
                        }
                    }
                });

        mMoreBtn = (Button) view.findViewById(R.id.moreBtn);
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full member list, passing the group id under "gid".
                Intent intent = new Intent(getActivity(),
                        GroupMembersFragActivity.class);
                intent.putExtra("gid", mGroup.groupId);
                startActivity(intent);
            }
        });

        mGroupName = (IconProfileTextRow) view.findViewById(R.id.group_name);
        mGroupName.setOrientation(LinearLayout.VERTICAL);
        mGroupName.setOnClickListener(this);

        mGroupProfile = (IconProfileTextRow) view.findViewById(R.id.group_profile);
        mGroupProfile.setOrientation(LinearLayout.VERTICAL);
        mGroupProfile.setOnClickListener(this);

        mRelateGroup = (IconProfileTextRow) view.findViewById(R.id.group_related);
        mRelateGroup.setOrientation(LinearLayout.VERTICAL);
        mRelateGroup.setOnClickListener(this);
        // Hidden until updateContentView decides the related-tribe row applies.
        mRelateGroup.setVisibility(View.GONE);

        mMsgNotify = (TextImgCheck) view.findViewById(R.id.msg_notify);
        mMsgNotify.setOnClickListener(this);

        mLinkEffective = (TextImgCheck) view.findViewById(R.id.link_effect);
        mLinkEffective.setOnClickListener(this);

        mClearMsg = (IconSettingRow) view.findViewById(R.id.clear_msg);
        mClearMsg.hideIcon();
        mClearMsg.setOnClickListener(this);

        mCopyLink = (IconSettingRow) view.findViewById(R.id.copy_link);
        mCopyLink.hideIcon();
        mCopyLink.setOnClickListener(this);

        mExitBtn = (Button) view.findViewById(R.id.btn_exit_group);
        mExitBtn.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        // Pairs with registerListener in attachGroup, so no change arrives after the fragment has
        // left its activity.
        mGroupFetcher.unRegister();

        super.onDetach();
    }

    /**
     * getView reads mDeleteMode, so the whole grid is redrawn when it flips. Setting the same
     * value again does nothing.
     */
    private void setDeleteMode(boolean deleteMode) {
        if (mDeleteMode != deleteMode) {
            mDeleteMode = deleteMode;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress dialog, then asks the server to remove one user. When it succeeds, it
     * reads the removed ids back from the sent request rather than the captured user, removes them
     * from the local group, and records a removal message. On success or failure, the same dialog
     * id is removed.
     */
    private void deleteUser(final IMUser user) {
        getActivity().showDialog(1000);

        IMGroupModule groupModule = IMClient.getInstance().getGroupModule();
        groupModule.deleteGroupMember(getActivity(),
                new IMTransactionListener<ZHStatusProto.ZHStatus>() {

                    @Override
                    public void transactionFinished(IMTransaction tran,
                            ZHStatusProto.ZHStatus content) {
                        getActivity().removeDialog(1000);

                        @SuppressWarnings("unchecked")
                        IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest> req = (IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest>) tran.request;
                        // The ids come from the transaction's own request, so the local update
                        // matches exactly what the server received.
                        List<Long> userIds = req.getProtoRequest()
                                .getContactIdList();

                        DatabaseHelper.getHelper().getGroupDao()
                                .removeGroupMembers(userIds, mGroup);

                        // message
                        List<IMUser> users = DatabaseHelper.getHelper()
                                .getUserDao()
                                .getUsersInList(userIds, -1, false);
                        DatabaseHelper
                                .getHelper()
                                .getMsgDao()
                                .insertRemoveGroupMembersMessageWithUsers(
                                        UUID.randomUUID().toString(), users,
                                        mGroup.groupId);

                        // When the group uses its default avatar, the cached bitmap for avatarUrl
                        // is dropped so that it is fetched again.
                        if (mGroup.isUsingDefaultAvatar()) {
                            ImageWorkFactory.getCircleFetcher().getImageCache()
                                    .invalidCache(mGroup.avatarUrl);
                        }
                    }

                    @Override
                    public void transactionFailed(IMTransaction tran) {
                        getActivity().removeDialog(1000);

                        // Shows an error built from the failed transaction. Nothing local has
                        // changed on this path.
                        DialogUtil.showTransactionError(tran, null, getActivity());
                    }
                }, user.userId, mGroup.groupId);
    }

    /**
     * Handles the setting rows by view id. Toggles change the view and the group together, persist
     * locally, and push the setting. Editors return through onActivityResult, and destructive
     * actions only open dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_notify: {
                // Flips the checkbox and the group flag to the same new value.
                // updateGroupAndNotify then saves it, and SettingManager receives the resulting
                // state.
                if (mMsgNotify.isChecked()) {
                    mMsgNotify.setChecked(false);
                    mGroup.setMsgNotifyEnabled(false);
                } else {
                    mMsgNotify.setChecked(true);
                    mGroup.setMsgNotifyEnabled(true);
                }

                DatabaseHelper.getHelper().getGroupDao()
                        .updateGroupAndNotify(mGroup);
                SettingManager.getInstance().changeGroupSettings(
                        mGroup.groupId, mGroup.msgNotifyEnabled());
                break;
            }

            // Only opens dialog 1003. The messages are deleted in onClick(DialogInterface) when
            // that dialog's non-positive button is pressed.
            case R.id.clear_msg: {
                getActivity().showDialog(1003);
                break;
            }

            case R.id.group_name: {
                Intent intent = new Intent(getActivity(), GroupNameEditor.class);
                // Only a custom name is prefilled, so the editor opens empty for a group that uses
                // its default name.
                if (!mGroup.isUsingDefaultName()) {
                    intent.putExtra(GROUP_NAME, mGroup.groupName);
                }
                startActivityForResult(intent, RES_NAME);
                break;
            }

            case R.id.group_profile: {
                Intent intent = new Intent(getActivity(), GroupProfileEditor.class);
                // The edited text comes back under "for_reslut" with request code RES_PROFILE.
                if (mGroup.profile != null) {
                    intent.putExtra("content",
                            mGroup.profile);
                }
                intent.putExtra("length", 300);
                intent.putExtra("profile_title", "群组介绍");
                startActivityForResult(intent, RES_PROFILE);
                break;
            }

            case R.id.copy_link: {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Builds the link from the group id, the current user's id and the "http"
                // argument. The row is made unclickable in updateContentView while the link is
                // disabled.
                cm.setText(ZHGlobalString.getGroupLink(mGroup.groupId, AppPreference.getInstance().getUserID(), "http"));
                DialogUtil.showWarningFinished(getActivity(), "复制成功");
                break;
            }

            case R.id.link_effect: {
                // Same flip-then-persist pattern as msg_notify, here for the group link flag.
                if (mLinkEffective.isChecked()) {
                    mLinkEffective.setChecked(false);
                    mGroup.setGroupLinkEnabled(false);
                } else {
                    mLinkEffective.setChecked(true);
                    mGroup.setGroupLinkEnabled(true);
                }
                DatabaseHelper.getHelper().getGroupDao().updateGroupAndNotify(mGroup);
                SettingManager.getInstance().enableGroupLink(mGroup.groupId,
                        mGroup.isGroupLinkEnabled());
                break;
            }

            case R.id.btn_exit_group: {
                // The creator of a group that still has other members gets dialog 1005. Everyone
                // else gets dialog 1002, whose non-positive button calls leaveGroup.
                if (mGroup.isCreatedBySelf() && mGroup.getMemberCount() > 1) {
                    getActivity().showDialog(1005);
                } else {
                    getActivity().showDialog(1002);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Shows progress dialog 1004 and asks the server to remove the current user from the group. On
     * success it drops the group's recent feed, stops listening, deletes the local group and goes
     * to the home screen at index 0. On failure it shows the error and keeps everything.
     */
    public void leaveGroup() {
        getActivity().showDialog(1004);

        IMClient.getInstance().getGroupModule()
                .leaveGroup(getActivity(),
                        new IMTransactionListener<ZHStatusProto.ZHStatus>() {

                            @Override
                            public void transactionFinished(
                                    IMTransaction tran, ZHStatusProto.ZHStatus content) {
                                getActivity().removeDialog(1004);

                                IMClient.deleteRecentFeedForGroup(mGroup.groupId);
                                // Unregistering happens before the group row is removed, so this
                                // fragment does not redraw a group it has just deleted.
                                mGroupFetcher.unRegister();
                                DatabaseHelper.getHelper().getGroupDao().removeGroup(mGroup.groupId);

                                IMUIUtils.showHomeActivity(getActivity(), 0);
                            }

                            @Override
                            public void transactionFailed(IMTransaction tran) {
                                getActivity().removeDialog(1004);

                                DialogUtil.showTransactionError(tran, null, getActivity());
                            }
                        }, mGroup.groupId);
    }

    /**
     * Each branch acts only on RESULT_OK. The local database is written first, then the change is
     * sent to the server with null callbacks, and then a local system message with -1L as its last
     * argument is inserted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RES_NAME == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                final String name = data.getStringExtra(GROUP_NAME);

                // The false argument is passed with the new name when the group is updated. After
                // this, the fetcher reports the change and the rows redraw.
                DatabaseHelper.getHelper().getGroupDao()
                        .updateGroupName(name, false, mGroup);

                IMClient.getInstance()
                        .getGroupModule()
                        .changeGroupProperty(null, null, mGroup.groupId, name,
                                null);

                DatabaseHelper
                        .getHelper()
                        .getMsgDao()
                        .insertChangeGroupNameMessage(mGroup.groupId,
                                name, AppPreference.getInstance().getUserID(), -1L);
            }
        } else if (RES_PROFILE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // This key has to match the one the profile editor writes its result under.
                final String profile = data.getStringExtra("for_reslut");

                DatabaseHelper.getHelper().getGroupDao()
                        .updateGroupProfile(profile, mGroup);

                IMClient.getInstance()
                        .getGroupModule()
                        .changeGroupProperty(null, null, mGroup.groupId, null,
                                profile);

                DatabaseHelper.getHelper().getMsgDao()
                        .insertChangeProfileMessage(
                                mGroup.groupId, AppPreference.getInstance().getUserID(), -1L);
            }
        } else if (RES_ADD_CONTACT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The ids chosen in the contact picker, which was opened with the current members
                // as "filter_ids".
                @SuppressWarnings("unchecked")
                final ArrayList<Long> selectedIds = (ArrayList<Long>) data
                        .getSerializableExtra("selected_ids");

                // Unlike name and profile edits, members are added locally only after the server
                // transaction succeeds, under progress dialog 1001.
                getActivity().showDialog(1001);
                IMClient.getInstance().getGroupModule()
                        .addGroupMembers(getActivity(),
                                new IMTransactionListener<ZHStatusProto.ZHStatus>() {

                                    @Override
                                    public void transactionFinished(
                                            IMTransaction tran,
                                            ZHStatusProto.ZHStatus content) {
                                        getActivity().removeDialog(1001);

                                        @SuppressWarnings("unchecked")
                                        IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest> req = (IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest>) tran.request;
                                        // As in deleteUser, the added ids are read back from the
                                        // request that was actually sent.
                                        List<Long> userIds = req
                                                .getProtoRequest()
                                                .getContactIdList();

                                        DatabaseHelper.getHelper().getGroupDao()
                                                .addGroupMembers(userIds, mGroup);

                                        // message
                                        List<IMUser> users = DatabaseHelper
                                                .getHelper()
                                                .getUserDao()
                                                .getUsersInList(userIds, -1, false);
                                        DatabaseHelper
                                                .getHelper()
                                                .getMsgDao()
                                                .insertAddGroupMembersMessageWithUsers(
                                                        UUID.randomUUID()
                                                                .toString(),
                                                        users,
                                                        mGroup.groupId);

                                        // Besides dropping the cached avatar, this notifies the
                                        // group's avatar URI so that views watching it reload.
                                        if (mGroup.isUsingDefaultAvatar()) {
                                            ImageWorkFactory
                                                    .getCircleFetcher()
                                                    .getImageCache()
                                                    .invalidCache(mGroup.avatarUrl);
                                            DataResolver
                                                    .instance()
                                                    .notifyChange(
                                                            IMUri.getAvartal(mGroup.groupId),
                                                            null);
                                        }
                                    }

                                    @Override
                                    public void transactionFailed(
                                            IMTransaction tran) {
                                        getActivity().removeDialog(1001);

                                        DialogUtil.showTransactionError(tran, null, getActivity());
                                    }
                                }, selectedIds, mGroup.groupId);
            }
        }
    }

    /**
     * Model of one grid cell. mUser is set only for TYPE_NORMAL. The add and delete tiles carry
     * only their type.
     */
    private class GroupMember {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ADD = 1;
        public static final int TYPE_DELETE = 2;

        int mType = TYPE_NORMAL;
        IMUser mUser = null;

        GroupMember(int type) {
            mType = type;
        }

        GroupMember(int type, IMUser user) {
            this(type);
            this.mUser = user;
        }
    }

    /**
     * Renders member cells and the action tiles, and reads the fragment's mDeleteMode and mGroup
     * on every bind.
     */
    private class GroupMemberAdapter extends BaseListAdapter<GroupMember> {

        public GroupMemberAdapter(Handler handler, AbsListView absListView,
                List<GroupMember> data) {
            super(handler, absListView, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupMember member = getItem(position);
            // A holder and its two click listeners are created once per inflated view. The
            // listeners read mGroupMember, which is updated on every bind, so a recycled view acts
            // on its current cell.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.group_mem_item, null);
                GroupMemberHodler hodler = new GroupMemberHodler();
                hodler.mAvatar = (ImageView) convertView
                        .findViewById(R.id.iv_avatar);
                hodler.mAvatar.setOnClickListener(hodler.mAvatarClickListener);
                hodler.mName = (TextView) convertView
                        .findViewById(R.id.tv_member_nick);
                hodler.mDelBtn = (Button) convertView.findViewById(R.id.btn_del);
                hodler.mDelBtn.setOnClickListener(hodler.mDelClickListener);

                convertView.setTag(hodler);
            }

            GroupMemberHodler hodler = (GroupMemberHodler) convertView.getTag();
            // Must be set before any early exit, so that clicks on this view refer to the cell now
            // shown.
            hodler.mGroupMember = member;

            if (member.mType == GroupMember.TYPE_NORMAL) {
                convertView.setVisibility(View.VISIBLE);

                hodler.mName.setVisibility(View.VISIBLE);
                // Delete buttons appear only in delete mode and never on the current user's own
                // cell.
                if (mDeleteMode && member.mUser.userId != AppPreference.getInstance().getUserID()) {
                    hodler.mDelBtn.setVisibility(View.VISIBLE);
                } else {
                    hodler.mDelBtn.setVisibility(View.INVISIBLE);
                }

                if (member.mUser != null) {
                    ImageWorkFactory.getCircleFetcher().loadImage(
                            member.mUser.avatarUrl, hodler.mAvatar,
                            R.drawable.defaultavatar100);
                    hodler.mName.setText(member.mUser.nickname);
                }

            } else {
                // In delete mode the action tiles become INVISIBLE, not GONE, so the grid keeps
                // its layout.
                if (mDeleteMode) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    // The delete tile is also hidden when the group has one member or fewer, since
                    // there is no one else to remove.
                    if (member.mType == GroupMember.TYPE_DELETE
                            && mGroup.getMemberCount() <= 1) {
                        convertView.setVisibility(View.INVISIBLE);
                    } else {
                        convertView.setVisibility(View.VISIBLE);
                        hodler.mName.setVisibility(View.INVISIBLE);
                        hodler.mDelBtn.setVisibility(View.INVISIBLE);
                        if (member.mType == GroupMember.TYPE_ADD) {

                            hodler.mAvatar.setImageResource(R.drawable.sel_group_add);
                        } else {
                            hodler.mAvatar.setImageResource(R.drawable.sel_group_del);
                        }
                    }
                }
            }

            return convertView;
        }

        @Override
        protected void recycleView(View view) {
            GroupMemberHodler hodler = (GroupMemberHodler) view.getTag();
            hodler.mAvatar.setImageBitmap(null);
        }

        /**
         * Holds the cell's views and the member it currently shows, which both click listeners
         * read.
         */
        private class GroupMemberHodler {
            ImageView mAvatar;
            TextView mName;
            Button mDelBtn;
            GroupMember mGroupMember;

            public View.OnClickListener mAvatarClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A normal cell opens the user's details. The add tile opens the contact
                    // picker, whose result comes back as RES_ADD_CONTACT. The delete tile turns on
                    // delete mode.
                    if (mGroupMember != null) {
                        if (mGroupMember.mType == GroupMember.TYPE_NORMAL) {
                            IMUIUtils.launchUserDetail(getActivity(),
                                    mGroupMember.mUser);
                        } else if (mGroupMember.mType == GroupMember.TYPE_ADD) {
                            // The current member ids are sent as "filter_ids" to the picker, along
                            // with the request code.
                            ArrayList<Long> filterUsers = mGroup.getMemberIDs();
                            Intent intent = new Intent(getActivity(),
                                    MsgSelectFilterContactsFragActivity.class);
                            intent.putExtra("filter_ids", filterUsers);
                            startActivityForResult(intent, RES_ADD_CONTACT);
                        } else {
                            setDeleteMode(true);
                        }
                    }
                }
            };

            public View.OnClickListener mDelClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only normal cells have a user, so a click on a tile's hidden delete button
                    // does nothing.
                    if (mGroupMember != null) {
                        IMUser user = mGroupMember.mUser;
                        if (user != null) {
                            deleteUser(user);
                        }
                    }
                }
            };

        }
    }

    /**
     * Removes the dialog by its tag before acting, so showDialog builds it again next time.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionDialog actionDlg = (ActionDialog) dialog;
        getActivity().removeDialog(actionDlg.getTag());

        // The positive button does nothing. Any other button runs the action for the tag: 1002
        // leaves the group and 1003 deletes the group's messages.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // do nothing
        } else {
            if (actionDlg.getTag() == 1002) {
                leaveGroup();
            } else if (actionDlg.getTag() == 1003) {
                IMClient.deleteMsgForGroup(mGroup.groupId);
            }
        }
    }
}
