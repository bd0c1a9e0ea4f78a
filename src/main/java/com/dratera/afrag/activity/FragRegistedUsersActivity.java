/*
 * Hosts a FragUserList with the users registered to the activity whose id arrives in the intent,
 * and closes at once when there is no id. A user-list fragment already in the container, for
 * example after recreation, is reused. Otherwise a new one is added, and it is configured either
 * way. Each successful load sets the title to "报名" followed by the size of the loaded data.
 */
package com.dratera.afrag.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.user.FragUserList;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.list.ZHPageData;

/**
 * 报名用户列表
 */
public class FragRegistedUsersActivity extends FragBaseActivity {

	public static final String INK_ACTIVITY_ID = "activity_id";

	private long activityId;

    private final FragmentLoadSuccessListener loadListener = new FragmentLoadSuccessListener() {

        @Override
        public void onLoadSuccess(Object obj) {
            // Only a non-empty page changes the title. For example, 7 users give "报名(7)". With no
            // users the title stays "报名".
            if (obj != null && obj instanceof ZHPageData) {
                ZHPageData<String, ZHNewUser> result = (ZHPageData<String, ZHNewUser>) obj;
                if (result.data != null && result.data.size() > 0) {
                    setTitle("报名" + "(" + result.data.size() + ")");
                }
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses -1 as the default, so a missing extra finishes the activity before any fragment is
		// set up.
		activityId = getIntent().getLongExtra(INK_ACTIVITY_ID, -1);
		if (activityId == -1) {
			finish();
		} else {
			
			// Begin the transaction
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragUserList userList = (FragUserList) fragmentManager.findFragmentById(R.id.frag_container);
			if (userList == null) {
				userList = new FragUserList();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(R.id.frag_container, userList);
				fragmentTransaction.commit();
			}
			// Configuration runs for a reused fragment too, because a fragment recreated by the
			// system comes back without this listener.
			userList.configUserList(new DataListener(activityId), 3);
			userList.setLoadSuccessListener(loadListener);
			
			setTitle("报名");
			enableBackButton();
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * Fetches registered users in pages of 10, ordered by time. The first page passes a null
	 * cursor, and later pages pass the last item from the previous page.
	 */
	static final class DataListener implements
			FragUserList.UserDataListener {

		long activityId;

		DataListener(long gid) {
			activityId = gid;
		}

		@Override
		public void loadNormal(FragUserList.UserCallback callback) {
			ZHBlogEngineFactory
					.getActivityApi()
					.getRegistedUsersByTime(
							10,
							null, activityId, callback);
		}

		@Override
		public void loadMore(String lastItem, FragUserList.UserCallback callback) {
			ZHBlogEngineFactory
					.getActivityApi()
					.getRegistedUsersByTime(
							10,
							lastItem, activityId, callback);
		}

		@Override
		public String cacheKey() {
			// The key is unique per activity. For example, id 42 gives "acivity_register_time42".
			return "acivity_register_time" + activityId;
		}

	}
}
