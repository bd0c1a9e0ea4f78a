/*
 * Inflates the fragment_expert layout and does nothing more with it, since initUI does no work and
 * onClick ignores every view id. The static getPostStr builds a form-style parameter string from
 * device, version, token, user and platform values read from the app's shared utilities.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.frag.FragBase;

public class ExpertFragment extends FragBase implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_expert, container,false);

		initUI(root);
		return root;
	}

	private void initUI(View root) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Joins the parameters with "&" in a fixed order: device_id, client_version, access_token,
	 * zh_uid, cuid, zhplatform and app_chid. The values are appended as returned, and app_chid is
	 * always the formatted short 0, that is "0".
	 */
	public static String getPostStr() {
		StringBuffer buff = new StringBuffer();
		buff.append("device_id=" + IMUtils.getDeviceId());
		buff.append("&client_version=" + IMUtils.version());
		buff.append("&access_token=" + ZHGlobalString.getAccessToken());
		buff.append("&zh_uid=" + String.valueOf(PreferenceUtil.getUserID()));
		buff.append("&cuid="
				+ String.valueOf(AppPreference.getInstance().getUserID()));
		buff.append("&zhplatform=" + ZHGlobalString.getPlatformString());
		buff.append("&app_chid=" + String.format("%d", (short) 0));
		return buff.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	

	}

}
