/*
 * Shows users as letter sections in an expandable list, with a search bar header and a letter bar
 * for jumping between sections. Users come from the fetchUsers hook, which returns null here and
 * is overridden by subclasses. The fetcher's fetchData turns those users into sorted groups
 * through updateUsersData and stores them in contactsdata. The first load runs directly in
 * onActivityCreated, and later results arrive through the listener and replace the adapter's
 * contents. The fetcher is registered in onAttach and unregistered in onDetach, so registration
 * spans exactly the time the fragment is attached.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullSectionList;
import com.dratera.android.blog.view.LettersSelectionBar;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class UserListBaseFragment extends
		IMFragPullSectionList<Long, ContactsGroup, IMUser> implements
		LettersSelectionBar.OnLetterSelectedListener {

	/**
	 * Forwards each regrouped result from the fetcher to onContactDataChanged; the change details
	 * are not used.
	 */
	private final DataFetcher.FetcherListener<ArrayList<ContactsGroup>, IMChange> listener = new DataFetcher.FetcherListener<ArrayList<ContactsGroup>, IMChange>() {

		@Override
		public void onDataChanged(Uri uri,
				ArrayList<ContactsGroup> dataAfterChange,
				IMChange changedContent) {
			onContactDataChanged(uri, dataAfterChange);
		}
	};
	protected final DataFetcher<ArrayList<ContactsGroup>, IMChange> fetcher = new DataFetcher<ArrayList<ContactsGroup>, IMChange>(
			handler, listener) {

		@Override
		public ArrayList<ContactsGroup> fetchData(Uri uri, IMChange changedContent) {
			// When the hook yields no list, as the base fetchUsers does, this returns null and
			// leaves contactsdata unchanged.
			List<IMUser> users = fetchUsers();
			if (users != null) {
				// Also stores the groups in contactsdata, so the field reflects both the first
				// load and later reloads.
				contactsdata = updateUsersData(users);
				return contactsdata;
			}
			return null;
		}
	};

	protected ArrayList<ContactsGroup> contactsdata;

	/**
	 * Null until onActivityCreated takes it from sectionProxy.
	 */
	protected UsersSectionListAdapter contactsAdapter;
	protected LayoutInflater inflater;

	protected ZHSearchBar searchBar;
	protected LettersSelectionBar letterBar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fetcherRegister();
		inflater = LayoutInflater.from(this.getActivity()
				.getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs the fetch synchronously with no uri or change, so the list is filled before the
		// search bar header is added.
		contactsdata = fetcher.fetchData(null, null);

		// The cast requires the adapter supplied by the subclass to be a UsersSectionListAdapter.
		contactsAdapter = (UsersSectionListAdapter) sectionProxy.getAdapter();
		contactsAdapter.add(contactsdata);
		pullProxy.setBackGroudColor(getResources().getColor(
				R.color.bg_home_slide));

		searchBar = new ZHSearchBar(getActivity());
		searchBar.setBGResource(R.drawable.bg_search_dark);
		addHeaderView(searchBar);
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public void goSearch(String searchKey, String keyword) {
			}

			@Override
			public void clearHistory(String searchKey) {
			}

			@Override
			public void onIntelligenceItemClicked(Object intelligenceItem) {
			}

			@Override
			public void onHistoryItemClicked(Object historyItem) {
			}

			@Override
			public String getSearchKey() {
				return null;
			}

			@Override
			public List<?> loadIntelligenceData(String searchKey,
					final String keyword) {
				// Posts through handler and returns null instead of suggestions, so the typed
				// keyword only becomes the adapter's highlight term.
				handler.post(new Runnable() {

					@Override
					public void run() {
						contactsAdapter.setKeyword(keyword);
						contactsAdapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public List<?> loadHistoryData(String searchKey) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// An empty keyword turns highlighting off, since getChildView in
						// UserListFragment only highlights for non-empty keywords.
						contactsAdapter.setKeyword("");
						contactsAdapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public void recordHistory(String searchKey, String keyword) {
			}

			@Override
			public CharSequence getIntelligenceCharSequence(Object intent) {
				return null;
			}

			@Override
			public CharSequence getHistoryCharSequence(Object item) {
				return null;
			}
		});
		internalView.setFooterDividersEnabled(false);
		internalView.setHeaderDividersEnabled(false);
	}

	@Override
	public void onPause() {
		// Hides the soft keyboard before the fragment pauses.
		searchBar.collapseSoftInputMethod();
		super.onPause();
	}

	/**
	 * Registers two uri patterns; the matching unRegister call is in onDetach.
	 */
	protected void fetcherRegister() {
		fetcher.register("users");
		fetcher.register("user/#");
	}

	protected void fetcherUnregister() {
		fetcher.unRegister();
	}

	@Override
	public void onDetach() {
		fetcherUnregister();
		super.onDetach();
	}

	/**
	 * Hook for subclasses; returning null makes fetchData return null and leaves contactsdata
	 * unchanged.
	 */
	protected List<IMUser> fetchUsers() {
		return null;
	}

	protected void onContactDataChanged(Uri uri,
			ArrayList<ContactsGroup> dataAfterChange) {
		// Clears first so that a reload replaces the sections instead of appending to them.
		contactsAdapter.clear();
		contactsAdapter.add(dataAfterChange);
	}

	@Override
	protected int layoutResource() {
		return R.layout.friend_list;
	}

	@Override
	protected int sectionResource() {
		return R.layout.list_section;
	}

	/**
	 * Called from onCreateView, which runs before onActivityCreated creates searchBar.
	 */
	private void initView(View view) {
		letterBar = (LettersSelectionBar) view
				.findViewById(R.id.selection_bar_letter);
		letterBar.setOnLetterSelectedListener(this);

		internalView.setVerticalScrollBarEnabled(false);
		internalView.setFastScrollEnabled(false);
		internalView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchBar.collapseSoftInputMethod();
				// Returns false so the list still scrolls and handles clicks after the keyboard is
				// hidden.
				return false;
			}
		});

	}

	/**
	 * Groups users by the upper-cased namePress. TreeMap keeps the sections in natural String
	 * order, e.g. "a","z","c" become sections A, C, Z. Users whose namePress is null, empty or
	 * longer than one char fall back to key "B " under a section titled " ". Only the one whose
	 * nickname is "推荐助手" is kept there.
	 */
	private ArrayList<ContactsGroup> updateUsersData(List<IMUser> users) {
		char tmpChar = 'B';
		// In the TreeMap, the fallback key "B " sorts right after a section "B" and before "C",
		// because "B" is its prefix.
		String sysAccCap = String.valueOf(tmpChar) + " ";

		SortedMap<String, ContactsGroup> maps = new TreeMap<String, ContactsGroup>();
		for (IMUser item : users) {
			String captal = item.namePress;
			// Only a single-character namePress becomes a section key; for example "w" becomes
			// "W", while "wx" goes to the fallback.
			if (!StringUtil.isNullOrEmpty(captal) && captal.length() <= 1) {
				captal = captal.toUpperCase(Locale.getDefault());
			} else {
				captal = sysAccCap;
			}

			ContactsGroup uc = null;
			if (maps.containsKey(captal)) {
				uc = maps.get(captal);
			} else {
				// Reference comparison works here because the fallback branch assigns this exact
				// String object, and an uppercased one-character key never equals it.
				if (captal == sysAccCap) {
					uc = new ContactsGroup(" ");
				} else {
					uc = new ContactsGroup(captal);
					maps.put(captal, uc);
				}
				maps.put(captal, uc);
			}
			if (uc.children == null)
				uc.children = new ArrayList<IMUser>();
			// 无首字母的用户只保留推荐助手
			if (captal == sysAccCap) {
				if ("推荐助手".equals(item.nickname)) {
					uc.children.add(item);
				}
				continue;
			}
			uc.children.add(item);
		}

		// The values come out in key order, so the list order is the section order that
		// onLetterSelected scans.
		return new ArrayList<ContactsGroup>(
				maps.values());
	}

	@Override
	public void onLetterSelected(char letter) {
		internalView.singleClick();

		ArrayList<ContactsGroup> sections = contactsAdapter.getGroups();
		if (sections != null) {
			int sectionIndex = -1;
			int i = 0;
			String letterStr = Character.toString(letter);

			// Linear scan for the section whose title is exactly the letter. For example, with
			// sections A, B, " ", C, the letter 'C' gives index 3. A letter with no section leaves
			// the index at -1, so nothing is selected.
			for (ContactsGroup section : sections) {
				if (section.title.equals(letterStr)) {
					sectionIndex = i;
					break;
				}
				i++;
			}

			if (sectionIndex >= 0) {
				internalView.setSelectedGroup(sectionIndex);
			}
		}
	}

}
