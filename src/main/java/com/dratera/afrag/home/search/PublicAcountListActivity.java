/*
 * Hosts a PublicAcountListFrag in frag_container, with a back button and a fixed title. A fragment
 * the FragmentManager has already restored is kept, so a new one is added only when none exists
 * yet.
 */
package com.dratera.afrag.home.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.GridView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class PublicAcountListActivity extends FragBaseActivity{
	
	private PublicAcountListFrag fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragment = (PublicAcountListFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			// GridView.class is passed as the fragment's view class.
			fragment = new PublicAcountListFrag(GridView.class);
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}

		setTitle("订阅公众帐号");
		enableBackButton();

	}

	@Override
	protected int titleType() {
		return 2;
	}
}
