/*
 * Lets one list switch between several adapters, such as tabs below a header, without being given
 * a new adapter. The constructor gives each child adapter its own range of view types and shows
 * the first adapter. show swaps which adapter is watched, and its changes are passed on. Each row
 * is tagged with the adapter that made it, so recycling and scroll state reach the right child.
 */
package com.dratera.lib.list;

import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.lib.R;

import java.util.ArrayList;

/**
 * One list showing one of several adapters at a time (e.g. the tabs below a detail header). The
 * adapters share the list; each keeps its own view types, so rows are only reused by the adapter
 * that made them.
 */
public class BaseGroupListAdapter extends BaseListAdapter<Object> {

	/**
	 * Fixed at construction, since the type ranges and typeCount are computed from it once.
	 */
	private final ArrayList<BaseListAdapter<?>> adapters;

	/** first view type of each adapter */
	private final int[] typeOffsets;

	/**
	 * Sum of all children's view type counts, at least 1 as ListView needs. Example: adapters with
	 * 2 and 3 types give offsets 0 and 2 and a count of 5.
	 */
	private final int typeCount;

	private BaseListAdapter<?> curAdapter;

	/**
	 * Registered only on curAdapter, so changes in a hidden adapter do not refresh the list.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public BaseGroupListAdapter(Handler handler, AbsListView absListView,
			ArrayList<BaseListAdapter<?>> adapters) {
		super(handler, absListView);
		this.adapters = adapters == null ? new ArrayList<BaseListAdapter<?>>() : adapters;
		typeOffsets = new int[this.adapters.size()];
		int count = 0;
		for (int i = 0; i < this.adapters.size(); i++) {
			typeOffsets[i] = count;
			count += this.adapters.get(i).getViewTypeCount();
		}
		typeCount = Math.max(1, count);
		if (!this.adapters.isEmpty()) {
			show(this.adapters.get(0));
		}
	}

	/**
	 * Makes adapter the one the list shows.
	 */
	public void show(BaseListAdapter<?> adapter) {
		// Showing the adapter already shown keeps its observer as it is and only refreshes.
		if (adapter == curAdapter) {
			notifyDataSetChanged();
			return;
		}
		if (curAdapter != null) {
			curAdapter.unregisterDataSetObserver(observer);
		}
		curAdapter = adapter;
		if (curAdapter != null) {
			curAdapter.registerDataSetObserver(observer);
		}
		notifyDataSetChanged();
	}

	public BaseListAdapter<?> getCurAdapter() {
		return curAdapter;
	}

	@Override
	public int getCount() {
		return curAdapter == null ? 0 : curAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return curAdapter == null ? null : curAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return curAdapter == null ? position : curAdapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public int getItemViewType(int position) {
		if (curAdapter == null) {
			return 0;
		}
		int index = adapters.indexOf(curAdapter);
		int type = curAdapter.getItemViewType(position);
		// Negative types, such as ListView's ignore value, and adapters not in the list keep their
		// raw type. Otherwise, with the offsets above, type 1 of the second adapter becomes 2 + 1
		// = 3.
		if (index < 0 || type < 0) {
			return type;
		}
		return typeOffsets[index] + type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = curAdapter.getView(position, convertView, parent);
		if (view != null) {
			// The tag lets recycleView hand the row back to the adapter that built it, even after
			// show has switched to another.
			view.setTag(R.id.group_list_view_type, curAdapter);
		}
		return view;
	}

	@Override
	protected void recycleView(View view) {
		Object owner = view.getTag(R.id.group_list_view_type);
		if (owner instanceof BaseListAdapter<?>) {
			((BaseListAdapter<?>) owner).recycleView(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list keeps one scroll listener, so this one passes the state to every child, and
		// each keeps its own fling state for its image loading.
		for (BaseListAdapter<?> adapter : adapters) {
			adapter.onScrollStateChanged(view, scrollState);
		}
		super.onScrollStateChanged(view, scrollState);
	}
}
