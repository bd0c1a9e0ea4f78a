package com.dratera.afrag.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * The home screen's orders tab: hosts OrderListFragment, which lists my orders (or, for an
 * expert, the unfinished / finished orders) and acts on them.
 */
public class OrderListActivity extends FragBaseActivity {
	private static final String TITLE = "订单";
	private OrderListFragment frag;
	/** What IMClient broadcasts when a notice about orders comes in: the list reloads. */
	public static final String ACTION_RELOAD_ORDERLIST = "com.dratera.afrag.activity.orderListFragment.action.ACTION_RELOAD_ORDERLIST";
	private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			frag.reload();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);

		FragmentManager fragmentManager = getSupportFragmentManager();
		frag = (OrderListFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new OrderListFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}
		registerReceiver(reloadReceiver, new IntentFilter(ACTION_RELOAD_ORDERLIST), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(reloadReceiver);
		super.onDestroy();
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		// As a tab of the home screen, back belongs to the tab host.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts the detail and comment screens on this activity; results that a
		// fragment started itself carry its index in the high bits and were delivered by super.
		if (frag != null && (requestCode >> 16) == 0) {
			frag.onActivityResult(requestCode, resultCode, data);
		}
	}
}
