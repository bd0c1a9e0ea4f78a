/*
 * Shows a user's detail screen by hosting FriendsDetailFragment in frag_container. onCreate
 * compares the friend_uid extra with the logged-in user id. It attaches the fragment only if the
 * container has none, then adds one right title button. For oneself this is an Edit button that
 * opens ProfileFraActivity. For anyone else it is a more button whose context menu the fragment
 * registers. Activity results go straight to the fragment.
 */
package com.dratera.zhislandim.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.zhislandim.setting.ProfileFraActivity;

public class FriendsDetailFragActivity extends FragBaseActivity {
	private FriendsDetailFragment fragment;
	private final static int TAG_MORE = 201;
	private final static int TAG_EDIT = 202;
	private boolean isMyself = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (null != intent) {
			// A missing extra gives -1. With no intent at all, isMyself keeps its false default.
			long uid = intent.getLongExtra("friend_uid", -1);
			if (uid == AppPreference.getInstance().getUserID()) {
				isMyself = true;
			} else {
				isMyself = false;
			}
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Reusing a fragment the manager has already restored avoids adding a second copy when the
		// activity is recreated. It also guarantees fragment is non-null before initRightBtn uses
		// it.
		fragment = (FriendsDetailFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new FriendsDetailFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
		setTitle(getString(R.string.detail_info));
		enableBackButton();

		// This must come after the fragment setup above, because the non-self branch calls
		// fragment.registerFragContextMenu.
		initRightBtn();

	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case TAG_MORE:
			// 右侧按钮点击弹出上下文菜单
			this.openContextMenu(v);
			break;

		case TAG_EDIT:
			// 显示编辑页面
			Intent intent = new Intent(this, ProfileFraActivity.class);
			startActivity(intent);
			break;
		default:
			super.onTitleClicked(v, tag);
			break;
		}
	}

	private void initRightBtn() {
		// 如果是看自己
		if (isMyself) {
			View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(
					this, "编辑");
			addRightTitleButton(tvRight, TAG_EDIT);

		} else {
			View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(
					this, null, R.drawable.home_title_more);
			addRightTitleButton(tvRight, TAG_MORE);
			fragment.registerFragContextMenu(tvRight);
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed only to the fragment, and super.onActivityResult is not called.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
