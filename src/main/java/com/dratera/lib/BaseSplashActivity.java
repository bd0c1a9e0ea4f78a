/*
 * Base activity that hands each lifecycle step to a shared proxy from StaticWrapper, reports
 * resume and pause to the Umeng analytics agent, and owns an optional title bar. onCreate records
 * the class's simple name as the log tag before handing off to the proxy. continueCreate then
 * creates the inflater and passes the subclass's titleType to the proxy. Every setContentView
 * overload ends by asking the proxy for a title bar, which the title helpers then use.
 */
package com.dratera.lib;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.PopupList;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleBarWithDrop;

import java.util.ArrayList;

public abstract class BaseSplashActivity extends Activity implements OnTitleClickListner, MyHandler.HandlerListener, ZHActivity {

	/**
	 * Built from the application context in continueCreate, so it is null until that has run.
	 */
	protected LayoutInflater inflater;
	protected String logTag;
	/**
	 * Whatever the proxy returned after the last setContentView; it may be null, so every helper
	 * below checks it first.
	 */
	protected TitleBar titleBar;
	/**
	 * Created with this activity as its HandlerListener; handleMessage below returns false unless
	 * a subclass overrides it.
	 */
	protected MyHandler handler = new MyHandler(this);
	
	public BaseSplashActivity() {
	}
	
	public boolean shouldContinueCreate(Bundle savedInstanceState) {
		return true;
	}
	
	@Override
	public Resources getResources() {
		// Every call resets the configuration of the returned Resources to defaults, so settings
		// such as the system font scale are dropped.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the tag is ready for anything that runs during creation.
		logTag = getClass().getSimpleName();
		super.onCreate(savedInstanceState);
		StaticWrapper.getBaseActivityProxy().onCreate(this, savedInstanceState);
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getApplicationContext());
		StaticWrapper.getBaseActivityProxy().continueCreate(this, savedInstanceState, titleType());
	}
	
	@Override
	public void setContentView(int layout) {
		super.setContentView(layout);
		postSetContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		postSetContentView();
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		postSetContentView();
	}

	private void postSetContentView() {
		// Each setContentView call replaces titleBar with the proxy's answer; onTitleCreated is
		// reached only for a non-null bar.
		titleBar = StaticWrapper.getBaseActivityProxy().postSetContentView(this, titleType(), this); 
		if(titleBar != null)
			StaticWrapper.getBaseActivityProxy().onTitleCreated(titleBar);
	}

	@Override
	protected void onStart() {
		super.onStart();
		StaticWrapper.getBaseActivityProxy().onStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StaticWrapper.getBaseActivityProxy().onResume(this);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// The proxy runs before super here, the reverse of onResume, so it sees the activity while
		// it is still resumed; the analytics pause follows super.
		StaticWrapper.getBaseActivityProxy().onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		StaticWrapper.getBaseActivityProxy().onStop(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		StaticWrapper.getBaseActivityProxy().onDestroy(this);
		super.onDestroy();
	}
	
	/**
	 * The value is passed to the proxy in continueCreate and postSetContentView; subclasses branch
	 * on it when choosing layouts.
	 */
	protected abstract int titleType();
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	
	/**
	 * Like every title helper below, this does nothing while titleBar is null, such as before
	 * setContentView.
	 */
	protected void addRightTitleButton(int imageResourceId, int tagId) {
		if(titleBar != null)
			titleBar.addRightTitleButton(imageResourceId, tagId);
	}

	protected void addRightTitleButton(View view, int tagId) {
		if(titleBar != null)
			titleBar.addRightTitleButton(view, tagId);
	}
	
	protected void addRightTitleButton(View view, int tagId, LinearLayout.LayoutParams param) {
		if(titleBar != null)
			titleBar.addRightTitleButton(view, tagId, param);
	}
	
	protected void addLeftTitleButton(int imageResourceId, int tagId) {
		if(titleBar != null)
			titleBar.addLeftTitleButton(imageResourceId, tagId);
	}
	
	protected void addLeftTitleButton(View view, int tagId) {
		if(titleBar != null)
			titleBar.addLeftTitleButton(view, tagId);
	}
	
	protected void addLeftTitleButton(View view, int tagId, LinearLayout.LayoutParams param) {
		if(titleBar != null)
			titleBar.addLeftTitleButton(view, tagId, param);
	}
	
	protected void hideTitleButton(int tagId) {
		if(titleBar != null)
			titleBar.hideTitleButton(tagId);
	}
	
	protected void disableTitleButton(int tagId) {
		if(titleBar != null)
			titleBar.disableTitleButton(tagId);
	}
	
	protected void enableTitleButton(int tagId) {
		if(titleBar != null)
			titleBar.enableTitleButton(tagId);
	}
	
	protected void showTitleButton(int tagId) {
		if(titleBar != null)
			titleBar.showTitleButton(tagId);
	}

	public void setTitle(String title) {
		if(titleBar != null)
			titleBar.setTitle(title);
	}

	public void onDropItemClick(View view, PopupList.PopItem item) {
		
	}

	/**
	 * Only a drop-down title bar holds items, so this and selectItem do nothing for other title
	 * bar types.
	 */
	protected void updateTitleItems(ArrayList<PopupList.PopItem> items) {
		if(titleBar instanceof TitleBarWithDrop) {
			((TitleBarWithDrop)titleBar).updateItems(items);
		}
	}

	public void selectItem(int index) {
		if(titleBar instanceof TitleBarWithDrop) {
			((TitleBarWithDrop)titleBar).selectItem(index);
		}
	}
	
	protected abstract String getGAName();
}
