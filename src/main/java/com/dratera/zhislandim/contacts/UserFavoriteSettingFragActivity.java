package com.dratera.zhislandim.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.setting.SettingRow;

import java.util.ArrayList;

/**
 * Settings of the favourites system user: read its messages, notifications, pin the chat, see
 * all favourites, clear the history.
 */
public class UserFavoriteSettingFragActivity extends FragBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.frag_container) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, new FavoriteSettingsFragment());
			ft.commit();
		}
		setTitle(getString(R.string.detail_info));
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * The system user settings with the favourites and pin rows.
	 */
	public static class FavoriteSettingsFragment extends SystemUserSettingsFragment {

		@Override
		public ArrayList<ArrayList<SettingRow>> getSettings() {
			ArrayList<ArrayList<SettingRow>> blocks = new ArrayList<ArrayList<SettingRow>>();
			ArrayList<SettingRow> first = new ArrayList<SettingRow>();
			first.add(SettingRow.createIconRow(READ_MSG_ID,
					getString(R.string.user_favorite_settings_read_msg), R.drawable.sel_arrow_right));
			first.add(SettingRow.createCheckRow(MSG_APNS_ID, MSG_APNS));
			first.add(SettingRow.createCheckRow(READ_TOP_ID, READ_TOP_MSG));
			blocks.add(first);
			ArrayList<SettingRow> second = new ArrayList<SettingRow>();
			second.add(SettingRow.createIconRow(READ_FAV_INFO_ID, READ_FAV_INFO,
					R.drawable.sel_arrow_right));
			second.add(SettingRow.createIconRow(CLEAN_MSG_ID, CLEAN_MSG, R.drawable.sel_arrow_right));
			blocks.add(second);
			return blocks;
		}
	}
}
