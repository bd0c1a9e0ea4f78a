/*
 * Hosts EditMyInfoFrag under a back button and a round title button labeled 确定. Pressing that
 * button calls the fragment's saveInfo, which sets the activity result and finishes the activity.
 * The fragment is attached in continueCreate, and onTitleClicked and onActivityResult both use
 * frag, so they rely on continueCreate having run first.
 */
package com.dratera.a.anew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class EditMyInfoActivity extends FragBaseActivity  {
	
	/**
	 * Tag passed with the right title button and matched in onTitleClicked to tell a press of it
	 * apart from other title clicks.
	 */
	private static final int COMMITE = 1011; 
	private EditMyInfoFrag frag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("填写");
		enableBackButton();
		//标题右按钮
		addRightTitleButton(TitleCreatorFactory.styleWeand().createRoundButton(this,"确定"),COMMITE);
	}
	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		frag = (EditMyInfoFrag) fm.findFragmentById(R.id.frag_container);
		// After the activity is recreated, the container may already hold the fragment, so a new
		// one is added only when none is found.
		if (frag == null) {
			frag = new EditMyInfoFrag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, frag);
			ft.commit();
		}
	}
	
	@Override
	public void onTitleClicked(View view, int tagId) {
		if(tagId == COMMITE){
			//提交信息
			frag.saveInfo();
		}
		super.onTitleClicked(view, tagId);
	}
	
	@Override
	protected int titleType() {
		return 2;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go straight to the fragment, and the superclass method is not called.
		frag.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onFlingToRight(float velocityX, float velocityY, float x,
			float y) {
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
