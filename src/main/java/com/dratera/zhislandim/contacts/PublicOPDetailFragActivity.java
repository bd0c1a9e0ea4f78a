/*
 * Hosts the detail fragment for one official account in the shared frag_container. It adds a
 * "more" button to the title bar and forwards that button's clicks and all activity results to the
 * fragment. onCreate must run first, because it sets the fragment field that onTitleClicked and
 * onActivityResult then use.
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

public class PublicOPDetailFragActivity extends FragBaseActivity {
	private static final int TAG_MORE = 201;
	private PublicOPDetailFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.detail_info));
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A fragment restored after recreation is reused; a new one is added only when none
		// exists, so the container never holds two copies.
		fragment = (PublicOPDetailFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new PublicOPDetailFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
		enableBackButton();
		
		View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this,
                 null, R.drawable.home_title_more);
         // Tag 201 identifies this button in onTitleClicked; any other tag falls through to the
         // base class.
         addRightTitleButton(tvRight, TAG_MORE);
	}

	@Override
	public void onTitleClicked(View v, int tag) {
    	switch (tag) {
        case TAG_MORE:
            fragment.showPostDialog();
            break;
        default:
            super.onTitleClicked(v, tag);
            break;
    }
	}

	@Override
	protected String getGAName() {
		return "官方帐号详情";
	}
	
	@Override
	protected int titleType() {
		return 2;
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment starts its contact picker through the activity, so the picker's result
		// arrives here and must be passed on for the card-sending step to run.
		fragment.onActivityResult(requestCode, resultCode, data);
    }
}
