package com.dratera.zhislandim.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Hosts a single PhonebookFriendsFragment in R.id.frag_container.
 */
public class PhonebookFriendsFragActivity extends FragBaseActivity {
	public static final String TITLE = "通讯录好友";
	public static final String USER_LIST = "user_list";
	private PhonebookFriendsFragment fragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(TITLE);
		enableBackButton();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The field starts null in every new instance, so a fragment the system restored into the
		// container is looked up first; only when there is none is a new one added.
		fragment = (PhonebookFriendsFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new PhonebookFriendsFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}

}
