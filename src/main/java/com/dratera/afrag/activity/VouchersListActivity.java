package com.dratera.afrag.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * My vouchers (我 → 代金券). The app has no request that returns vouchers (no task, no engine call),
 * so the screen can only say that there are none; the list part stays hidden.
 */
public class VouchersListActivity extends FragBaseActivity {
	private static final String TITLE = "代金券";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		// The fragment container exists once the base has built the screen here.
		ViewGroup container = (ViewGroup) findViewById(R.id.frag_container);
		View content = getLayoutInflater().inflate(R.layout.fragment_vouchers, container, false);
		container.addView(content);
		TextView tvVoucher = (TextView) content.findViewById(R.id.tv_voucher);
		View empty = content.findViewById(R.id.vouchers_empty);
		tvVoucher.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}

	@Override
	protected int titleType() {
		return 2;
	}
}
