package com.dratera.afrag.group;

import android.os.Bundle;

import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.group.GroupChatSessionFragActivity;

/**
 * The group chat opened from the conversation list, contacts and shared group cards. It takes the
 * group id as "group" (plus the optional "req_from" payload the chat sends at once) and shows the
 * group chat; a group that is not stored locally opens its card to join instead.
 */
public class GroupTabActivity extends GroupChatSessionFragActivity {

	public static final String INK_GROUP_ID = "group";

	@Override
	public boolean shouldContinueCreate(Bundle savedInstanceState) {
		long gid = getIntent().getLongExtra(INK_GROUP_ID, -1);
		if (savedInstanceState == null && gid >= 0) {
			getIntent().putExtra(CHAT_SESSION_ID, gid);
		}
		boolean ok = super.shouldContinueCreate(savedInstanceState);
		if (!ok && savedInstanceState == null && gid > 0
				&& DatabaseHelper.getHelper().getGroupDao().getGroupById(gid) == null) {
			IMUIUtils.launchJoinGroup(this, gid, 0);
		}
		return ok;
	}
}
