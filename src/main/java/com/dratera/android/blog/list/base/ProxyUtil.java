/*
 * Shared styling for ListView pull-to-refresh proxies: each helper sets top and bottom padding,
 * the text line divider, a transparent selector and the profile background, and configStyle2List
 * also turns fast scroll off.
 */
package com.dratera.android.blog.list.base;

import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

public class ProxyUtil {
	public static void configFeedList(PullToRefreshProxy<?, ListView> proxy) {
		ListView internalView = proxy.getInternalView();
		// The padding values are raw pixels, not density-independent units.
		internalView.setPadding(0, 8, 0, 8);
		internalView.setDivider(DrateRaApplication.APP_CONTEXT
				.getResources().getDrawable(R.drawable.line_divider_txt));
		internalView.setSelector(R.color.transparent);
		proxy.setBackGround(R.color.profile_bg);
	}
	
	public static void configStyle2List(PullToRefreshProxy<?, ListView> proxy) {
		ListView internalView = proxy.getInternalView();
		internalView.setPadding(0, 8, 0, 8);
		internalView.setDivider(DrateRaApplication.APP_CONTEXT
				.getResources().getDrawable(R.drawable.line_divider_txt));
		internalView.setSelector(R.color.transparent);
		internalView.setFastScrollEnabled(false);
		proxy.setBackGround(R.color.profile_bg);
	}

	
}
