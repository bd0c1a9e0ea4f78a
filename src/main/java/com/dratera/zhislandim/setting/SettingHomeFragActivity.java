/*
 * Hosts the settings home fragment in R.id.frag_container under the title "设置", which is also the
 * name returned by getGAName. The three DIALOG_ ids are shown as non-cancellable progress dialogs
 * through the deprecated managed-dialog mechanism. The string constants are page titles for
 * settings screens.
 */
package com.dratera.zhislandim.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.util.DialogUtil;

public class SettingHomeFragActivity extends FragBaseActivity {

	private SettingHomeFragmentV2 fragment;
	/**
	 * 清除聊天记录
	 */
	public static final int DIALOG_CLEAN_CHAT_HISTORY = 1;
	/**
	 * 清除缓存
	 */
	public static final int DIALOG_CLEAN_CATCH = DIALOG_CLEAN_CHAT_HISTORY + 1;
	/**
	 * 检查版本
	 */
	public static final int DIALOG_CHECK_NEW_VERSION = DIALOG_CLEAN_CATCH + 1;

	public static final String SETTING = "设置";
	public static final String MSG_INFORM_SETTING = "消息设置";
	public static final String MATTCH_CONTACTS = "手机通讯录匹配";
	public static final String PERSON_PRIVATE = "隐私";
	public static final String MSG_SHIELD = "消息免打扰";

	public static final String SETTING_ABOUT = "关于";

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(SETTING);
		enableBackButton();
		FragmentManager fManager = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager has already restored the fragment,
		// so the existing one is reused and a duplicate is not added.
		fragment = (SettingHomeFragmentV2) fManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fTransaction = fManager.beginTransaction();
			fragment = new SettingHomeFragmentV2();
			fTransaction.add(R.id.frag_container, fragment);
			fTransaction.commit();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// The base activity gets the first chance to build the dialog; its dialog wins for any id
		// it handles.
		Dialog d = super.onCreateDialog(id);
		if (d != null) {
			return d;
		}

		// All three ids share one progress dialog that differs only in its message; each is set
		// not to close on an outside touch, so it stays up until the work dismisses it.
		switch (id) {
			case DIALOG_CHECK_NEW_VERSION:
			case DIALOG_CLEAN_CATCH:
			case DIALOG_CLEAN_CHAT_HISTORY:
				ProgressDialog progressDlg = DialogUtil
						.createProgressDialog(this);
				d = progressDlg;

				if (id == DIALOG_CLEAN_CHAT_HISTORY) {
					progressDlg.setMessage("请稍候，正在清除...");
					progressDlg.setCanceledOnTouchOutside(false);
				} else if (id == DIALOG_CLEAN_CATCH) {
					progressDlg.setMessage("请稍候，正在清除缓存...");
					progressDlg.setCanceledOnTouchOutside(false);
				} else if (id == DIALOG_CHECK_NEW_VERSION) {
					progressDlg.setMessage("请稍候，正在检查新版本...");
					progressDlg.setCanceledOnTouchOutside(false);
				}

				break;

			default:
				// Unknown ids yield null, which the managed-dialog mechanism treats as no dialog.
				d = null;
				break;
		}

		return d;
	}

	@Override
	protected String getGAName() {
		return SETTING;
	}
}
