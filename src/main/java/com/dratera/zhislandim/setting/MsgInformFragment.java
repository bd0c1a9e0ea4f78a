/*
 * Message notification settings screen. It has two toggle rows for sound and vibration, backed by
 * UserPreference flags, and a row that opens MsgShieldFragActivity. initView copies the stored
 * flags into the toggles once when the view is built. After that, onClick flips each toggle and
 * its stored flag together, so the view and the preference stay in step.
 */
package com.dratera.zhislandim.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.blog.view.iconview.TextImgCheck;
import com.dratera.improtocol.UserPreference;
import com.dratera.lib.frag.FragBase;

public class MsgInformFragment extends FragBase implements View.OnClickListener {

	TextImgCheck checkVoice;
	TextImgCheck checkShake;
	IconSettingRow msgShield;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_msg_inform, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		checkVoice = (TextImgCheck) view
				.findViewById(R.id.view_setting_msg_inform_voice);
		checkShake = (TextImgCheck) view
				.findViewById(R.id.view_setting_msg_inform_shake);
		msgShield = (IconSettingRow) view
				.findViewById(R.id.view_setting_msg_shield);

		checkVoice.setOnClickListener(this);
		checkShake.setOnClickListener(this);
		msgShield.setOnClickListener(this);

		// Sets each toggle from its stored flag so the screen opens matching the saved preference.
		if (UserPreference.getInstance().getMsginformVoiceFlag()) {
			checkVoice.setChecked(true);
		} else {
			checkVoice.setChecked(false);
		}

		if (UserPreference.getInstance().getMsginformShakeFlag()) {
			checkShake.setChecked(true);
		} else {
			checkShake.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_setting_msg_inform_voice:
			// Chooses the new value from the toggle's current state rather than re-reading the
			// preference, then writes that same value to both.
			if (checkVoice.isChecked()) {
				checkVoice.setChecked(false);
				UserPreference.getInstance().setMsginformVoiceFlag(false);
			} else {
				checkVoice.setChecked(true);
				UserPreference.getInstance().setMsginformVoiceFlag(true);
			}
			break;

		case R.id.view_setting_msg_inform_shake:
			if (checkShake.isChecked()) {
				checkShake.setChecked(false);
				UserPreference.getInstance().setMsginformShakeFlag(false);
			} else {
				checkShake.setChecked(true);
				UserPreference.getInstance().setMsginformShakeFlag(true);
			}
			break;

		case R.id.view_setting_msg_shield:
			// Opens the do-not-disturb screen from the hosting activity.
			Intent intent = new Intent(getActivity(),
					MsgShieldFragActivity.class);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}

	}

}
