/*
 * Shows users as an expandable list of sections: each group header shows its title and each child
 * row shows one user. When groups are added, the users of all groups are passed to an optional
 * sort listener, and the groups are replaced by its result. The list is then refreshed and the
 * first letter of each group title goes to an optional letter bar. All child rows share one
 * context-menu title, item list and hit listener.
 */
package com.dratera.afrag.user;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.LettersSelectionBar;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.list.BaseSectionListFilterAdapter;
import com.dratera.lib.pulltorefresh.Groupable;

import java.util.ArrayList;
import java.util.List;

public class UserSectionListAdapter<T extends Groupable<ZHNewUser>> extends
		BaseSectionListFilterAdapter<T, ZHNewUser> {

	/**
	 * Applied only when a child holder is first created, so rows reused from before configAdapter
	 * keep their earlier value.
	 */
	private int titleRightType = 1;
	private LettersSelectionBar letterBar;
	private OnSortedUsersListener<T> sortedListener;

	private ArrayList<Pair<String, Integer>> mMenuItem = new ArrayList<Pair<String, Integer>>();
	String mCtxMenuTitle = null;
	UserHolder.MenuItemHitListener mListener = null;
	

	public UserSectionListAdapter(Context activity,
			ExpandableListView listview) {
		super(activity, listview, null);
	}

	public void configAdapter(int titleRightType,
			LettersSelectionBar letterBar,
			OnSortedUsersListener<T> sortedListener, UserHolder.MenuItemHitListener aListener) {
		this.titleRightType = titleRightType;
		mListener = aListener;
		this.letterBar = letterBar;
		this.sortedListener = sortedListener;
	}

	/**
	 * Groups are replaced only when a listener exists and returns a non-null list; otherwise the
	 * groups left by super.add stay as they are.
	 */
	private void sortedUsers() {
		if (sortedListener != null) {
			ArrayList<T> usersGroup = sortedListener
					.onSortedUsers(getAllUsers());
			if (usersGroup != null) {
				groups.clear();
				groups.addAll(usersGroup);
			}
		}
	}

	@Override
	protected boolean isSameSection(T lastSection, T firstSection) {
		if (firstSection == null || lastSection == null) {
			return false;
		}
		return lastSection.getTitle().equals(firstSection.getTitle());
	}

	/**
	 * Returns null rather than an empty list when there are no groups, so the sort listener must
	 * accept null; groups with null children are skipped.
	 */
	private List<ZHNewUser> getAllUsers() {
		ArrayList<ZHNewUser> allUsers = null;
		if (groups.size() > 0) {
			allUsers = new ArrayList<ZHNewUser>();
			for (T group : groups) {
				ArrayList<ZHNewUser> children = group.getChildren();
				if (children != null) {
					allUsers.addAll(children);
				}
			}
		}
		return allUsers;
	}

	@Override
	public void add(ArrayList<T> groupsToAdded) {
		super.add(groupsToAdded);
		sortedUsers();
		this.notifyDataSetChanged();
		if (letterBar != null) {
			// One letter per group, in group order: groups titled "Anna" and "Bob" give ['A','B'].
			// Every title must be non-empty or charAt(0) throws.
			if (getGroupCount() > 0) {
				char[] chars = new char[getGroupCount()];
				for (int i = 0; i < getGroupCount(); i++) {
					chars[i] = getGroup(i).getTitle().charAt(0);
				}
				setLetterBarLetters(chars);
			} else {
				setLetterBarLetters(null);
			}
		}
	}

	@Override
	protected boolean isChildMatched(ZHNewUser child, String keyword) {
		// A null keyword matches every user; otherwise the name must contain the keyword,
		// case-sensitively, so "an" matches "Dan" but not "Andy".
		if (keyword == null) {
			return true;
		}
		return child.name.contains(keyword);
	}

	/**
	 * There is no null check here; add only calls this when a letter bar was configured.
	 */
	protected void setLetterBarLetters(char[] letters) {
		letterBar.setLetters(letters);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			UserSectionHolder holder = new UserSectionHolder(context);
			holder.setTitleRightType(this.titleRightType);
			convertView = holder.getView();
		}
		// The holder is read back from the tag for new and reused views alike, so the view from a
		// UserSectionHolder must carry that holder as its tag.
		UserSectionHolder holder = (UserSectionHolder) convertView.getTag();
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			holder.hideDivider();
		} else {
			holder.showDivier();
		}
		holder.fill(getChild(groupPosition, childPosition));
		holder.setUserId(getChild(groupPosition, childPosition).uid);
		// Menu settings are reapplied on each bind, so a later setContextMenu reaches rows as they
		// are redrawn.
		holder.setContextMenu(mListener, mCtxMenuTitle, mMenuItem);
		return convertView;
	}

	private class GroupViewHolder {
		TextView tv;

		public GroupViewHolder(View baseView) {
			tv = (TextView) baseView.findViewById(R.id.textView);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_section, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// A reused view with no tag gets a holder attached here instead of failing on a null
			// holder.
			if (holder == null) {
				holder = new GroupViewHolder(convertView);
				convertView.setTag(holder);
			}
		}
		holder.tv.setText(getGroup(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public void recycleView(View view) {
		Object object = view.getTag();
		// Only child rows carry a UserSectionHolder, so group header views pass through untouched.
		if (object instanceof UserSectionHolder) {
			UserSectionHolder holder = (UserSectionHolder) object;
			holder.recycle();
		}
	}
	
	public void setContextMenu(String aTitle, ArrayList<Pair<String, Integer>> aList) {
		mCtxMenuTitle = aTitle;
		mMenuItem = aList;
	}
}
