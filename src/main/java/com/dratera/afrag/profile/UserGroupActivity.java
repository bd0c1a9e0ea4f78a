/*
 * Shows the group list of one user, whose id arrives as a long intent extra under KEY_ID. Without
 * that id the activity finishes at once. Otherwise onCreate reuses or adds a FragGroupList in the
 * frag_container slot and hands it a listener. The listener builds a cache key from the id and
 * loads the first page, or later pages from a maxId, through the group API.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.group.FragGroupList;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class UserGroupActivity extends FragBaseActivity {

	public static final String KEY_ID = "key_id";
	public static final String KEY_NAME = "key_name";

	private long uid;
	private FragGroupList fragment;

	private final FragGroupList.GroupListListener groupListener = new FragGroupList.GroupListListener() {

		@Override
		public String cacheKey() {
			// The key differs per user, e.g. uid 42 gives "user-group42", so lists of different
			// users get separate cache entries.
			return "user-group" + uid;
		}

		@Override
		public void loadNormal(FragGroupList.GroupListCallback callback) {
			// A null maxId asks for the first page, while loadMore passes the id from which to
			// continue.
			ZHBlogEngineFactory.getGroupApi().getUserGroup(uid,
					null, callback);
		}

		@Override
		public void loadMore(String maxId, FragGroupList.GroupListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getUserGroup(uid,
					maxId, callback);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is what comes back when the extra is missing, and it is treated as no user.
		uid = getIntent().getLongExtra(KEY_ID, -1);
		
		if (uid == -1) {
			finish();
		} else {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// After a configuration change the manager may already hold the fragment, so it is
			// looked up before a new one is added, which keeps two lists from stacking.
			fragment = (FragGroupList) fm.findFragmentById(R.id.frag_container);
			if (fragment == null) {
				fragment = new FragGroupList();
				ft.add(R.id.frag_container, fragment);
			}
			// Set on a reused fragment too, so it reads this activity instance's uid.
			fragment.setDataListener(groupListener);
			ft.commit();
			setTitle("所在群组");
			enableBackButton();
		}
	}
	
	@Override
	public void onTitleClicked(View v, int action) {
		super.onTitleClicked(v, action);
	}

	@Override
	protected int titleType() {
		return 2;
	}
}
