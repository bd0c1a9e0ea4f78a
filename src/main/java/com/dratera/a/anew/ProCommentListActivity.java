/*
 * Shows a screen titled "评价" with a back button, using title layout type 2 of FragBaseActivity.
 */
package com.dratera.a.anew;

import android.os.Bundle;
import android.view.View;

import com.dratera.afrag.FragBaseActivity;

public class ProCommentListActivity extends FragBaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("评价");
		enableBackButton();
		
	}
	
	@Override
	protected int titleType()
	{
		return 2;
	}
	
	@Override
	public void onTitleClicked(View v, int btnId)
	{
		super.onTitleClicked(v, btnId);
	}
}
