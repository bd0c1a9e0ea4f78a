/*
 * Shows the list of all groups by hosting a FragGroupList and giving it a listener that loads
 * pages from the group API. The first page is requested with a null key, and later pages with the
 * key passed to loadMore. Results are cached under "all-group". The listener is attached whether
 * the fragment is new or restored after recreation.
 */
package com.dratera.afrag.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class AllGroupActivity extends FragBaseActivity{
	
	private FragGroupList fragment;
	
	private final FragGroupList.GroupListListener groupListener = new FragGroupList.GroupListListener() {
		
		@Override
		public void loadNormal(FragGroupList.GroupListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getAllGroup(null, callback);
		}
		
		@Override
		public void loadMore(String nextPageKey, FragGroupList.GroupListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getAllGroup(nextPageKey, callback);
		}
		
		@Override
		public String cacheKey() {
			return "all-group";
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// A restored fragment is reused rather than added again. It still needs the listener,
		// because a recreated fragment is a new instance and fields set through setters are not
		// restored.
		fragment = (FragGroupList) fragmentManager.findFragmentById(R.id.frag_container);
		boolean restored = fragment != null;
		if (!restored) {
			fragment = new FragGroupList();
		}
		// The listener is set before the fragment is shown, so it is in place when the fragment
		// first loads.
		fragment.setDataListener(groupListener);
		if (!restored) {
			fragmentTransaction.add(R.id.frag_container, fragment);
		}
		// The transaction is committed in both cases; for a restored fragment it contains no
		// operations.
		fragmentTransaction.commit();
		
		setTitle("全部部落");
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
	
}
