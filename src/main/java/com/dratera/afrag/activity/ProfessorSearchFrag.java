/*
 * Shows the hot expert fields from a single request, under a search bar header. Tapping a field
 * opens ProfessorsSeenActivity with list type 3 and the field's id and title. Submitting a search
 * opens the same activity with list type 4 and the typed text as keyword. FragBaseList drives
 * loading through loadNormal and gets its adapter from adapterToDisplay. Each row keeps its views
 * in a Holder stored in the row's tag.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.activity.ExpertTypes;
import com.dratera.android.dto.activity.ExpertTypes.ExpertType;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.List;

/**
 * 搜索专家头
 */
public class ProfessorSearchFrag extends
		FragBaseList<String, ExpertType, ListView> {
	/**
	 * Created and attached as a list header in initSearchHeader.
	 */
	private ZHSearchBar searchBar;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// internalView and pullProxy are inherited, and they are styled only after
		// super.onActivityCreated has run.
		super.onActivityCreated(savedInstanceState);

		// 设置listview样式
		internalView.setDividerHeight(0);
		internalView.setVerticalScrollBarEnabled(false);
		pullProxy.setBackGroudColor(Color.parseColor("#f3f3f3"));

	
		// The search bar is added as a header before the hot-field header layout.
		initSearchHeader();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	protected boolean wantToFling() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void loadNormal() {
		// There is a single request with no paging. A failure ends the refresh, and the list keeps
		// whatever it showed.
		ZHBlogEngineFactory.getActivityApi().getHotField(
				new TaskCallback<ExpertTypes, Failture, Object>() {

					@Override
					public void onSuccess(ExpertTypes content) {
						// The response can arrive after the fragment is detached. In that case the
						// result is dropped instead of being handed to the list.
						if (!isAdded())
							return;

						onLoadSucessfully(content.expertTypes);
					}

					@Override
					public void onFailure(Failture failture) {
						if (isAdded())
							onLoadFailed(failture);
					}
				});
	}

	/**
	 * Has no body, so maxId is ignored and no further page is ever fetched.
	 */
	@Override
	public void loadMore(String maxId) {

	}


	@Override
	protected BaseListAdapter<ExpertType> adapterToDisplay(
			final AbsListView view) {
		// Uses the inherited handler together with the list view supplied by the base class.
		return new ExpertTypeListAdapter(handler, view);
	}

	public class ExpertTypeListAdapter extends BaseListAdapter<ExpertType> {

		@Override
		protected void recycleView(View view) {

		}

		public ExpertTypeListAdapter(Handler handler, AbsListView listView) {
			super(handler, listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is given. Recycled rows reuse the
			// Holder kept in their tag, which avoids repeated findViewById calls.
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.list_item_for_hot_field, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// The divider is hidden on the last row only. For example, with 5 items the row at
			// position 4 gets isBottom true.
			holder.fill(getItem(position),getCount()-1==position);

			return convertView;
		}

		private class Holder implements View.OnClickListener {
			private ExpertType expertType;
			private ImageView list_item_field_avatar;
			private TextView list_item_field_title;
			private View list_item_field_divider;

			public Holder(View convertView) {
				list_item_field_avatar = (ImageView) convertView.findViewById(R.id.list_item_field_avatar);
				list_item_field_title = (TextView) convertView.findViewById(R.id.list_item_field_title);
				list_item_field_divider = convertView.findViewById(R.id.list_item_field_divider);
				convertView.setOnClickListener(this);
			}

			/**
			 * Rebinding expertType on every fill makes a recycled row's click use its current
			 * item. The avatar value is stored as the view's tag before loadImage is called with a
			 * default drawable.
			 */
			public void fill(ExpertType expertType,boolean isBottom) {
				this.expertType = expertType;
				list_item_field_avatar.setTag(expertType.avatar);
				ImageLoader.loadImage(list_item_field_avatar, R.drawable.list_item_field_default);

				list_item_field_title.setText(expertType.title);
				list_item_field_divider.setVisibility(isBottom?View.GONE:View.VISIBLE);
			}

			@Override
			public void onClick(View v) {
				// The extra keys are the string values of the ProfessorsSeenActivity constants,
				// and list type 3 matches LIST_TYPE_BY_FIELD.
				Intent intent = new Intent(getActivity(),ProfessorsSeenActivity.class);
				// 3: 按领域筛选
				intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 3);
				intent.putExtra("INTENT_KEY_FOR_TYPE", expertType.id);
				intent.putExtra("INTENT_KEY_FOR_TITLE", expertType.title);
				getActivity().startActivity(intent);
			}
		}
		
	}
	/**
	 * Of the listener's methods, only goSearch acts. The history and suggestion methods return
	 * null or do nothing.
	 */
	private void initSearchHeader(){
		searchBar = new ZHSearchBar(getActivity());
		addHeaderView(searchBar);
		addHeaderView(View.inflate(getActivity(), R.layout.listview_header_for_search, null));
		searchBar.setBGResource(R.drawable.bg_home_search);
		searchBar.setHint("搜索人名/公司/职务/专家技能");
		searchBar.setSearchBarListener(new ZHSearchListener() {
			@Override
			public List<?> loadIntelligenceData(String userid, String key) {
				return null;
			}
			@Override
			public List<?> loadHistoryData(String userId) {
				return null;
			}
			@Override
			public void onIntelligenceItemClicked(Object item) {
			}
			@Override
			public void onHistoryItemClicked(Object item) {
			}
			@Override
			public void goSearch(final String userId, String searchText) {
				// userId is only logged here; only searchText is passed on as the keyword.
				MLog.d("kangle",  "goSearch: " + userId + " " + searchText);
				Intent intent = new Intent(getActivity(),ProfessorsSeenActivity.class);
				// 4: 搜索
				intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 4);
				intent.putExtra("INTENT_KEY_FOR_KEYWORD", searchText);
				intent.putExtra("INTENT_KEY_FOR_TITLE", "搜索专家");
				getActivity().startActivity(intent);
			}
			@Override
			public void clearHistory(String userId) {
			}
			@Override
			public void recordHistory(String userId, String historyItem) {
			}
			@Override
			public String getSearchKey() {
				return null;
			}
			@Override
			public CharSequence getIntelligenceCharSequence(Object item) {
				return null;
			}
			@Override
			public CharSequence getHistoryCharSequence(Object item) {
				return null;
			}
		});
	}
}
