package com.dratera.lib.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dratera.lib.pulltorefresh.Groupable;

import java.util.ArrayList;

/**
 * Adapter of a section list: groups G (titled sections) holding children C. Pages of sections are
 * appended with add; when a page starts with the section the list ends with (isSameSection), the
 * two are merged into one. All groups are kept expanded.
 */
public abstract class BaseSectionListAdapter<G extends Groupable<C>, C> extends
		BaseExpandableListAdapter implements AbsListView.RecyclerListener,
		AbsListView.OnScrollListener {

	protected Context context;

	protected LayoutInflater inflater;

	protected ExpandableListView listView;

	protected ArrayList<G> groups;

	private boolean isScroll = false;

	public BaseSectionListAdapter(Context context, ExpandableListView listView,
			ArrayList<G> groups) {
		this.context = context;
		this.listView = listView;
		this.groups = groups == null ? new ArrayList<G>() : groups;
		this.inflater = LayoutInflater.from(context);
		if (listView != null) {
			listView.setRecyclerListener(this);
			listView.setOnScrollListener(this);
		}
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
	 * An image is loaded only for a real url, and not while the list flings.
	 */
	public boolean shouldLoadImg(String url) {
		return url != null && url.trim().length() > 0 && !isScroll;
	}

	/**
	 * Frees what a row holds when the list takes it off screen.
	 */
	protected abstract void recycleView(View view);

	@Override
	public void onMovedToScrapHeap(View view) {
		recycleView(view);
	}

	/**
	 * @return whether the two sections are one and the same section (e.g. the same title), so
	 *         that a page starting with it continues the last one
	 */
	protected boolean isSameSection(G lastSection, G firstSection) {
		return false;
	}

	/**
	 * Appends a page of sections, merging its first section into the last one when they are the
	 * same section.
	 */
	public void add(ArrayList<G> groupsToAdd) {
		if (groupsToAdd == null || groupsToAdd.isEmpty()) {
			return;
		}
		int start = 0;
		if (!groups.isEmpty()) {
			G last = groups.get(groups.size() - 1);
			G first = groupsToAdd.get(0);
			if (isSameSection(last, first)) {
				ArrayList<C> children = first.getChildren();
				if (children != null) {
					last.addChildren(children);
				}
				start = 1;
			}
		}
		for (int i = start; i < groupsToAdd.size(); i++) {
			groups.add(groupsToAdd.get(i));
		}
		notifyDataSetChanged();
		expandAll();
	}

	public void clear() {
		groups.clear();
		notifyDataSetChanged();
	}

	public ArrayList<G> getGroups() {
		return groups;
	}

	/**
	 * Opens every group of the list.
	 */
	public void expandAll() {
		if (listView == null) {
			return;
		}
		int count = getGroupCount();
		for (int i = 0; i < count; i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public G getGroup(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= groups.size()) {
			return null;
		}
		return groups.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		G group = getGroup(groupPosition);
		if (group == null || group.getChildren() == null) {
			return 0;
		}
		return group.getChildren().size();
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		G group = getGroup(groupPosition);
		if (group == null || group.getChildren() == null || childPosition < 0
				|| childPosition >= group.getChildren().size()) {
			return null;
		}
		return group.getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
