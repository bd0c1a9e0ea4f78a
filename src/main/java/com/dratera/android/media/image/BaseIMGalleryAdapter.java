package com.dratera.android.media.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery adapter of the chat picture viewers. A new page is built by getItemView; a reused page
 * is handed to reset() with the position it now shows.
 */
public abstract class BaseIMGalleryAdapter<T> extends BaseAdapter {

	protected final LayoutInflater inflater;

	protected final List<T> items = new ArrayList<T>();

	public BaseIMGalleryAdapter(Context context, ArrayList<T> galleryList) {
		this.inflater = LayoutInflater.from(context);
		if (galleryList != null) {
			items.addAll(galleryList);
		}
	}

	/**
	 * Appends items; a null list adds nothing.
	 */
	public void add(ArrayList<T> list) {
		if (list != null) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			return getItemView(position, null, parent);
		}
		reset(convertView, position);
		return convertView;
	}

	/**
	 * Builds (convertView null) or fills the page of position.
	 */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * Re-fills a reused page for position.
	 */
	protected abstract void reset(View convertView, int position);
}
