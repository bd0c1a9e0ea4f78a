/*
 * Shows another user's profile: it reads the uid from the intent, hosts an OtherProfileFrag for
 * it, titles the screen from the locally stored IM user and adds a "more" title button. Tapping
 * that button opens the UserMenuHelper menu with the fragment's current user detail. Activity
 * results and the share link are forwarded to the same helper.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.zhislandim.contacts.UserMenuHelper;

public class OtherProfileActivity extends FragBaseActivity {

	public final static String USER_ID = "user_id";
	private static final int TAG_MORE = 102;
	private long uid;
	private OtherProfileFrag otherProfileFrag;
	View rightBtn;
	private UserMenuHelper menuHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing USER_ID extra yields -1, which closes the screen.
		uid = getIntent().getLongExtra(USER_ID, -1);
		if (uid == -1) {
			finish();
		} else {

			FragmentManager fragmentManager = getSupportFragmentManager();
			// On recreation the existing fragment is reused and simply given the uid again.
			otherProfileFrag = (OtherProfileFrag) fragmentManager.findFragmentById(R.id.frag_container);
			if (otherProfileFrag == null) {
				otherProfileFrag = new OtherProfileFrag();
				otherProfileFrag.setUid(uid);

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.frag_container, otherProfileFrag);
				fragmentTransaction.commit();
			} else {
				otherProfileFrag.setUid(uid);
			}
			UserDao dao = DatabaseHelper.getHelper().getUserDao();
			IMUser imUser = dao.getUserById(uid);
			// The title is set only if the user is in the local database. Gender 0 picks the
			// female icon, and any other value picks the male one.
			if (imUser != null) {
				setTitle(imUser.nickname, imUser.getGender() == 0 ? R.drawable.user_icon_female
						: R.drawable.user_icon_male);
			}

			enableBackButton();// 支持返回
			rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null,
					R.drawable.home_title_more);
			addRightTitleButton(rightBtn, TAG_MORE);

			menuHelper = new UserMenuHelper(this,
					uid);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	public void setShareLink(String link) {
		// menuHelper stays null when onCreate finished early for a missing uid, hence the check.
		if (menuHelper != null) {
			menuHelper.setShareLink(link);
		}
	}

	@Override
	public void onTitleClicked(View v, int key) {
		if (key == TAG_MORE) {
			menuHelper.showPostDialog(otherProfileFrag.getIMUserDetail());
		}
		super.onTitleClicked(v, key);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		menuHelper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
