/*
 * Hosts SelectForwardDestFragment in frag_container under a title with a back button, and defines
 * the intent keys for the chosen destination and the auto_finish option. After recreation the
 * fragment already in the container is reused, so only one instance is added. Activity results are
 * handed to the fragment, because it starts the contact picker through this activity.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class SelectForwardDestFragActivity extends FragBaseActivity {
	/**
	 * Result extras written by SelectForwardDestFragment.finishWithData; AUTO_FINISH is read from
	 * the launching intent and from saved state.
	 */
	public final static String FORWARD_MESSAGE_ID = "forward_message_id";
	public final static String SELECTED_DEST_IS_GROUP = "selected_dest_is_group";
	public final static String SELECTED_DEST_ID = "selected_dest_id";

	public final static String AUTO_FINISH = "auto_finish";

	private SelectForwardDestFragment fragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle("选择分享对象");
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragment = (SelectForwardDestFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragment = new SelectForwardDestFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing the result straight through keeps the request code as it was started, which the
		// fragment compares against REQ_SELECT_CONTACTS.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
