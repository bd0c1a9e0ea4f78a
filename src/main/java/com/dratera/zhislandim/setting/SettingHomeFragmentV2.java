/*
 * A second settings fragment: it offers rows for message settings, password change, cache clearing
 * and chat-history clearing, plus a logout button. Both clear actions run in an AsyncTask while
 * the host activity shows a managed dialog by numeric id. onPostExecute removes that dialog and
 * shows a success notice only while the fragment is not stopped; onStart and onStop keep isStopped
 * current. Logout signs out, clears cached user data and the login preference, and starts a
 * background message wipe. It then restarts HomeTabActivity with clear-top and login extras and
 * finishes the current activity.
 */
package com.dratera.zhislandim.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenlato.app.R;
import com.dratera.a.Utils.DialogHelper;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.home.UpgradeMgr;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.view.AppShortCutUtil;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.datacache.WebviewUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.frag.FragBase;

public class SettingHomeFragmentV2 extends FragBase implements View.OnClickListener {

	UpgradeMgr upgradeManager;
	public static final int RES_LOGOUT = 101;

	// view		
	 private Button btnLogout;

	// dialog		
	private Dialog dialogLogoutConfirm = null;
	private Dialog dialogDeleteConfirm = null;
	/**
	 * Checked in onPostExecute so finished tasks don't show messages after onStop.
	 */
	private boolean isStopped;
	/**
	 * These ids go to the host activity's showDialog and removeDialog, so that activity's
	 * onCreateDialog must supply a dialog for each. They must differ so that each task removes
	 * only its own dialog.
	 */
	protected static final int CHAT_DELETE_DIALOG = 1;// 删除所有聊天记录
	protected static final int CLEAR_CACHE_DIALOG = 2;// 清理缓存
	
	private RelativeLayout clear_cache_layout;
	private RelativeLayout clear_chat_layout;
	private RelativeLayout change_pwd_layout;
	private RelativeLayout msg_set_layout;
	private RelativeLayout hehe_layout;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_home_v2, container, false);
		
		initView(view);
		return view;
	}

	/**
	 * Only these five views get listeners. The layout must contain every id, or the matching
	 * setOnClickListener call throws.
	 */
	private void initView(View view) {
		clear_cache_layout = (RelativeLayout) view.findViewById(R.id.clear_cache_layout);
		clear_chat_layout = (RelativeLayout) view.findViewById(R.id.clear_chat_layout);
		change_pwd_layout = (RelativeLayout) view.findViewById(R.id.change_pwd_layout);
		msg_set_layout = (RelativeLayout) view.findViewById(R.id.msg_set_layout);
		btnLogout = (Button) view.findViewById(R.id.btn_setting_home_exit);
		
		
		btnLogout.setOnClickListener(this);
		clear_cache_layout.setOnClickListener(this);
		clear_chat_layout.setOnClickListener(this);
		change_pwd_layout.setOnClickListener(this);
		msg_set_layout.setOnClickListener(this);
	}

	/**
	 * Message settings and password change start from the host activity. Logout and chat clearing
	 * ask for confirmation first, while cache clearing starts at once.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_set_layout:
			Intent intent5 = new Intent(getActivity(), MsgInformFragActivity.class);
			getActivity().startActivity(intent5);
			break;
		case R.id.change_pwd_layout :
			Intent intent6 = new Intent(getActivity(), ModifyPasswordActifity.class);
			getActivity().startActivity(intent6);
			break;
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
			DialogHelper.showForTwoButton(getActivity(), "确认注销用户吗？", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The confirm listener closes the helper's dialog through the id it passes,
					// then logs out.
					DialogHelper.dismissDialog(10001);
					logout();	
				}
			});
			
			break;
		case R.id.clear_cache_layout :
			ansyCleanCatch();
			break;
		case R.id.clear_chat_layout:
			// Chat clearing needs confirmation because it deletes every personal and group
			// conversation, as the message states.
			DialogHelper.showForTwoButton(getActivity(), "将删除所有个人和群的聊天记录", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogHelper.dismissDialog(10001);
					ansyCleanChatHistory();
				}
			});
	
			break;
		
		}
	}
	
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
	 * execute() comes before showDialog, but both run in the same main-thread call. onPostExecute
	 * is posted to the main thread and cannot run until this method returns, so the dialog is
	 * always shown before removeDialog runs.
	 */
	private void ansyCleanCatch() {
		AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {

			@Override
			protected Long doInBackground(Void... params) {
				cleanCatch();
				return 0l;
			}

			@Override
			public void onPostExecute(Long params) {
				// The fragment can be detached while the work runs, and getActivity() would then
				// be null. isAdded guards both the dialog removal and the notice.
				if (isAdded()) {
					getActivity().removeDialog(CLEAR_CACHE_DIALOG);
					// When the fragment is stopped the progress dialog is still removed, but the
					// success notice is skipped.
					if (!isStopped) {
						DialogUtil.showWarningFinished(getActivity(),"清除成功");
					}
				}
			}
		};

		task.execute(new Void[0]);
		getActivity().showDialog(CLEAR_CACHE_DIALOG);
	}

	private void ansyCleanChatHistory() {
		AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {

			@Override
			protected Long doInBackground(Void... params) {
				cleanChatHistory();
				return 0l;
			}

			@Override
			public void onPostExecute(Long params) {
				if (isAdded()) {
					getActivity().removeDialog(CHAT_DELETE_DIALOG);
					if (!isStopped) {
						DialogUtil.showWarningFinished(getActivity(),"清除成功");
					}
				}
			}
		};

		task.execute(new Void[0]);
		getActivity().showDialog(CHAT_DELETE_DIALOG);
	}
	
	/**
	 * A silent variant with no dialog and an empty onPostExecute. logout() can start it and then
	 * finish the activity immediately.
	 */
	private void ansyCleanChatHistoryNoDialog() {
		AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {

			@Override
			protected Long doInBackground(Void... params) {
				IMClient.cleanNowMessage();
				return 0l;
			}

			@Override
			public void onPostExecute(Long params) {
			}
		};

		task.execute(new Void[0]);
	}
	
	/**
	 * Runs on the AsyncTask worker thread. It clears the key-value cache, the web view data and
	 * both image cache instances, in that order.
	 */
	private void cleanCatch(){
		KVCacheUtil.cleanCache();
		WebviewUtil.clear();
		ImageCache.getInstance().clearCaches();
		ImageCache.getHeaderCacheInstance().clearCaches();
	}
	
	private void cleanChatHistory(){
		//清除个人的聊天记录
		IMClient.cleanAllMessage();
		
	}
	
	
	/**
	 * The client logout and cache cleanup run before "iflogin" is set to false, and the cleanup is
	 * keyed by the user ID still stored in AppPreference. The shortcut helper is then called with
	 * the string "0", and the message wipe runs in the background while HomeTabActivity is
	 * relaunched.
	 */
	private void logout() {
		IMClient.getInstance().logout();
		UserUtilDao.cleanCache(AppPreference.getInstance().getUserID());
		SharedPreferencesUtils.saveBoolean(getActivity(), "iflogin", false);
		AppShortCutUtil.addNumShortCut(getActivity(), HomeTabActivity.class, true, "0", false, "", false, false);
		ansyCleanChatHistoryNoDialog();
		Intent intent = new Intent(getActivity(),HomeTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除task中位于其上的activity
		// HomeTabActivity receives tab 0 and the two boolean extras iffinish and iftologin, both
		// set to true.
		intent.putExtra("tab_id", 0);
		Bundle bunde=new Bundle();
		bunde.putBoolean("iffinish", true);
		bunde.putBoolean("iftologin", true);
		intent.putExtras(bunde);
		getActivity().startActivity(intent);	
		// The settings activity is finished after the new intent is sent, so a back press does not
		// return to it.
		getActivity().finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void onStop() {
		// The flag is set before super.onStop, so any onPostExecute that runs afterwards skips its
		// notice.
		isStopped = true;
		super.onStop();
	}
}
