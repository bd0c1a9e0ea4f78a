package com.dratera.lib.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratera.lib.bitmap.ImageWorkFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items T shown in an AbsListView. Rows that the list moves to its scrap
 * heap are handed to recycleView, so subclasses can drop their bitmaps; while the list flings,
 * shouldLoadImg answers false and the rows are bound again once the list comes to rest.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements
		AbsListView.RecyclerListener, AbsListView.OnScrollListener {

	protected List<T> data;

	protected LayoutInflater inflater;

	protected Handler handler;

	protected AbsListView absListView;

	/** analytics name of the screen that shows this list */
	protected String gaString;

	private boolean isScroll = false;

	public BaseListAdapter(Handler handler, AbsListView absListView) {
		this(handler, absListView, null);
	}

	public BaseListAdapter(Handler handler, AbsListView absListView, List<T> data) {
		this.handler = handler;
		this.absListView = absListView;
		// callers that pass no list (GroupListFrag's adapter) read getData() straight away
		this.data = data != null ? data : new ArrayList<T>();
		if (absListView != null) {
			inflater = LayoutInflater.from(absListView.getContext());
			absListView.setRecyclerListener(this);
			absListView.setOnScrollListener(this);
		}
	}

	/**
	 * Frees what the row holds (bitmaps, listeners) when the list takes it off screen.
	 */
	protected abstract void recycleView(View view);

	@Override
	public void onMovedToScrapHeap(View view) {
		recycleView(view);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean wasScroll = isScroll;
		isScroll = scrollState == SCROLL_STATE_FLING;
		// rows bound during the fling skipped their images: bind them again
		if (wasScroll && !isScroll) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * @return true while the list flings
	 */
	public boolean isScroll() {
		return isScroll;
	}

	/**
	 * An image is loaded only for a real url, and not while the list flings.
	 */
	public boolean shouldLoadImg(String url) {
		return url != null && url.trim().length() > 0 && !isScroll;
	}

	/**
	 * Loads url into iv, or shows defaultRes when the image should not be loaded now.
	 */
	public void loadImg(String url, ImageView iv, int defaultRes) {
		if (shouldLoadImg(url)) {
			ImageWorkFactory.getFetcher().loadImage(url, iv, defaultRes);
		} else {
			iv.setImageResource(defaultRes);
		}
	}

	public void setGaString(String gaString) {
		this.gaString = gaString;
	}

	/**
	 * @return the activity the list lives in, or null when it is not inside one
	 */
	public Activity getActivity() {
		if (absListView == null) {
			return null;
		}
		Context ctx = absListView.getContext();
		while (ctx instanceof ContextWrapper) {
			if (ctx instanceof Activity) {
				return (Activity) ctx;
			}
			ctx = ((ContextWrapper) ctx).getBaseContext();
		}
		return null;
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		if (data == null || position < 0 || position >= data.size()) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void ensureData() {
		if (data == null) {
			data = new ArrayList<T>();
		}
	}

	/**
	 * Appends the items at the end of the list.
	 */
	public void add(List<T> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		ensureData();
		data.addAll(items);
		notifyChanged();
	}

	/**
	 * Appends one item at the end of the list.
	 */
	public void add(T item) {
		if (item == null) {
			return;
		}
		ensureData();
		data.add(item);
		notifyChanged();
	}

	/**
	 * Appends only the items the list does not hold yet. The items must be of the list's type;
	 * the wildcard lets callers that hold the adapter as BaseListAdapter<?> hand a page over.
	 */
	@SuppressWarnings("unchecked")
	public void tryAdd(List<?> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		ensureData();
		boolean changed = false;
		for (Object item : items) {
			if (item != null && !data.contains(item)) {
				data.add((T) item);
				changed = true;
			}
		}
		if (changed) {
			notifyChanged();
		}
	}

	/**
	 * Puts the item at the top of the list.
	 */
	public void insert(T item) {
		if (item == null) {
			return;
		}
		ensureData();
		data.add(0, item);
		notifyChanged();
	}

	/**
	 * Puts the items, in their order, at the top of the list.
	 */
	public void insert(List<T> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		ensureData();
		data.addAll(0, items);
		notifyChanged();
	}

	/**
	 * Puts item in place of the row at index (e.g. an edited entry).
	 */
	public void replaceItem(int index, T item) {
		if (data == null || index < 0 || index >= data.size()) {
			return;
		}
		data.set(index, item);
		notifyChanged();
	}

	public void removeItem(T item) {
		if (data != null && data.remove(item)) {
			notifyChanged();
		}
	}

	/**
	 * Removes the item when the list holds it; nothing changes otherwise.
	 */
	public void tryRemove(T item) {
		if (item != null && data != null && data.contains(item)) {
			removeItem(item);
		}
	}

	public void clearItems() {
		if (data != null && !data.isEmpty()) {
			data.clear();
			notifyChanged();
		}
	}

	/**
	 * The list may only be told of changes on its own thread: from any other thread the
	 * notification is posted to the handler.
	 */
	protected void notifyChanged() {
		if (handler == null || Looper.myLooper() == handler.getLooper()) {
			notifyDataSetChanged();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
}
