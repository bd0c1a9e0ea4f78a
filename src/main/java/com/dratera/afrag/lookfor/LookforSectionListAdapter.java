/*
 * Feeds an ExpandableListView of lookfor sections, each with a title row and item rows. Group rows
 * show the section title. Child rows are filled by a LookforChildHolder kept in the view's tag.
 * That holder also releases the row in recycleView and asks the adapter, through ShouldLoadImg,
 * whether to load an icon.
 */
package com.dratera.afrag.lookfor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.lookfor.ZHLookforItem;
import com.dratera.android.dto.lookfor.ZHLookforSection;
import com.dratera.lib.list.BaseSectionListAdapter;

import java.util.ArrayList;

public class LookforSectionListAdapter extends
		BaseSectionListAdapter<ZHLookforSection, ZHLookforItem> {	

	private final Context context;

	public LookforSectionListAdapter(Context context,
			ExpandableListView listview,
			ArrayList<ZHLookforSection> groups) {
		super(context, listview, groups);
		this.context = context;
	}

	/**
	 * Sections match only when both exist and their titles are equal.
	 */
	@Override
	protected boolean isSameSection(ZHLookforSection oldSec, ZHLookforSection newSec) {
		return newSec != null && oldSec != null && oldSec.title.equals(newSec.title);
	}
	
	@Override
	public void recycleView(View view) {
		Object obj = view.getTag();
		// Only child rows carry a LookforChildHolder, so group rows, tagged with GroupViewHolder,
		// are skipped.
		if (obj instanceof LookforChildHolder) {
			LookforChildHolder holder = (LookforChildHolder) obj;
			holder.recycleView();
		}
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lookfor_home_list_item, null);
			// The holder is built once per inflated row, and its ShouldLoadImg callback forwards
			// to the adapter's shouldLoadImg.
			LookforChildHolder holder = new LookforChildHolder(context, convertView, new ShouldLoadImg() {
				
				@Override
				public boolean onShouldLoadImg(String icon) {
					return shouldLoadImg(icon);
				}
			});
			convertView.setTag(holder);
		}

		LookforChildHolder holder = (LookforChildHolder) convertView.getTag();
		ZHLookforItem ability = getChild(groupPosition, childPosition);
		
		if (holder != null) {
			holder.setAbility(ability);
			// The last child of a group hides its divider: with 3 children, position 2 hides it
			// and positions 0 and 1 show it.
			if (childPosition == getChildrenCount(groupPosition) - 1) {
				holder.hideDivider();
			} else {
				holder.showDivier();
			}
			holder.fill(ability);
		}

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lookfor_section, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// A reused view without a tag gets a fresh holder instead of failing on null.
			if(holder == null)
			{
				holder = new GroupViewHolder(convertView);
				convertView.setTag(holder);
			}
		}
		ZHLookforSection group = getGroup(groupPosition);
		holder.setTitle(group.title);
		return convertView;
	}

	private class GroupViewHolder {
		TextView tv;

		public GroupViewHolder(View baseView) {
			tv = (TextView) baseView.findViewById(R.id.tv_lookfor_section);
		}

		public void setTitle(String title) {
			tv.setText(title);
		}
	}

}
