/*
 * Shows users in a pull-to-refresh expandable list grouped by section title, with a search bar as
 * a list header and an optional letter index bar at the side. onCreateView lets the superclass
 * build the view, then initView wires the letter bar, adds the search bar header, removes both
 * divider kinds and finally calls the subclass's configAdapter. configUserSectionList has to run
 * before the view is created, because initView reads isShowLetterBar only once. Typing in the
 * search bar posts a highlight keyword to usersAdapter through the handler. Picking a letter
 * scrolls to the group whose title is that letter.
 */
package com.dratera.afrag.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.LettersSelectionBar;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.frag.FragPullSectionList;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply configAdapter; T is the group type whose children are ZHNewUser items, and its
 * title is matched against index letters.
 */
public abstract class FragBaseUserSectionList<T extends Groupable<ZHNewUser>>
		extends FragPullSectionList<String, T, ZHNewUser>
		implements LettersSelectionBar.OnLetterSelectedListener {
	protected ZHSearchBar searchBar;
	protected LettersSelectionBar letterBar;
	/**
	 * Tells rows what to show on the right; phone by default, changed only through
	 * configUserSectionList.
	 */
	protected int titleRightType = UserHolder.TITLE_RIGHT_PHONE;
	protected OnSortedUsersListener<T> sortedListener;
	/**
	 * Read once in initView, so a later change has no effect until the next view is created.
	 */
	protected boolean isShowLetterBar = false;

	protected UserSectionListAdapter<T> usersAdapter;
	protected ArrayList<T> usersdata;

	/**
	 * 设置用户section listview的配置
	 * 
	 * @param titleRightType
	 *            右侧标题显示的文本
	 * @param isShowLetterBar
	 *            是否显示右侧字母选择条
	 */
	public void configUserSectionList(int titleRightType,
			boolean isShowLetterBar) {
		this.titleRightType = titleRightType;
		this.isShowLetterBar = isShowLetterBar;
	}

	/**
	 * Called as the last step of initView, after the search header has been added and the dividers
	 * cleared.
	 */
	public abstract void configAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		searchBar = null;
	}

	private void initSearchBar() {
		// A new search bar is created for each view, since the old one is released in
		// onDestroyView; it is added as a header on every call.
		if (searchBar == null) {
			searchBar = new ZHSearchBar(getActivity());
		}
		searchBar.setBGResource(R.drawable.bg_search_dark);
		this.addHeaderView(searchBar);
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public void recordHistory(String searchKey, String keyword) {
			}

			@Override
			public void onIntelligenceItemClicked(Object intelligenceItem) {
			}

			@Override
			public void onHistoryItemClicked(Object historyItem) {
			}

			// Used only to drive keyword highlighting: it returns null instead of suggestion data.
			@Override
			public List<?> loadIntelligenceData(String searchKey,
					final String keyword) {
				// highlight the typed keyword in the list
				handler.post(new Runnable() {
					@Override
					public void run() {
						usersAdapter.setKeyword(keyword);
						usersAdapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public List<?> loadHistoryData(String searchKey) {
				// Clears the highlight by setting an empty keyword whenever the bar asks for
				// history data.
				handler.post(new Runnable() {
					@Override
					public void run() {
						usersAdapter.setKeyword("");
						usersAdapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public void goSearch(String searchKey, String keyword) {
			}

			@Override
			public String getSearchKey() {
				return null;
			}

			@Override
			public CharSequence getHistoryCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public void clearHistory(String searchKey) {
			}
		});
	}

	private void initView(View view) {
		letterBar = (LettersSelectionBar) view
				.findViewById(R.id.selection_bar_letter);
		letterBar.setOnLetterSelectedListener(this);
		if (isShowLetterBar) {
			letterBar.setVisibility(View.VISIBLE);
		} else {
			letterBar.setVisibility(View.GONE);
		}
		initSearchBar();

		internalView.setDivider(null);
		internalView.setChildDivider(null);

		configAdapter();
	}

	@Override
	public void onLetterSelected(char letter) {
		internalView.singleClick();
		ArrayList<T> sections = usersAdapter.getGroups();
		if (sections != null) {
			// Linear search by exact title; with groups [A, B, C] and letter 'C' the index is 2,
			// and with no match it stays -1 and nothing scrolls.
			int sectionIndex = -1;
			String letterStr = Character.toString(letter);
			int i = 0;
			for (T temp : sections) {
				if (temp.getTitle().equals(letterStr)) {
					sectionIndex = i;
					break;
				}

				i++;
			}

			if (sectionIndex >= 0) {
				internalView
						.setSelectedGroup(sectionIndex);
			}

		}
	}

	@Override
	protected BaseSectionListAdapter<T, ZHNewUser> adapterToDisplay(
			AbsListView view) {
		// Creates a new adapter on every call and keeps it in usersAdapter, which the letter and
		// search handlers then use.
		usersAdapter = new UserSectionListAdapter<T>(getActivity(),
				(ExpandableListView) view);
		return usersAdapter;
	}

	@Override
	protected int layoutResource() {
		return R.layout.friend_list;
	}

	@Override
	protected int sectionResource() {
		return R.layout.list_section;
	}
}
