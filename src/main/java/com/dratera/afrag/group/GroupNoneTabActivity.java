/*
 * Shows one chat group in a tab page that carries a single tab: the member list, or the group
 * settings when the intent's boolean extra is false. The group id comes from the intent on first
 * launch or from saved state on re-creation. Creation stops unless the group row exists. Title
 * buttons act only for group members: the members tab opens a share sheet and the settings tab
 * opens the group editor. Both return through onActivityResult, which starts a vcard session or
 * refreshes the settings page. An observer registered in continueCreate and dropped in onDestroy
 * reloads the group on data changes and swaps the title button when the user has left.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragment;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.util.ArrayList;

public class GroupNoneTabActivity extends FragBaseTabPageActivity implements
        ChatSessionFragment.OnInviteListener, TabBarOnCreateListener {

    /**
     * Pixel sizes are converted from dp once, when the class is loaded, so they follow the screen
     * density of the first use.
     */
    static final int MSG_SIZE = DensityUtil.dip2px(18);
    static final int MSG_OFFSET = DensityUtil.dip2px(6);
    /**
     * Used as the inner padding of each tab icon built in createTabView.
     */
    static final int IMG_PADDING = DensityUtil.dip2px(4);
    /**
     * The intent extra is read as a long with a default of -1, so a missing extra makes
     * shouldContinueCreate return false.
     */
    public static final String INK_GROUP_ID = "group";
    /**
     * A missing extra counts as true and picks the members tab; only an explicit false picks the
     * settings tab.
     */
    public static final String TO_VIEW_WHAT_INTENT_KEY = "TO_VIEW_WHAT_INTENT_KEY";
    /**
     * Dialog ids are handled by onCreateDialog; the two delete ids are public so that callers
     * outside this class can refer to them.
     */
    public static final int DELETESELF_ALERT_DIALOG = 1001;
    public static final int DELETE_USER_DIALOG = 1000;
	/**
	 * This id selects the adding-members progress dialog in onCreateDialog.
	 */
	private static final int DLG_ADD_MEMBER = 150;
	private static final int RES_ADD_CONTACT = 70;
	/**
	 * Holds -1 when no id was passed; it is written back under "chat_id" in onSaveInstanceState.
	 */
	private long groupId;
	
	/**
	 * Each of these values is both a tab id and the tag of the right title button, so
	 * onTitleClicked can tell which page's button was pressed.
	 */
	private static final int TAB_USER = 100013;
	private static final int TAB_SETTING = 100014;
	
	/**
	 * These request codes are matched in onActivityResult; any other code is passed to the base
	 * class.
	 */
	public static final int REQ_SHARE_FRIEND_ID = 100;
	public static final int REQ_EDIT_GROUP_SETTINGS = 101;
	
	/**
	 * Nothing in this class assigns a new value, so disableRights always passes -1 to
	 * showTitleButton.
	 */
	private int mTabIndex = -1;
	FragGroupSetting settingFrag;

	private IMGroup group;
	private boolean isForUsers; //是來查看群設置還是群人員

	@Override
	public boolean shouldContinueCreate(Bundle mSavedInstanceState) {
		// Saved state takes priority, so a re-created activity keeps its group even though the
		// intent is reused.
		if (mSavedInstanceState == null) {
			this.groupId = getIntent().getLongExtra(INK_GROUP_ID, -1);
		} else {
			this.groupId = mSavedInstanceState.getLong("chat_id", -1);
		}
		this.isForUsers = getIntent().getBooleanExtra(TO_VIEW_WHAT_INTENT_KEY,true); //默认来查看群聊天人员

        this.group = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
		// Returns false when the id is negative or the database has no such group; any later use
		// of group relies on this check.
		return (groupId < 0 || group == null) ? false : true;
	}
	
	@Override
	protected int layoutResId() {
		return R.layout.group3_tab;
	}

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        // initTitleButtons reads getCurPage, so it is called after super.continueCreate.
        initTitleButtons();
        enableBackButton();
        showTitleButton(602);
        // These bar styles are set, but the bar is then hidden, since tabToAdded always supplies
        // exactly one tab.
        tabBar.setBackgroundColor(0x7fffffff);
        tabBar.setBottomIndicator(false);
        tabBar.setBottomDividerColor(0);
        tabBar.setBackgroundResource(R.color.bg_titlebar);
        tabBar.setVisibility(View.GONE);

        // Changes to a single group or to the group list both reach obMsg, which reacts only to
        // match codes 4 and 5.
        DataResolver.instance().registerObserver(
                "group/#", obMsg);
        DataResolver.instance().registerObserver("groups",
                obMsg);
    }
	
	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops observer callbacks from reaching a dead
		// activity.
		DataResolver.instance().unregisterObserver(obMsg);
        super.onDestroy();
	}
	
	@Override
	protected TabBarOnCreateListener getCreateTabListener() {
		return this;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SHARE_FRIEND_ID:
                if (resultCode == RESULT_OK) {
                    // A missing or zero destination id does nothing, so a pick without a valid
                    // target starts no session.
                    long destId = data.getLongExtra(
                            "selected_dest_id", 0);
                    if (destId > 0) {
                        boolean isGroup = data.getBooleanExtra(
                                "selected_dest_is_group", false);

                        // The vcard describes the group shown here; isGroup decides between a
                        // group session and a one-to-one session with destId.
                        ZHMessageForwardNewsProto.ZHMessageForwardNews vcard = IMUIUtils.msgForwardNewsForGroup(group,this);
                        if (isGroup)
                            IMUIUtils
                                    .launchGroupSendGroupVcardSession(
                                            GroupNoneTabActivity.this,
                                            destId, vcard, true);
                        else
                            IMUIUtils.launchSendGroupVcardSession(
                                    GroupNoneTabActivity.this, destId, vcard);
                    }
                }
                break;
            case REQ_EDIT_GROUP_SETTINGS:
                // 更新群设置页面
                if (getCurPage() instanceof FragGroupSetting) {
                    boolean isNeedRefreshGroupSettingsUI = false;
                    // data may be null, for example when the editor closes without setting a
                    // result, so the refresh flag defaults to false.
                    if (data != null) {
                        isNeedRefreshGroupSettingsUI = data
                                .getBooleanExtra(
                                        "IS_NEED_REFRESH_GROUP_SETTINGS_UI",
                                        false);
                    }
                    if (isNeedRefreshGroupSettingsUI) {

                        ((FragGroupSetting) getCurPage()).fill(DatabaseHelper
                                .getHelper().getGroupDao()
                                .getGroupById(groupId));
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key is read back by shouldContinueCreate.
		outState.putLong("chat_id", groupId);
	}
	
	@Override
    public void onTitleClicked(View view, int tagId) {
        // For non-members every title click is ignored, including the fallback to
        // super.onTitleClicked.
        if (group.isGroupMember()) {
            switch (tagId) {
                case TAB_USER:
                    showShareDialog();
                    break;
                case TAB_SETTING:

                    // The editor receives the group id and returns under REQ_EDIT_GROUP_SETTINGS,
                    // which triggers the settings refresh.
                    Intent intent = new Intent(this, AddIMGroupActivity.class);
                    intent.putExtra("GROUP_DATA_KEY", groupId);

                    startActivityForResult(intent,
                            GroupNoneTabActivity.REQ_EDIT_GROUP_SETTINGS);

                    break;
                default:
                    super.onTitleClicked(view, tagId);
                    break;
            }
        }
	}
	
	@Override
	public void onInvite() {
		// The group is reloaded so the member ids passed as filter_ids match the database at the
		// time of the invite. A group gone from the database keeps the one shown.
		IMGroup latest = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
		if (latest != null) {
			group = latest;
		}
		ArrayList<Long> filterUsers = group.getMemberIDs();
		
		Intent intent = new Intent(
                this, MsgSelectFilterContactsFragActivity.class);
	        // The member ids are passed as "filter_ids" to the contact picker. RES_ADD_CONTACT has
	        // no case in onActivityResult, so its result goes to the base class.
	        intent.putExtra("filter_ids", filterUsers);
        startActivityForResult(intent, RES_ADD_CONTACT);
	}
	
	/**
	 * The result comes back to the given activity as REQ_SHARE_FRIEND_ID, where the picked
	 * destination is read.
	 */
	private static void launchForwardList(Activity activity) {
		Intent intent = new Intent(activity,
			SelectForwardDestFragActivity.class);
		activity.startActivityForResult(intent, REQ_SHARE_FRIEND_ID);
	}
	
	private void showShareDialog() {
        ActionDialog shareDialog = (ActionDialog) DialogUtil.createShareActionSheet(
                GroupNoneTabActivity.this,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is BUTTON_POSITIVE to close the sheet, 0 for the in-app forward
                        // list, or a menu index whose label picks the target.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            case 0:
                                dialog.dismiss();
                                launchForwardList(GroupNoneTabActivity.this);
                                break;

                            default:
                                // 菜单文字决定分享目标
                                ArrayList<String> menus = (ArrayList<String>) ((ActionDialog) dialog).userInfo;
                                // The bounds check guards the menus lookup; with 3 menus, which 2
                                // reads menus.get(2), and 3 leaves the sheet open without acting.
                                if (which > 0 && which < menus.size()) {
                                    String curMenu = menus.get(which);
                                    if (curMenu
                                            .equals(getString(R.string.share_to_weixin))) {
                                        // The same group name, summary, avatar and link go to a
                                        // WeChat session here and to the timeline in the next
                                        // branch.
                                        DrateRaApplication.getWeChatUtil().sendFeedMessageToSession(
                                                IMUIUtils
                                                        .groupNameForGroup(
                                                                group,
                                                                GroupNoneTabActivity.this),
                                                IMUIUtils
                                                        .groupProfileShortCut(group),
                                                group.avatarUrl,
                                                IMUIUtils.WXVcardLinkForGroup(group.groupId),
                                                R.drawable.ic_launcher);
                                    } else if (curMenu.equals(getString(R.string.share_to_weixin_group))) {
                                        DrateRaApplication.getWeChatUtil().sendFeedMessageToTimeLine(
                                                IMUIUtils
                                                        .groupNameForGroup(
                                                                group,
                                                                GroupNoneTabActivity.this),
                                                IMUIUtils
                                                        .groupProfileShortCut(group),
                                                group.avatarUrl,
                                                IMUIUtils.WXVcardLinkForGroup(group.groupId),
                                                R.drawable.ic_launcher);
                                    }
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                });
        shareDialog.show();
    }
	

	// 创建对应的FragPage
	@Override
	protected Fragment createTabPage(ZHTabInfo tabInfo) {
		// An unknown tab id returns null.
		FragBase f = null;
        switch (tabInfo.tabId) {
        case TAB_USER: { //群人員
            GroupMemberHelper helper = new GroupMemberHelper(groupId,this);
            // The data listener and the header listener both come from one helper instance, so
            // they share the same group and context.
            GroupMemberHelper.MemberDataListener dataListener = new GroupMemberHelper.MemberDataListener(groupId, helper.getDefLetterSortedListener());
            GroupMemberFrag tmpF = new GroupMemberFrag();
            f = tmpF;
            tmpF.setGroupId(groupId);
            tmpF.setSearchBarHint("输入关键字搜索群成员");
            tmpF.configUserSectionList(3, true,
                    dataListener, helper.getHeaderViewListener());
        } break;

        case TAB_SETTING:
            // The settings fragment is also kept in a field besides being returned.
            settingFrag = new FragGroupSetting();
            settingFrag.setGroupId(groupId);
            f = settingFrag;
            break;
        }

		return f;
	}
	
	// 选择Tab触发
	@Override
	public boolean shouldSelectTab(TabBarView tabBar,ZHTabInfo tabInfo, int index) {
		
		return true;
	}
	
	// 离开当前页面触发
	@Override
	public boolean shouldSelect(int oldTabIdx, int newTabIdx) {
		// A negative index closes the activity, and the call still goes on to the base class.
		if(newTabIdx < 0) {
			finish();
		}
		return super.shouldSelect(oldTabIdx, newTabIdx);
		
	}
		
	@Override
	protected ArrayList<ZHTabInfo> tabToAdded() {
		
		ArrayList<ZHTabInfo> list = new ArrayList<ZHTabInfo>();
		
		if(isForUsers) {
			// The members tab is titled with the group name. The settings tab shows the member
			// count, so 8 members gives "群设置(8)".
			ZHTabInfo userTab = new ZHTabInfo(group.groupName, TAB_USER, 
	                R.drawable.group_tab_icon_member,
	                R.drawable.group_tab_icon_member_focus);
	        list.add(userTab);
		}else {
			ZHTabInfo userTab = new ZHTabInfo("群设置" + "(" +  group.getMemberCount() + ")", TAB_SETTING, 
	                R.drawable.group_tab_icon_setting,
	                R.drawable.group_tab_icon_setting_focus);
	        list.add(userTab);
		}
		

        return list;
	}
	
	private void initTitleButtons() {
		// The settings page gets an edit button only when the group was created by the current
		// user; the member page always gets a more button.
		if(getCurPage() instanceof FragGroupSetting
                && canAlterGroupName(group)) {
		    setTitle("群设置" + "(" + group.getMemberCount() + ")");
			addRightTitleButton(TitleCreatorFactory.styleWeand().createRoundButton(
					this, null, R.drawable.home_title_post), TAB_SETTING);
		} else if(getCurPage() instanceof GroupMemberFrag) {
            setTitle(group.groupName);
			addRightTitleButton(TitleCreatorFactory.styleWeand().createRoundButton(
					this, null, R.drawable.home_title_more), TAB_USER);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg;
		String msg;
		ProgressDialog ProgressDialog;
		switch (id) {
		case DLG_ADD_MEMBER:
		    msg = "正在添加参与人...";
            // Both progress dialogs can be cancelled with back but not by touching outside.
            // Cancelling dismisses the dialog and cancels the client's requests tied to this
            // activity.
            ProgressDialog = DialogUtil.createProgressDialog(this);
            dlg = ProgressDialog;
			ProgressDialog.setMessage(msg);
			ProgressDialog.setIndeterminate(false);
			ProgressDialog.setCancelable(true);
			ProgressDialog.setCanceledOnTouchOutside(false);
			ProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					IMClient.getInstance().cancelWithContext(GroupNoneTabActivity.this);
				}
			});

			break;
			
		case DELETE_USER_DIALOG:
            msg = "正在移除参与人...";
            ProgressDialog = DialogUtil.createProgressDialog(this);
            dlg = ProgressDialog;
            ProgressDialog.setMessage(msg);
            ProgressDialog.setIndeterminate(false);
            ProgressDialog.setCancelable(true);
            ProgressDialog.setCanceledOnTouchOutside(false);
            ProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    IMClient.getInstance().cancelWithContext(GroupNoneTabActivity.this);
                }
            });
            break;
			
		case DELETESELF_ALERT_DIALOG:
		        msg="由于你是酋长，你不能移除你自己";
                // The positive button has a null listener, so pressing it only dismisses the
                // alert.
                dlg = new AlertDialog.Builder(GroupNoneTabActivity.this).setMessage(msg)
                        .setPositiveButton(getString(R.string.public_sure), null).create();
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}

		return dlg;
	}
	
	@Override
	public View createTabView(TabBarView tabBar, ZHTabInfo tabInfo, int i) {
		// The container starts hidden, and its tag holds tabInfo so unSelectTabView can recover
		// the tab from the view alone.
		RelativeLayout frameLayout = new RelativeLayout(this);
		frameLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(lp);
		int padding = DensityUtil.dip2px(6);
		frameLayout.setPadding(padding, padding, padding, padding);
		frameLayout.setTag(tabInfo);
        
        ImageView img = new ImageView(this);
        // Each icon is one fifth of the screen width; with 1080 px that is 216 px.
        int tabWidth = DensityUtil.getWidth()/5;
        ViewGroup.LayoutParams ip = new ViewGroup.LayoutParams(tabWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(ip);
        img.setPadding(IMG_PADDING, IMG_PADDING, IMG_PADDING, IMG_PADDING);
        img.setTag(tabInfo);
        img.setBackgroundResource(R.color.bg_titlebar);
        // arg1 is the unselected icon; selectTabView swaps in the Integer stored in tabInfo.tag.
        img.setImageResource(tabInfo.arg1);
        // The image id is set to the tab id so the select and unselect methods can find it with
        // findViewById.
        img.setId(tabInfo.tabId);

        frameLayout.addView(img);
        return frameLayout;
	}

	@Override
	public void selectTabView(View view, ZHTabInfo tabInfo) {
		RelativeLayout frameLayout = (RelativeLayout)view;
		ImageView img = (ImageView)frameLayout.findViewById(tabInfo.tabId);
		// tag must hold an Integer resource id, or the cast throws.
		img.setImageResource((Integer)tabInfo.tag);
	}

	@Override
	public void unSelectTabView(View view) {
		RelativeLayout frameLayout = (RelativeLayout)view;
		ZHTabInfo tabInfo = (ZHTabInfo)frameLayout.getTag();
		ImageView img = (ImageView)frameLayout.findViewById(tabInfo.tabId);
		img.setImageResource(tabInfo.arg1);
	}
	
	/**
	 * The observer is built during construction with the base class's handler; codes 4 and 5 lead
	 * to the same reload.
	 */
	DataObserver obMsg = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object obj) {
			int code = IMUri.getMatchCode(uri);
			switch (code) {
			case 4:
				UpdateUI();
				break;
			case 5:
				UpdateUI();
				break;

			default:
				break;
			}

		}
	};

	private void UpdateUI() {
		// If the group row is gone, the shown group is kept and rights are left unchanged; only an
		// existing row whose user is no longer a member disables them.
		IMGroup latest = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
		if (latest != null) {
			group = latest;
		}
	    if (latest != null && !group.isGroupMember()) {
			disableRights();
		}
	}

	private void disableRights() {
		// The right button tagged TAB_USER is replaced with a forbidden icon before all buttons
		// are hidden and mTabIndex is shown.
		View vRightBg = TitleCreatorFactory.styleWeand()
				.createRoundButton(this, null,R.drawable.bar_icon_forbidden);
		titleBar.UpdateRightTitleBtn(vRightBg, TAB_USER);
		hideAllTitleButtons();
		showTitleButton(mTabIndex);
	}

    /**
     * Only the creator may edit; null or any other group gives false.
     */
    private boolean canAlterGroupName(IMGroup group) {
        if (group == null) {
            return false;
        }

        if (group.isCreatedBySelf()) {
            return true;
        }

        return false;
    }
}
