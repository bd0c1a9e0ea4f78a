/*
 * Holds the fragments and title bar state of one entry in a scroll-based screen. When type is 2,
 * the constructor's default, the entry is a single normal fragment; otherwise it is a header
 * fragment plus a list of body fragments. add, show and hide apply the same transaction step to
 * whichever set type selects, using fixed container ids. The title-visibility methods record which
 * of two title bars was showing and later restore it. The button methods hide or show this entry's
 * own title buttons on both bars by tag.
 */
package com.dratera.lib;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleButton;

import java.util.ArrayList;

public class FragmentParam {
	public final static int VISIBLE_FLOAT = 0;
	public final static int VISIBLE_PINNED = 1;
	public final static int VISIBLE_NONE = 2;
	public int type;
	public ArrayList<ZHTabInfo> tabs;
	public int titleBG;
	ArrayList<TitleButton> buttons;

	int floatVisible = VISIBLE_FLOAT;
	/**
	 * Reused scratch rectangle for the pinned bar's on-screen bounds.
	 */
	private Rect rect = new Rect(); 

	public Fragment normalFrag;
	
	boolean loaded = false;
	public ArrayList<Fragment> bodyFrags;

	public Fragment headerFrag;

	int imgResId;
	

	public FragmentParam() {
		type = 2;
		titleBG = R.id.invalidResId;
		imgResId = R.id.invalidResId;
	}

	void saveTitleVisibleState(View float_titlebar, View pin_top_titlebar) {
		// A pinned bar whose visible bottom is at or above the top edge counts as scrolled away
		// (VISIBLE_NONE); if neither bar is visible, the previous state is kept.
		if(float_titlebar.getVisibility() == View.VISIBLE)
			floatVisible = VISIBLE_FLOAT;
		else if(pin_top_titlebar.getVisibility() == View.VISIBLE) {
			pin_top_titlebar.getGlobalVisibleRect(rect);
			if(rect.bottom <= 0)
				floatVisible = VISIBLE_NONE;
			else
				floatVisible = VISIBLE_PINNED;
		}
	}
	
	void restoreTitleVisibleState(View float_titlebar, View pin_top_titlebar){
		switch (floatVisible) {
		case VISIBLE_FLOAT:
			float_titlebar.setVisibility(View.VISIBLE);
			pin_top_titlebar.setVisibility(View.GONE);
			break;
		case VISIBLE_PINNED:
		// Both pinned states restore the same way: the pinned bar is shown and the floating one
		// hidden.
		case VISIBLE_NONE:
			float_titlebar.setVisibility(View.GONE);
			pin_top_titlebar.setVisibility(View.VISIBLE);
		}
		
	}
	public void addTitleButton(TitleButton button) {
		if(buttons == null)
			buttons = new ArrayList<TitleButton>();
		buttons.add(button);
	}

	/**
	 * Does nothing when no buttons were added through addTitleButton.
	 */
	void hideButtons(TitleBar bar1, TitleBar bar2) {
		if(buttons != null)
			for(TitleButton btn : buttons) {
				bar1.hideTitleButton(btn.tagId);
				bar2.hideTitleButton(btn.tagId);
			}
	}
	
	void showButtons(TitleBar bar1, TitleBar bar2) {
		if(buttons != null)
			for(TitleButton btn : buttons) {
				bar1.showTitleButton(btn.tagId);
				bar2.showTitleButton(btn.tagId);
			}
	}

	void add(FragmentTransaction ft) {
		if(type == 2)
			ft.add(R.id.scroll_frag_normal_container, normalFrag);
		else {
			if(headerFrag != null)
				ft.add(R.id.scroll_list_header, headerFrag);
			if(bodyFrags != null) {
				for(Fragment frag : bodyFrags)
					ft.add(R.id.tab_container, frag);
			}
		}
	}
	
	void show(FragmentTransaction ft) {
		if(type == 2)
			ft.show(normalFrag);
		else {
			if(headerFrag != null)
				ft.show(headerFrag);
			if(bodyFrags != null) {
				for(Fragment frag : bodyFrags)
					ft.show(frag);
			}
		}
	}
	
	void hide(FragmentTransaction ft) {
		if(type == 2)
			ft.hide(normalFrag);
		else {
			if(headerFrag != null)
				ft.hide(headerFrag);
			if(bodyFrags != null) {
				for(Fragment frag : bodyFrags)
					ft.hide(frag);
			}
		}
	}
}
