/*
 * Pull fragment over a ScrollView with String keys that supplies the scroll pull layout and leaves
 * loading more and item clicks as empty hooks.
 */
package com.dratera.lib.frag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.dratera.lib.R;

public abstract class FragPullScrollView extends FragBasePull<String, ScrollView> {

	@Override
	public void loadRefreshMore(String dateLine, long preRefreshDate) {

	}

	@Override
	protected int layoutResource() {
		return R.layout.pull_to_refresh_scroll;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
