/*
 * Hosts SingleChatInfoFragment in frag_container and hands it a user list built from the intent's
 * two id extras through the user DAO, plus a trailing add entry. onCreateDialog builds the
 * clear-history action sheet with the fragment as its click listener, so the fragment's
 * onClick(DialogInterface, int) receives the result. The fragment starts the contact picker
 * through this activity with RES_ADD_CONTACT, so the result arrives in onActivityResult here. That
 * method opens a group chat with the picked id and closes this screen.
 */
package com.dratera.zhislandim.message.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;

import java.util.ArrayList;
import java.util.List;

public class SingleChatInfoFragActivity extends FragBaseActivity
{
	public static final int CLEAR_MESSAGE_DIALOG = 1003;
	public static final int RES_ADD_CONTACT = 1004;

	public static final String SINGLE_USER_ME = "single_user_me";
	public static final String SINGLE_USER_OTHER = "single_user_other";

	private SingleChatInfoFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle("聊天详情");

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// After recreation the fragment manager already holds the fragment, so it is reused
		// instead of being added twice; the list is set again either way because instance fields
		// are not restored.
		fragment = (SingleChatInfoFragment) fm.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new SingleChatInfoFragment();
			ft.add(R.id.frag_container, fragment);
		}
		// This runs before the committed transaction creates the view, so the fragment's initView
		// already sees the list.
		fragment.setIMUser(getIMUser());
		ft.commit();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dlg = null;
		switch (id)
		{
		case CLEAR_MESSAGE_DIALOG:
			List<String> otherBtns = new ArrayList<String>();
			otherBtns.add("清空聊天记录");
			// The tag CLEAR_MESSAGE_DIALOG is what the fragment's dialog callback compares against
			// before clearing messages, so the two must match.
			dlg = DialogUtil.createActionSheet(
					this,
					"确定删除聊天记录吗？",
					this.getResources().getString(R.string.public_cancel),
					null, otherBtns, fragment, CLEAR_MESSAGE_DIALOG);
			break;
		}

		return dlg;
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	/**
	 * The order matters: index 0 is the current user and index 1 is the other party. The fragment
	 * reads index 1. A missing extra becomes -1 and is still looked up. The add entry (userId -1)
	 * comes after the two users.
	 */
	public ArrayList<IMUser> getIMUser() {

		ArrayList<IMUser> imuser = new ArrayList<IMUser>();
		imuser.add(getIMUser(getIntent().getLongExtra(SINGLE_USER_ME, -1)));
		imuser.add(getIMUser(getIntent().getLongExtra(SINGLE_USER_OTHER, -1)));
		IMUser add = new IMUser();
		add.userId = -1;
		imuser.add(add);
		return imuser;
	}

	/**
	 * The long argument is boxed to Long; a user not found by the DAO ends up as a null entry in
	 * the list.
	 */
	public IMUser getIMUser(Long id) {
		UserDao userDao = DatabaseHelper.getHelper().getUserDao();
		return userDao.getUserById(id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == RESULT_OK && requestCode == RES_ADD_CONTACT) {
			// A missing or non-positive id skips the group chat, but the activity still finishes
			// on any RESULT_OK for this request.
			long selectedId = data.getLongExtra("selected_id", -1);
			if(selectedId > 0) {
				IMUIUtils.launchGroupChatSession(this, selectedId);
			}

			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
