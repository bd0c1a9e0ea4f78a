/*
 * A settings screen fragment: it inflates a layout of four setting rows and a logout button, and
 * sends each tap either to its own settings activity or to a logout confirmation. The confirmation
 * dialog is built on the first logout tap and then kept in a field for reuse. Confirming it signs
 * the IM client out, clears cached data for the stored user ID, sets a static refresh flag and
 * finishes the host activity.
 */
package com.dratera.zhislandim.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenlato.app.R;
import com.dratera.a.anew.FlagUtils;
import com.dratera.afrag.home.UpgradeMgr;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.frag.FragBase;

public class SettingHomeFragment extends FragBase implements View.OnClickListener {

	UpgradeMgr upgradeManager;
	public static final int RES_LOGOUT = 101;

	// view		
	private IconSettingRow msgInform, personPrivate, settingAbout, checkUniversal;
	private Button btnLogout;

	// dialog		
	private Dialog dialogLogoutConfirm = null;

	/**
	 * The layout is inflated with attachToRoot false because the fragment framework adds the
	 * returned view to the container itself. Listeners are wired before the view is returned.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_home, container, false);
		
		initView(view);
		return view;
	}

	/**
	 * The layout must contain all five ids: a missing id makes findViewById return null and the
	 * setOnClickListener call below throw.
	 */
	private void initView(View view) {
		// view
		msgInform = (IconSettingRow) view.findViewById(R.id.view_setting_msg_infrom);
		personPrivate = (IconSettingRow) view.findViewById(R.id.view_setting_person_private);
		settingAbout = (IconSettingRow) view.findViewById(R.id.view_setting_about);
		checkUniversal = (IconSettingRow)view.findViewById(R.id.view_setting_universal);
		btnLogout = (Button) view.findViewById(R.id.btn_setting_home_exit);

		// view event
		msgInform.setOnClickListener(this);
		personPrivate.setOnClickListener(this);
		settingAbout.setOnClickListener(this);
		checkUniversal.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
	}

	/**
	 * Each row id maps to one explicit activity intent. The logout button never logs out directly:
	 * it always goes through the confirmation dialog.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_setting_msg_infrom:
			Intent intent = new Intent(getActivity(), MsgInformFragActivity.class);
			startActivity(intent);
			break;

		case R.id.view_setting_person_private:
			Intent intent2 = new Intent(getActivity(), PersonPrivateFragActivity.class);
			startActivity(intent2);
			break;

		case R.id.view_setting_about:
			Intent intent3 = new Intent(getActivity(), SettingAboutActivity.class);
			startActivity(intent3);
			break;
		case R.id.view_setting_universal:
			Intent intent4 = new Intent(getActivity(),SettingUniversalActivity.class);
			startActivity(intent4);
			break;
		case R.id.btn_setting_home_exit:
			// The dialog is built only on the first tap and cached in the field, so later taps
			// show the same instance again.
			if (dialogLogoutConfirm == null) {
				dialogLogoutConfirm = new AlertDialog.Builder(getActivity())
				.setTitle("注销用户")
				.setMessage("确认注销用户吗？")
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The dialog is dismissed before logout() finishes the activity, so it
							// is not left attached to a finishing window.
							dialog.dismiss();
							logout();
						}
					})
				.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						// The body is empty because AlertDialog buttons dismiss the dialog on
						// their own; cancelling changes nothing.
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			}
			dialogLogoutConfirm.show();
			break;
		}
	}
	
	/**
	 * The current user ID comes from preferences, and the user row is loaded by that ID only to
	 * read its avatar URL. The share menu is built from two fixed texts, that avatar and a link
	 * derived from the same ID. A user row must exist for the ID, because avatarUrl is read
	 * without a check.
	 */
	private void launchInviteFriend(){

		long uid = AppPreference.getInstance().getUserID();
		IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(uid);
		ShareMenuHelper shareMenuHelp = new ShareMenuHelper(
				"我正在使用合合，推荐你也来使用^_^",
				"合合是由正和岛最新出品的商务社交App，专注服务2000万优质商务人士",
				user.avatarUrl, IMUIUtils.WXLinkForApp(uid));      //邀请朋友时，分享app的链接
		shareMenuHelp.showShareDialog(getActivity());
	}

	/**
	 * The client is logged out first. The cache is then cleared using the ID still held in
	 * AppPreference, and the refresh flag is set before the activity closes.
	 */
	private void logout() {
		IMClient.getInstance().logout();
		UserUtilDao.cleanCache(AppPreference.getInstance().getUserID());
		
		FlagUtils.ifrefresh = true;
		getActivity().finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
