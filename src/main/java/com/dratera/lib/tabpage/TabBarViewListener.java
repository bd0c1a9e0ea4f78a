package com.dratera.lib.tabpage;

/**
 * Told about taps on the tabs of a TabBarView.
 */
public interface TabBarViewListener {

	/**
	 * @return whether the tab at atIndex may become the selected one
	 */
	public boolean shouldSelectTab(TabBarView view, ZHTabInfo tab, int atIndex);

	/** the tab at atIndex has become the selected one */
	public void didSelectTabBar(TabBarView view, ZHTabInfo tab, int atIndex);
}
