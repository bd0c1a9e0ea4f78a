/*
 * Shows a paged list of common friends for the user id passed in the intent, using the shared
 * user-list fragment with a listener that calls the same-friends API. A missing or -1 id finishes
 * the screen before any setup happens.
 */
package com.dratera.afrag.im.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.user.FragUserList;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class SameFriendsActivity extends FragBaseActivity {

	public static final String KEY_ID = "key_id";

	private FragUserList frag;

	private long uid = -1;

	@Override
	protected String getGAName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uid = getIntent().getLongExtra(KEY_ID, -1);
		if (uid == -1) {
			finish();
			return;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		frag = (FragUserList) fragmentManager.findFragmentById(R.id.frag_container);
		// The fragment is configured before the add transaction, so a new fragment already has its
		// listener when it is committed. A reused fragment simply gets a replacement listener.
		boolean isNew = frag == null;
		if (isNew) {
			frag = new FragUserList();
		}
		frag.configUserList(new SameFriendsListener(uid), 3);
		if (isNew) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}

		setTitle("共同好友");
		enableBackButton();
	}

	static final class SameFriendsListener implements FragUserList.UserDataListener {

		long uid;

		public SameFriendsListener(long uid) {
			this.uid = uid;
		}

		@Override
		public String cacheKey() {
			// The key includes the uid, so each user's common-friend list is cached separately.
			return "sameFriendsListener" + uid;
		}

		@Override
		public void loadNormal(FragUserList.UserCallback callback) {
			// An empty last id loads the first page, and loadMore continues from the given id.
			ZHBlogEngineFactory.getProfileApi().IMSameFriends(uid, "", callback);
		}

		@Override
		public void loadMore(String lastId, FragUserList.UserCallback callback) {
			ZHBlogEngineFactory.getProfileApi().IMSameFriends(uid, lastId,
					callback);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
