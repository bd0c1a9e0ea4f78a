/*
 * Pull-to-load list fragment that shows items from a SelectDataListener and lets the user pick
 * one, or several up to maxSize when multi-select is on. loadNormal asks the listener for data
 * with the fragment's tag, and the listener answers through a SelectCallback. That callback stores
 * the result and posts itself to the handler, so the adapter is filled on the handler's thread,
 * pulling is turned off and any preset selectedItem is marked again. Item clicks toggle the
 * adapter's selection and notify the NavListener. An optional search bar filters rows by substring
 * of each item's string form.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragSelect extends
		FragPullAbsList<String, Serializable, ListView> {

	public static final int SELECTED_SIZE = 5;

	/**
	 * Views of one row, kept as the row's tag so getView looks them up once per inflated row.
	 */
	private static final class Holder {
		protected TextView title;
		protected TextView icon;
		protected View arrow;
	}

	/**
	 * Filterable adapter that also tracks the selected items; the row icon shows for those.
	 */
	private class SelectAdapter extends BaseListFilterAdapter<Serializable> {

		private final ArrayList<Serializable> selected = new ArrayList<Serializable>();
		private final SelectDataListener dataListener;

		public SelectAdapter(Handler h, AbsListView lv,
				SelectDataListener dataListener) {
			super(h, lv, null);
			this.dataListener = dataListener;
		}

		/**
		 * Sets the fragment's hideArrow field, which getView reads, so adapter and fragment share
		 * one flag.
		 */
		void hideArrow() {
			hideArrow = true;
		}

		/**
		 * Toggles an item. A selected item is removed; otherwise single-select mode first clears
		 * the old choice, and the item is added only while fewer than maxSize are held, else a
		 * toast names the limit. E.g. with maxSize 5 and five held, a sixth click only shows the
		 * toast.
		 */
		void select(Serializable it) {
			if (selected.contains(it)) {
				selected.remove(it);
			} else {
				if (!isMultiSelect) {
					selected.clear();
				}
				if (selected.size() < maxSize)
					selected.add(it);
				else
					Toast.makeText(getActivity(),
							"选择不能超过" + maxSize + "个", Toast.LENGTH_LONG).show();
			}

			notifyDataSetChanged();
		}

		void clearSelect() {
			selected.clear();
			notifyDataSetChanged();
		}

		@Override
		protected boolean isItemMatched(Serializable it, String keyword) {
			// A null or empty keyword matches every item; otherwise the match is a case-sensitive
			// substring test on the listener's string form.
			if (StringUtil.isNullOrEmpty(keyword)) {
				return true;
			}

			return dataListener.convertToString(it).contains(keyword);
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
				holder.arrow = convertView
						.findViewById(R.id.select_item_arrow);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			// Set on every bind because a recycled row keeps the visibility of its previous item.
			holder.arrow.setVisibility(hideArrow ? View.GONE : View.VISIBLE);

			Serializable item = getItem(position);
			holder.title.setText(dataListener.convertToString(item));

			// INVISIBLE rather than GONE keeps the icon's space in the row.
			if (selected.contains(item)) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		protected void recycleView(View view) {

		}

	}

	/**
	 * Supplies data and item rules. loadNormal must end by calling the callback's
	 * onLoadSuccessFully or onLoadFailture; convertToString gives the display and search text;
	 * isEqual matches preset selections against loaded items. It is Serializable so it can travel
	 * inside FragParam.
	 */
	public static interface SelectDataListener extends Serializable {

		void loadNormal(Serializable tag, SelectCallback callback);

		public String convertToString(Serializable item);

		public boolean isEqual(Serializable t1, Serializable t2);
	}

	/**
	 * Takes one load result from any thread and posts itself to the fragment's handler; run then
	 * reports failure or success. loadNormal makes a new instance for each load.
	 */
	public class SelectCallback implements Runnable {
		private ArrayList<Serializable> datas;
		private Failture failture;

		@Override
		public void run() {
			// A recorded failure wins even if data was also set.
			if (failture != null) {
				onLoadFailed(failture);
			} else {
				onLoadSucessfully(datas);
				// Pulling is turned off after a successful load, so the list cannot be refreshed
				// by pulling again.
				pullProxy.disablePull();
				//selectedItem赋值时默认选中相应值
				if (selectedItem != null && datas != null) {
					// Cleared first because select toggles, and a preset item already selected
					// would otherwise be switched off.
					adapter.clearSelect();
					// A List preset is cast to ArrayList and each entry is matched against every
					// loaded item; any other value is matched as one item. Each match goes through
					// select, so maxSize and single-select rules still hold, e.g. in single-select
					// mode only the last match stays selected.
					if (selectedItem instanceof List) {
						ArrayList<Serializable> items = (ArrayList<Serializable>) selectedItem;
						for (Serializable item : items) {
							for (Serializable sd : datas) {
								if (dataListener.isEqual(item, sd)) {
									adapter.select(sd);
								}
							}
						}
					} else {
						for (Serializable sd : datas) {
							if (dataListener.isEqual(selectedItem, sd)) {
								adapter.select(sd);
							}
						}
					}
				}
			}
		}

		/**
		 * Stores the data and defers the display to run on the handler thread.
		 */
		public void onLoadSuccessFully(ArrayList<Serializable> datas) {
			this.datas = datas;
			handler.post(this);
		}

		public void onLoadFailture(Failture failture) {
			this.failture = failture;
			handler.post(this);
		}
	}

	/**
	 * Told of each item clicked in a selectable list, after the adapter has toggled it.
	 */
	interface NavListener {
		void onSelected(Serializable item);
	}

	private NavListener navListener;
	private SelectDataListener dataListener;
	private Serializable tag;
	private boolean isHideSearchBar;
	/**
	 * Either one item or a List of items, selected once data arrives.
	 */
	private Serializable selectedItem;
	private boolean hideArrow = false;
	private boolean isMultiSelect = false;
	private boolean isSelectable = true;
	private int maxSize = SELECTED_SIZE;// 默认选择大小为5

	private SelectAdapter adapter;

	/**
	 * Leaves dataListener and navListener null, so loading and item clicks need the full
	 * constructor.
	 */
	public FragSelect() {
	}

	public FragSelect(SelectDataListener dataListener, NavListener navListener,
			Serializable tag, boolean isHideSearchBar, Serializable selectedItem,
			boolean isMultiSelect, boolean isSelectable, int maxSize) {
		this.dataListener = dataListener;
		this.navListener = navListener;
		this.tag = tag;
		this.isHideSearchBar = isHideSearchBar;
		this.selectedItem = selectedItem;
		this.isMultiSelect = isMultiSelect;
		this.isSelectable = isSelectable;
		// Zero or a negative maxSize keeps the default SELECTED_SIZE of 5.
		if (maxSize > 0) {
			this.maxSize = maxSize;
		}
	}

	/**
	 * Works before or after the adapter exists: adapterToDisplay reads the field, and an existing
	 * adapter is updated directly.
	 */
	public void hideArrow() {
		hideArrow = true;
		if (adapter != null) {
			adapter.hideArrow();
		}
	}
	
	public void setHideSearchBar(boolean b) {
		this.isHideSearchBar = b;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internalView.setDivider(getResources().getDrawable(
				R.drawable.line_divider_txt));
		internalView.setDividerHeight(DensityUtil.dip2px(1.5f));

		pullProxy.setBackGroudColor(getResources().getColor(
				R.color.bg_home_slide));
		// Read only here, so setHideSearchBar takes effect only if called before the activity is
		// created.
		if(!isHideSearchBar ) {
			ZHSearchBar search = new ZHSearchBar(getActivity());
			search.setBGResource(R.drawable.bg_search_dark);
			search.setSearchBarListener(new ZHSearchListener() {
	
				@Override
				public void goSearch(String searchKey, String keyWord) {
	
				}
	
				@Override
				public String getSearchKey() {
					return null;
				}
	
				// Each keyword change refilters the adapter on the handler thread instead of
				// returning suggestions.
				@Override
				public List<?> loadIntelligenceData(String searchKey,
						final String keyword) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.filter(keyword);
							adapter.notifyDataSetChanged();
						}
					});
					return null;
				}
	
				// History display resets the filter with an empty keyword, which isItemMatched
				// treats as matching everything.
				@Override
				public List<?> loadHistoryData(String searchKey) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.filter("");
							adapter.notifyDataSetChanged();
						}
					});
					return null;
				}
	
				@Override
				public CharSequence getIntelligenceCharSequence(Object resultValue) {
					return null;
				}
	
				@Override
				public CharSequence getHistoryCharSequence(Object resultValue) {
					return null;
				}
	
				@Override
				public void recordHistory(String searchKey, String keyword) {
	
				}
	
				@Override
				public void clearHistory(String searchKey) {
	
				}
	
				@Override
				public void onHistoryItemClicked(Object historyItem) {
	
				}
	
				@Override
				public void onIntelligenceItemClicked(Object intelligenceItem) {
	
				}
			});
			addHeaderView(search);
		}
	}

	@Override
	protected void onItemClick(Serializable item) {
		// When isSelectable is false clicks do nothing; otherwise the adapter toggles the item
		// before the NavListener hears of it.
		if (isSelectable) {
			adapter.select(item);
			navListener.onSelected(item);
		}
	}

	@Override
	protected BaseListAdapter<Serializable> adapterToDisplay(
			final AbsListView gv) {
		// Built after construction, so an earlier hideArrow call is replayed from the field.
		adapter = new SelectAdapter(handler, gv, dataListener);
		if (hideArrow) {
			adapter.hideArrow();
		}
		return adapter;
	}

	@Override
	public void loadNormal() {
		// The tag, such as the item picked at the previous level, tells the listener what to load.
		dataListener.loadNormal(tag, new SelectCallback());
	}

}
