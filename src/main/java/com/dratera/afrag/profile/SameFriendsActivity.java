/*
 * Shows the friends shared with the user whose id arrives as KEY_ID, by placing a SameFriendsFrag
 * in frag_container.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class SameFriendsActivity extends FragBaseActivity {

	public static final String KEY_ID = "key_id";
	private long uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getLongExtra(KEY_ID, -1);
		if(uid == -1)
			finish();
		FragmentManager fragmentManager = getSupportFragmentManager();
		SameFriendsFrag frag = (SameFriendsFrag) fragmentManager.findFragmentById(R.id.frag_container);
		// A fragment restored by the manager has lost its uid, since uid is a plain field set only
		// through setUid, so it is set again before use.
		if (frag != null) {
			frag.setUid(uid);
		} else {
			frag = new SameFriendsFrag();
			frag.setUid(uid);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}
		setTitle("共同好友");
		enableBackButton();
	}
	
	@Override
	protected String getGAName() {
		return null;
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
