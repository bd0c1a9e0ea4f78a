/*
 * Hands out two shared pull-list configurations, creating each lazily on its first request and
 * returning the same instance afterwards. The IM configuration gives the inner ListView the
 * im_list_divider drawable from the application's resources; the blog configuration leaves the
 * view as it is. Neither does anything in configRefresh.
 */
package com.dratera.afrag;

import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;

public class PullConfigFactory {

	private static IMConfig imInstance;
	private static BlogConfig blogInstance;

	public static PullConfigable<?> getBlogConfig() {
		if (blogInstance == null) {
			blogInstance = new BlogConfig();
		}
		return blogInstance;
	}

	public static PullConfigable<?> getImConfig() {
		if (imInstance == null) {
			imInstance = new IMConfig();
		}
		return imInstance;
	}

	static class IMConfig implements PullConfigable<ListView> {

		@Override
		public void configView(PullToRefreshBase<ListView> pullView,
				ListView internalView) {
			// Takes the drawable from the application-wide resources, so it needs no Activity
			// context.
			internalView.setDivider(DrateRaApplication.APP_RESOURCE
					.getDrawable(R.drawable.im_list_divider));
		}

		@Override
		public void configRefresh() {

		}

	}

	static class BlogConfig implements PullConfigable<ListView> {

		@Override
		public void configView(PullToRefreshBase<ListView> pullView,
				ListView internalView) {
		}

		@Override
		public void configRefresh() {
		}

	}
}
