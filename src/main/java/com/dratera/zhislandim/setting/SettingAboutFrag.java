/*
 * Shows the About settings page with three rows: replaying the guide screens, opening the version
 * page, and checking for an upgrade. One click listener routes each row by its view id.
 */
package com.dratera.zhislandim.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.home.UpgradeMgr;
import com.dratera.android.blog.GuideActivity;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.lib.frag.FragBase;

public class SettingAboutFrag extends FragBase implements View.OnClickListener {

	// 响应退出登录
	public static final int RES_LOGOUT = 100 + 1;

	private IconSettingRow welcome;
	private IconSettingRow settingAbout;
	private IconSettingRow checkVersion;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_about, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		welcome = (IconSettingRow) view.findViewById(R.id.view_setting_welcome);
		settingAbout = (IconSettingRow) view.findViewById(R.id.view_setting_about);
		checkVersion = (IconSettingRow) view
				.findViewById(R.id.view_setting_check_new_version);

		settingAbout.setOnClickListener(this);
		checkVersion.setOnClickListener(this);
		welcome.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_setting_welcome:
				Intent intent = new Intent(getActivity(), GuideActivity.class);
				// Starts the guide with "tologin" set to false.
				intent.putExtra("tologin", false);
				this.startActivity(intent);
				break;
			case R.id.view_setting_check_new_version:
				// The upgrade manager is created on the first check and reused for later clicks,
				// so one instance serves the fragment's lifetime.
				if (upgradeManager == null) {
					upgradeManager = new UpgradeMgr(getActivity());
				}
				upgradeManager.checkUpgrade(true, false);
				break;
			case R.id.view_setting_about:
				Intent intent1 = new Intent(getActivity(),
						SettingVersionActivity.class);
				this.startActivity(intent1);
				break;
			default:
				break;
		}
	}

	UpgradeMgr upgradeManager;

}
