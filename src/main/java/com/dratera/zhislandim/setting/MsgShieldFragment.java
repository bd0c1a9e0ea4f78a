/*
 * Lets the user pick one of three push-notification modes and stores the choice in UserPreference.
 * The stored flag is read into shieldStatus when the fragment attaches, which is before its view
 * is built, so initView can mark the matching row. Each click writes the new flag to both the
 * field and the preference, then redraws the rows, so the screen and the stored setting stay in
 * step.
 */
package com.dratera.zhislandim.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.blog.view.iconview.TextTextRow;
import com.dratera.improtocol.UserPreference;

public class MsgShieldFragment extends Fragment implements View.OnClickListener{

	/**
	 * 三个view，代表三种推送选项
	 */
	private TextTextRow shieldOpen;             // 允许
	private TextTextRow shieldClose;            // 禁用
	private TextTextRow shieldOpenNight;        // 夜间免打扰

	/**
	 * 包含三种状态：
	 * 101 表示可以接收单聊推送
	 * 102 表示夜间拒绝推送
	 * 103 表示关闭推送
	 */
	private int shieldStatus;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// onAttach runs before onCreateView, so the value read here is ready when initView calls
		// updateViewByStatus.
		shieldStatus = UserPreference.getInstance().getMsgShieldingFlag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_msg_shield, container, false);
		initView(view);
		return view;
	}

	private void initView(View view){
		shieldOpen = (TextTextRow)view.findViewById(R.id.view_setting_msg_shield_open);
		shieldClose = (TextTextRow)view.findViewById(R.id.view_setting_msg_shield_close);
		shieldOpenNight = (TextTextRow)view.findViewById(R.id.view_setting_msg_shield_at_night);

		shieldOpen.setOnClickListener(this);
		shieldClose.setOnClickListener(this);
		shieldOpenNight.setOnClickListener(this);

		// Shows the mark on the row that matches the stored mode.
		updateViewByStatus(shieldStatus);
	}

	@Override
	public void onClick(View v) {

		// A click from a view with any other id leaves shieldStatus unchanged, so the refresh
		// below just redraws the current state.
		switch (v.getId()) {
			case R.id.view_setting_msg_shield_open:
				shieldStatus = 101;
				UserPreference.getInstance().setMsgShieldingFlag(101);
				break;
			case R.id.view_setting_msg_shield_at_night:
				shieldStatus = 102;
				UserPreference.getInstance().setMsgShieldingFlag(102);
				break;
			case R.id.view_setting_msg_shield_close:
				shieldStatus = 103;
				UserPreference.getInstance().setMsgShieldingFlag(103);
				break;
		}

		updateViewByStatus(shieldStatus);
	}

	/**
	 * Only the selected row shows its right-hand text. A status other than 101, 102 or 103 changes
	 * no row and leaves whatever visibility the layout gave them.
	 */
	private void updateViewByStatus(int status){
		switch (status)
		{
			case 101:
				shieldOpen.showRightText();
				shieldClose.hideRightText();
				shieldOpenNight.hideRightText();
				break;
			case 102:
				shieldOpen.hideRightText();
				shieldClose.hideRightText();
				shieldOpenNight.showRightText();
				break;
			case 103:
				shieldOpen.hideRightText();
				shieldClose.showRightText();
				shieldOpenNight.hideRightText();
				break;
		}
	}
}
