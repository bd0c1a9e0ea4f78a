/*
 * Builds the home list of the look-for section: an expandable, sectioned list with pull-to-refresh
 * and a search bar as header, fetched COUNT items per page from the engine API. The search bar's
 * listener records, loads and clears history through one SearchHistoryDao and suggests abilities
 * from the local ORM database. A typed search, a tapped history item and a tapped suggestion each
 * open FragFilterResultTabActivity with the text as both title and keyword. Loaded pages go to the
 * base class through onLoadSucessfully. Rows come from LookforSectionListAdapter, with
 * R.layout.lookfor_section as the section layout.
 */
package com.dratera.afrag.lookfor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.lookfor.ZHLookforItem;
import com.dratera.android.dto.lookfor.ZHLookforSection;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.improtocol.data.helper.SearchHistoryDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullSectionList;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.List;

public class FragLookForSectionList extends
		FragPullSectionList<String, ZHLookforSection, ZHLookforItem> {

	/**
	 * Page size for both the first request and later ones.
	 */
	private static final int COUNT = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Removes both the group dividers and the child dividers of the expandable list.
		internalView.setDivider(null);
		internalView.setChildDivider(null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/* 开启下拉刷新 */
		sectionProxy.enablePull();
		ZHSearchBar searchBar = new ZHSearchBar(getActivity());
		addHeaderView(searchBar);
		searchBar.setHint("找人、找部落、找活动");
		// A single DAO instance is captured by the listener and shared by the record, load and
		// clear callbacks.
		final SearchHistoryDao searchDao = new SearchHistoryDao(getActivity());
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public void recordHistory(String searchKey, String text) {
				// The DAO takes (text, key), the reverse of this method's parameter order.
				searchDao.addSearchHistory(text, searchKey);
			}

			@Override
			public void onIntelligenceItemClicked(Object resultValue) {
				// The cast in getIntelligenceCharSequence requires every suggestion item to be a
				// ZHLightBusAbility.
				String text = getIntelligenceCharSequence(resultValue)
						.toString();

				Intent intent = new Intent(getActivity(),
						FragFilterResultTabActivity.class);
				intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, text);
				intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_KEYWORD, text);
				startActivity(intent);
			}

			@Override
			public void onHistoryItemClicked(Object resultValue) {
				String text = getHistoryCharSequence(resultValue).toString();

				Intent intent = new Intent(getActivity(),
						FragFilterResultTabActivity.class);
				intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, text);
				intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_KEYWORD, text);
				startActivity(intent);
			}

			@Override
			public List<?> loadIntelligenceData(String searchKey,
					String searchText) {
				// Suggestions match the typed text in the local database; the search key is not
				// used here.
				return OrmDBHelper.getHelper().getLightBusDao()
						.getAbilityByKeyword(searchText);
			}

			@Override
			public List<?> loadHistoryData(String key) {
				return searchDao.getAllSearchHistoryWithType(key);
			}

			@Override
			public void goSearch(String key, String text) {
				// Null or empty text does nothing, so an empty search opens no screen.
				if (!StringUtil.isNullOrEmpty(text)) {
					Intent intent = new Intent(getActivity(),
							FragFilterResultTabActivity.class);
					intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, text);
					intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_KEYWORD, text);
					startActivity(intent);
				}
			}

			@Override
			public String getSearchKey() {
				return cacheKey();
			}

			@Override
			public CharSequence getHistoryCharSequence(Object resultValue) {
				// A history row may be an IMSearchHistory, shown by its keyword, or any other
				// object, shown by its toString.
				return resultValue instanceof IMSearchHistory ? ((IMSearchHistory) resultValue).keyword
						: resultValue.toString();
			}

			@Override
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				ZHLightBusAbility light = (ZHLightBusAbility) resultValue;
				return light.name;
			}

			@Override
			public void clearHistory(String key) {
				searchDao.deleteSearchHistoryWithType(key);
			}
		});
	}

	@Override
	public void loadNormal() {
		ZHBlogEngineFactory.getDrateRaEngineAPI().getLookforHome(COUNT, "",
				new TaskCallback<ZHPageData<String, ZHLookforSection>, Failture, Object>() {
					@Override
					public void onSuccess(
							ZHPageData<String, ZHLookforSection> content) {

						onLoadSucessfully(content);
					}

					@Override
					public void onFailure(Failture failture) {
						// A failed first page is reported to the base list, and then a warning
						// dialog is shown.
						onLoadFailed(failture);
						DialogUtil.showWarningFinished(getActivity(),
								"网络连接失败,请检查您的网络设置");
					}
				});
	}

	@Override
	public void loadMore(String loadId) {
		ZHBlogEngineFactory.getDrateRaEngineAPI().getLookforHome(COUNT,
				loadId,
				new TaskCallback<ZHPageData<String, ZHLookforSection>, Failture, Object>() {
					@Override
					public void onSuccess(
							ZHPageData<String, ZHLookforSection> content) {
						onLoadSucessfully(content);
					}

					@Override
					public void onFailure(Failture failture) {
						// A failed later page only ends the refresh through pullProxy instead of
						// calling onLoadFailed; the warning is still shown.
						pullProxy.onRefreshFinished();
						DialogUtil.showWarningFinished(getActivity(),
								"网络连接失败,请检查您的网络设置");
					}
				});
	}

	@Override
	protected BaseSectionListAdapter<ZHLookforSection, ZHLookforItem> adapterToDisplay(
			AbsListView absListView) {

		// The cast holds only if the base class passes an ExpandableListView. Null is passed as
		// the third argument.
		return new LookforSectionListAdapter(getActivity(),
				(ExpandableListView) absListView, null);
	}

	@Override
	protected int sectionResource() {
		return R.layout.lookfor_section;
	}

}
