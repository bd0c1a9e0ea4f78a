/*
 * Lists search categories or areas, chosen by the GoType extra, in a pull list built on
 * BaseAbsListActivity. Loads go to the category or area API with a fixed count.
 * SearchByClassTaskCallback stores the returned page and hands it to the base class. Tapping an
 * item passes it, GoType and the stored page to the item's toDetail.
 */
package com.dratera.afrag.more.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.search.ZHSearchItem;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.util.List;

public class SearchByClassListActicty extends
		BaseAbsListActivity<Long, ZHSearchItem, ListView> {
	/**
	 * Values of the GoType extra that select which list API is called.
	 */
	public final static int TYPE_CATEGORY = 1;// 分类
	public final static int TYPE_AREA = 2;// 地区
	public final static String GO_TYPE = "GoType";
	public final static String GO_TYPENAME = "go_typename";
	private int GoType = -1;
	/**
	 * Number of entries requested in every load.
	 */
	private final int count = 40;
	private String title;

	/**
	 * Last page returned, kept so onItemClick can pass it on.
	 */
	private ZHPageData<Long, ZHSearchItem> ZHSearchItems;

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected String getGAName() {
		return "title";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so GoType and title are already set while the
		// base class sets up.
		Bundle b = getIntent().getExtras();
		GoType = b.getInt(GO_TYPE);
		title = b.getString(GO_TYPENAME);
		super.onCreate(savedInstanceState);

		pullProxy.setBackGround(R.color.list_bg);
		pullView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.line_divider_txt));
		// Divider height of 1.5dp, converted to pixels for the screen density.
		internalView
				.setDividerHeight(DensityUtil.dip2px(1.5F));

		enableBackButton();
		setTitle(title);

		// Registers this screen's cache key with KVCacheUtil.
		KVCacheUtil.addCacheKey(cacheKey());

	}

	@Override
	public void onItemClick(ZHSearchItem obj) {
		obj.toDetail(SearchByClassListActicty.this, GoType, ZHSearchItems);
	}

	@Override
	protected BaseListAdapter<ZHSearchItem> adapterToDisplay(
			AbsListView listView) {
		return new SearchByClassAdapter(handler, listView, null);
	}

	/**
	 * Sends the same request as loadNormal, with no paging cursor. A GoType other than 1 or 2
	 * sends nothing.
	 */
	public void loadRefreshMore() {
		if (GoType == TYPE_CATEGORY) {// 分类
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchCategoryList(
					count, new SearchByClassTaskCallback());
		} else if (GoType == TYPE_AREA) {// 地区
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchAreaList(count,
					new SearchByClassTaskCallback());
		}

	}

	@Override
	public void loadNormal() {
		if (GoType == TYPE_CATEGORY) {// 分类
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchCategoryList(
					count, new SearchByClassTaskCallback());
		} else if (GoType == TYPE_AREA) {// 地区
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchAreaList(count,
					new SearchByClassTaskCallback());
		}
	}

	/**
	 * Rows show only the item title, and the icon view is always hidden.
	 */
	private static class SearchByClassAdapter extends
			BaseListAdapter<ZHSearchItem> {
		private final class Holder {
			protected TextView title;
			protected TextView icon;
		}

		public SearchByClassAdapter(Handler handler, AbsListView listView,
				List<ZHSearchItem> items) {
			super(handler, listView, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_item, null);
				Holder holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.select_title);
				holder.icon = (TextView) convertView
						.findViewById(R.id.select_item_icon);

				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			ZHSearchItem item = getItem(position);
			holder.title.setText(item.title);
			holder.icon.setVisibility(View.GONE);
			return convertView;
		}

		/**
		 * Rows hold no resources to release.
		 */
		@Override
		protected void recycleView(View view) {

		}

	}

	/**
	 * Success stores the page before passing it on, so clicks see the latest list. Failure is
	 * passed to onLoadFailed.
	 */
	protected class SearchByClassTaskCallback extends
			TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> {

		@Override
		public void onSuccess(ZHPageData<Long, ZHSearchItem> content) {
			ZHSearchItems = content;
			onLoadSucessfully(content);
		}

		@Override
		public void onFailure(Failture f) {
			onLoadFailed(f);
		}

	}
}
