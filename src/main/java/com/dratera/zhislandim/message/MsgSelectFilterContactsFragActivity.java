/*
 * Hosts MsgSelectFilterContactsFragment in frag_container and puts a confirm button in the title
 * bar. Clicking that button calls the fragment's finishSelected, which sets the activity result
 * and finishes when something is picked. After the activity is recreated, the fragment already
 * held by the fragment manager is reused instead of a new one being added.
 */
package com.dratera.zhislandim.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class MsgSelectFilterContactsFragActivity extends FragBaseActivity
{

	public static final String TITLE = "选择联系人";

	/**
	 * Tag of the confirm title button; onTitleClicked routes on it, and the enable and disable
	 * overrides toggle it.
	 */
	private static final int TAG_FINISHED = 201;

	private MsgSelectFilterContactsFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(TITLE);
		enableBackButton();

		View finishBtn = TitleCreatorFactory.style2Creator().createRoundButton(
				this, "确定");
		addRightTitleButton(finishBtn, TAG_FINISHED);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The existing fragment is looked up first so that recreation does not add a second copy.
		fragment = (MsgSelectFilterContactsFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new MsgSelectFilterContactsFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * Maps the base class's enable and disable of the right bar button onto the TAG_FINISHED
	 * button.
	 */
	@Override
	public void enableRightBarButton()
	{
		enableTitleButton(TAG_FINISHED);
	}

	@Override
	public void disableRightBarButton()
	{
		disableTitleButton(TAG_FINISHED);
	}

	@Override
	public void onTitleClicked(View v, int btn)
	{
		switch (btn)
		{
		case TAG_FINISHED:
			fragment.finishSelected();
			break;
		default:
			super.onTitleClicked(v, btn);
			break;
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
