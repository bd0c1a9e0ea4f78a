/*
 * Shows MsgSelectGroupFragment under the title "选择群组" with a back button.
 * MsgSelectContactsFragment starts it for REQ_SELECT_GROUP and reads a "selected_group_id" long
 * from its result.
 */
package com.dratera.zhislandim.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class MsgSelectGroupFragActivity extends FragBaseActivity
{

	public static final String TITLE = "选择群组";

	private MsgSelectGroupFragment fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(TITLE);

		enableBackButton();

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Reuses a fragment already in frag_container after recreation, so only one is ever added.
		fragment = (MsgSelectGroupFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new MsgSelectGroupFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected String getGAName()
	{
		return TITLE;
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

}
