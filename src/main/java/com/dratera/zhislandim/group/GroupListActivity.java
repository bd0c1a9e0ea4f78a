/*
 * Shows the user's groups in GroupListFrag plus a title button that opens an add-group screen. The
 * fragment is added only when frag_container is empty, so a recreated activity keeps the restored
 * one. onActivityResult treats any successful result carrying a positive "selected_id" as a chat
 * choice and opens either a group session or a one-to-one session for the user looked up in the
 * local database.
 */
package com.dratera.zhislandim.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.group.FragAddGroup;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;

public class GroupListActivity extends FragBaseActivity {

	private GroupListFrag groupListFrag;
	private static final String TITLE = "我的群组";
	public static final int REQ_SELECT_USERS = 101;
	public static final int TAG_ADD_GROUP = 201;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		groupListFrag = (GroupListFrag) getSupportFragmentManager().findFragmentById(R.id.frag_container);
		if (groupListFrag == null) {
			groupListFrag = new GroupListFrag();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, groupListFrag);
			ft.commit();
		}

		View titleRight = TitleCreatorFactory.styleWeand().createRoundButton(
				this, null, R.drawable.home_title_chat);
		// The tag lets onTitleClicked route this button to addGroup; other tags go to the
		// superclass.
		addRightTitleButton(titleRight, TAG_ADD_GROUP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so every RESULT_OK result is read the same way; only
		// other result codes reach the superclass.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				boolean isGroup = data.getBooleanExtra(
						"selected_is_group", false);
				long id = data
						.getLongExtra("selected_id", -1);
				// A missing id defaults to -1 and is skipped, as is 0.
				if (id > 0) {
					if (isGroup) {
						IMUIUtils.launchGroupChatSession(this, id);
					} else {
						UserDao dao = DatabaseHelper.getHelper().getUserDao();
						IMUser user = dao.getUserById(id);
						IMUIUtils.launchChatSessionByUser(this, user);
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_ADD_GROUP:
			addGroup();
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}
	
	
	/**
	 * Opens the generic fragment host with FragAddGroup as its content, a back button and the
	 * title "添加群组".
	 */
	private void addGroup() {
		CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
		param.enableBack = true;
		param.title = "添加群组";
		param.clsFrag = FragAddGroup.class;
		Intent intent = CommonFragActivity.createIntent(this, param);
		startActivity(intent);
	}

}
