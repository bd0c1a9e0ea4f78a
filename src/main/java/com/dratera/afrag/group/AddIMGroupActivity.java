/*
 * Hosts the group form fragment for either creating or editing a group, chosen by the
 * GROUP_DATA_KEY extra: -1 or a missing extra means create, and any other id means edit. onCreate
 * reuses a fragment restored after recreation or adds a new one carrying the id. onActivityResult
 * forwards results to that fragment.
 */
package com.dratera.afrag.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * 添加群组
 */
public class AddIMGroupActivity extends FragBaseActivity {

	private AddIMGroupFrag fragment;
	
	public static final String GROUP_DATA_KEY = "GROUP_DATA_KEY";
	
	public static final String IS_NEED_REFRESH_GROUP_SETTINGS_UI = "IS_NEED_REFRESH_GROUP_SETTINGS_UI";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// -1 is the default when the extra is missing, and it is passed on to the fragment
		// unchanged.
		long groupId = getIntent().getLongExtra(GROUP_DATA_KEY, -1);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager has already re-added the fragment, so looking it
		// up avoids stacking a second copy in the container.
		if (savedInstanceState != null) {
			fragment = (AddIMGroupFrag) fragmentManager.findFragmentById(R.id.frag_container);
		}
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new AddIMGroupFrag();
			Bundle bundle = new Bundle();
			bundle.putLong(AddIMGroupActivity.GROUP_DATA_KEY, groupId);
			fragment.setArguments(bundle);
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
		
		if (groupId == -1) {
			setTitle("创建群组");
		} else {
			setTitle("编辑群资料");
		}
		enableBackButton();
	}

	@Override
	public void onTitleClicked(View v, int btnId) {
		super.onTitleClicked(v, btnId);
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment receives results first because its editors are started with
		// getActivity().startActivityForResult, which delivers results to this activity.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
