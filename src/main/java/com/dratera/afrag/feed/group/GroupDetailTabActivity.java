/*
 * Declares the intent keys and group type codes used by the group screens, and implements the tab
 * bar listener callbacks with no behavior: createTabView yields null, shouldSelectTab returns
 * false for every tab, and the select, unselect and did-select hooks do nothing.
 */
package com.dratera.afrag.feed.group;

import android.view.View;

import com.dratera.afrag.FragBaseActivity;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;

public class GroupDetailTabActivity extends FragBaseActivity implements TabBarViewListener, TabBarOnCreateListener {

	public static final String GROUP_INFO = "group_info";
	public static final String RELATED_GROUP_IDS = "related_group_ids";
	public static final String GROUP_ID = "group_id";
	//群类型-公开
	public static final String GROUP_TYPE_PUBLIC = "0";
	//群类型-保护
	public static final String GROUP_TYPE_PROTECTED = "1";
	//群类型-私密
	public static final String GROUP_TYPE_PRIVATE = "2";

	@Override
	public View createTabView(TabBarView tabBarView, ZHTabInfo tabInfo, int id) {
		return null;
	}

	@Override
	public void selectTabView(View tabView, ZHTabInfo tabInfo) {

	}

	@Override
	public void unSelectTabView(View tabView) {

	}

	@Override
	public boolean shouldSelectTab(TabBarView tabBarView, ZHTabInfo tabInfo,
			int id) {
		return false;
	}

	@Override
	public void didSelectTabBar(TabBarView tabBarView, ZHTabInfo tabInfo,
			int id) {

	}
}
