package com.dratera.lib.list;

import android.os.Handler;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that shows only the items matching a keyword. With no keyword (null or empty) every
 * item is shown. getData() keeps returning all the items; getCount and getItem see the matches.
 */
public abstract class BaseListFilterAdapter<T> extends BaseListAdapter<T> {

	/** the keyword of the last filter call, null when not filtering */
	protected String keyword;

	/** the items that match keyword, in list order; null while not filtering */
	private List<T> matched;

	public BaseListFilterAdapter(Handler handler, AbsListView absListView) {
		super(handler, absListView);
	}

	public BaseListFilterAdapter(Handler handler, AbsListView absListView, List<T> data) {
		super(handler, absListView, data);
	}

	/**
	 * @return whether item matches the (non-empty) keyword
	 */
	protected abstract boolean isItemMatched(T item, String keyword);

	/**
	 * Shows only the items that match keyword; null or "" shows all of them again.
	 */
	public void filter(String keyword) {
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	private boolean isFiltering() {
		return keyword != null && keyword.length() > 0;
	}

	private void rebuildMatches() {
		if (!isFiltering() || data == null) {
			matched = null;
			return;
		}
		ArrayList<T> res = new ArrayList<T>();
		for (T item : data) {
			if (item != null && isItemMatched(item, keyword)) {
				res.add(item);
			}
		}
		matched = res;
	}

	@Override
	public void notifyDataSetChanged() {
		rebuildMatches();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (matched != null) {
			return matched.size();
		}
		return super.getCount();
	}

	@Override
	public T getItem(int position) {
		if (matched != null) {
			if (position < 0 || position >= matched.size()) {
				return null;
			}
			return matched.get(position);
		}
		return super.getItem(position);
	}
}
