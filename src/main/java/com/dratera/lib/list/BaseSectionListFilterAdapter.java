package com.dratera.lib.list;

import android.content.Context;
import android.widget.ExpandableListView;

import com.dratera.lib.pulltorefresh.Groupable;

import java.util.ArrayList;

/**
 * Section adapter that shows only the children matching a keyword, and only the sections that
 * keep at least one of them. With no keyword every section and child is shown. The groups field
 * keeps all the sections; getGroup/getChild/the counts see what is shown.
 */
public abstract class BaseSectionListFilterAdapter<G extends Groupable<C>, C> extends
		BaseSectionListAdapter<G, C> {

	protected String keyword;

	/** shown sections and, for each, its matching children; null while not filtering */
	private ArrayList<G> shownGroups;
	private ArrayList<ArrayList<C>> shownChildren;

	public BaseSectionListFilterAdapter(Context context, ExpandableListView listView,
			ArrayList<G> groups) {
		super(context, listView, groups);
	}

	protected abstract boolean isChildMatched(C child, String keyword);

	/**
	 * Shows only the matching children; null or "" shows everything again.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		notifyDataSetChanged();
		expandAll();
	}

	private void rebuild() {
		if (keyword == null || keyword.length() == 0) {
			shownGroups = null;
			shownChildren = null;
			return;
		}
		ArrayList<G> gs = new ArrayList<G>();
		ArrayList<ArrayList<C>> cs = new ArrayList<ArrayList<C>>();
		for (G group : groups) {
			ArrayList<C> children = group.getChildren();
			if (children == null) {
				continue;
			}
			ArrayList<C> hits = new ArrayList<C>();
			for (C child : children) {
				if (child != null && isChildMatched(child, keyword)) {
					hits.add(child);
				}
			}
			if (!hits.isEmpty()) {
				gs.add(group);
				cs.add(hits);
			}
		}
		shownGroups = gs;
		shownChildren = cs;
	}

	@Override
	public void notifyDataSetChanged() {
		rebuild();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		if (shownGroups != null) {
			return shownGroups.size();
		}
		return super.getGroupCount();
	}

	@Override
	public G getGroup(int groupPosition) {
		if (shownGroups != null) {
			if (groupPosition < 0 || groupPosition >= shownGroups.size()) {
				return null;
			}
			return shownGroups.get(groupPosition);
		}
		return super.getGroup(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (shownChildren != null) {
			if (groupPosition < 0 || groupPosition >= shownChildren.size()) {
				return 0;
			}
			return shownChildren.get(groupPosition).size();
		}
		return super.getChildrenCount(groupPosition);
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		if (shownChildren != null) {
			if (groupPosition < 0 || groupPosition >= shownChildren.size()) {
				return null;
			}
			ArrayList<C> children = shownChildren.get(groupPosition);
			if (childPosition < 0 || childPosition >= children.size()) {
				return null;
			}
			return children.get(childPosition);
		}
		return super.getChild(groupPosition, childPosition);
	}
}
