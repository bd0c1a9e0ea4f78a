/*
 * Hosts the certification fragment in frag_container and passes on the results of screens it
 * launches. Those results land here because the fragment starts its screens through the activity.
 * They must be forwarded so the fragment can refresh its rows or finish a Tencent binding.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.improtocol.AppPreference;

public class CertActivity extends FragBaseActivity
{
	private CertFrag certFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reuses a fragment restored after recreation instead of adding a second copy.
		certFrag = (CertFrag) getSupportFragmentManager().findFragmentById(R.id.frag_container);
		if (certFrag == null)
		{
			certFrag = new CertFrag();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, certFrag);
			fragmentTransaction.commit();
		}
		setTitle("认证");
		enableBackButton();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs after onCreate, so the nickname replaces the title set there.
		setTitle(AppPreference.getInstance().getProxyNickName());
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId)
	{
		super.onTitleClicked(view, tagId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		certFrag.onActivityResult(requestCode, resultCode, data);
	}
}
