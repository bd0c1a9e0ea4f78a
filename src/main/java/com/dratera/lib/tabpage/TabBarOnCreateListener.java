package com.dratera.lib.tabpage;

import android.view.View;

/**
 * Makes the views of the tabs of a TabBarView and shows them selected or not.
 */
public interface TabBarOnCreateListener {

	public View createTabView(TabBarView view, ZHTabInfo tab, int atIndex);

	public void selectTabView(View tabView, ZHTabInfo tab);

	public void unSelectTabView(View tabView);
}
