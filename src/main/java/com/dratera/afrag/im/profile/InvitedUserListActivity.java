/*
 * Lists the users invited by the user whose id arrives in KEY_ID. It uses the shared user-list
 * fragment with a listener that fetches pages for that id.
 */
package com.dratera.afrag.im.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.user.FragUserList;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.UserPreference;

public class InvitedUserListActivity extends FragBaseActivity {

	public static final String KEY_ID = "key_id";

	private long uid;
	private FragUserList frag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getLongExtra(KEY_ID, -1);
		// A missing id ends the screen before any fragment is attached.
		if(uid == -1){
			finish();
		}else{
			// Opening the list resets the stored latest accessor count to zero.
			UserPreference.getInstance().setLatestAccessorCount(0);

			FragmentManager fragmentManager = getSupportFragmentManager();
			frag = (FragUserList) fragmentManager.findFragmentById(R.id.frag_container);
			if (frag == null) {
				frag = new FragUserList();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.frag_container, frag);
				fragmentTransaction.commit();
			}
			// Configured on every create, including for a restored fragment, because the listener
			// is passed in here each time.
			frag.configUserList(new InvitedUsersListener(uid), 2);
			setTitle("邀请好友");
			enableBackButton();
			frag.setEmptyText("尚无邀请人…");
		}
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	static final class InvitedUsersListener implements FragUserList.UserDataListener {

		long uid;

		public InvitedUsersListener(long uid) {
			this.uid = uid;
		}

		@Override
		public String cacheKey() {
			// One cache entry per user id; for example, uid 42 uses invited_users_42.
			return "invited_users_" + uid;
		}

		@Override
		public void loadNormal(FragUserList.UserCallback callback) {
			// An empty maxId asks for the first page; loadMore passes the caller's maxId to
			// continue from there.
			ZHBlogEngineFactory.getProfileApi().getInvitedUsers(
					uid, "", callback);
		}

		@Override
		public void loadMore(final String maxId, FragUserList.UserCallback callback) {
			ZHBlogEngineFactory.getProfileApi().getInvitedUsers(
					uid, maxId, callback);
		}
	}
}
