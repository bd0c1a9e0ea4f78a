/*
 * Runs a pick-list screen over server-supplied id and title pairs, reading its mode from the
 * "go_type" intent extra. In "area" mode one entry can be chosen; in "trade" mode several can be
 * chosen, up to "max_select". onAttach reads the extras and the ids chosen earlier.
 * onActivityCreated fills the list from the cache, and loadNormal later replaces it through
 * Finished, which also re-caches it. The search bar filters the shared adapter in place, and
 * saveSelected returns the adapter's selection under "forresult" only when it differs from the
 * starting ids.
 */
package com.dratera.zhislandim.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.proto.ZHUserInfoItemProto.ZHUserInfoItem;
import com.dratera.improtocol.proto.offline.ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllTradesResponseProto.ZHGetAllTradesResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class SelectMutlipleFragment extends IMFragPullAbsList<Long, IdTitle, ListView>{

	/**
	 * Built in adapterToDisplay; its selected list is the single source of truth for what the user
	 * has picked.
	 */
	private SelectAdapter adapter;
	private ZHSearchBar searchBar;
	/**
	 * One of "area", "trade", "company_nature" or "company_money"; it picks both the request in
	 * loadNormal and the click behaviour in onItemClick.
	 */
	private String selectType;
	private int maxSelect;
	/**
	 * Ids chosen before the screen opened, cast to int; stays null when the "go_item" extra is
	 * missing or empty, and every later lookup casts ids the same way before comparing.
	 */
	private ArrayList<Integer> mItems = null;
	private boolean must_select = false;
	private String title;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		selectType = getActivity().getIntent().getStringExtra("go_type");
		// Without the extra the limit is Integer.MAX_VALUE, so "trade" mode is effectively
		// unlimited.
		maxSelect = getActivity().getIntent().getIntExtra("max_select", Integer.MAX_VALUE);
		must_select = getActivity().getIntent().getBooleanExtra("must_select", false);
		
		// The cast on the next line needs a SelectMutlipleFraActivity host and throws
		// ClassCastException under any other activity.
		title = SelectHelp.checkTtile(selectType);
		((SelectMutlipleFraActivity) getActivity()).setTitle(title);
		
		@SuppressWarnings("unchecked")
		ArrayList<IdTitle> arr = (ArrayList<IdTitle>) getActivity().getIntent().getSerializableExtra("go_item");
		if (arr != null && arr.size() > 0) {
			mItems = new ArrayList<Integer>();
			for (IdTitle it : arr) {
				mItems.add((int) it.id);
			}
		}
	}

	@Override
	protected int layoutResource() {
		return R.layout.select_mutliple_afrg;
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
		loadCacheData();
	}

	public void initView(View view) {
		pullProxy.setBackGround(R.drawable.view_bg);
		pullView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.line));
		pullView.getRefreshableView().setSelector(android.R.color.transparent);

		searchBar = (ZHSearchBar) view.findViewById(R.id.searchbar);
		searchBar.setSearchBarListener(new ZHSearchListener() {
			
			public void recordHistory(String searchKey, String keyword) {
			}
			
			public void onIntelligenceItemClicked(Object intelligenceItem) {
				
			}
			
			public void onHistoryItemClicked(Object historyItem) {
				
			}
			
			public String getSearchKey() {
				return null;
			}
			
			public void goSearch(String searchKey, String keyword) {
				
			}
			
			// Posts through the handler so the filter and redraw run there rather than inside the
			// search-bar callback; the null return gives the bar no suggestion list, because the
			// main list itself shows the filtered result.
			public List<?> loadIntelligenceData(final String searchKey, final String keyword) {
				handler.post(new Runnable() {
					public void run() {
						adapter.filter(keyword);
						adapter.notifyDataSetChanged();
					}
				});
				return null;
			}
			
			public List<?> loadHistoryData(String searchKey) {
				// An empty keyword matches every item in isItemMatched, so this restores the full
				// list.
				handler.post(new Runnable() {
					public void run() {
						adapter.filter("");
						adapter.notifyDataSetChanged();
					}
				});
				return null;
			}
			
			public void clearHistory(String searchKey) {
				
			}
			
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				return null;
			}
			
			public CharSequence getHistoryCharSequence(Object resultValue) {
				return null;
			}
		});
	}

	@Override
	protected void onItemClick(IdTitle item) {
		searchBar.collapseSoftInputMethod();
		// Only "area" and "trade" change the selection on click; in the two company modes a click
		// just hides the keyboard.
		if (selectType.equals("area")) {
			adapter.selectExclusive(item);
		}
		else if (selectType.equals("trade")) {
			// An already-selected item may still be clicked at the limit, so the user can always
			// deselect; with maxSelect 3 and three picked, a fourth new item is refused.
			if (!adapter.selected.contains(item) && adapter.selected.size() >= maxSelect) {
				Toast.makeText(getActivity(), "选择已到上限", Toast.LENGTH_SHORT).show();
				return;
			}
			adapter.select(item);
		}
	}

	@Override
	protected BaseListAdapter<IdTitle> adapterToDisplay(AbsListView absListView) {
		adapter = new SelectAdapter(handler, absListView, null);
		return adapter;
	}

	@Override
	protected String cacheKey() {
		// Keeps each mode's list in its own cache entry, for example the class name followed by
		// "_trade".
		return getClass().getName()+"_"+selectType;
	}
	
	public static class SelectAdapter extends BaseListFilterAdapter<IdTitle> {

		static final int paddingLeftAndRight = DensityUtil.dip2px(15);
		static final int paddingTopAndBottom = DensityUtil.dip2px(15);
		
		/**
		 * Items in click order; this order is the order returned in "forresult".
		 */
		private final ArrayList<IdTitle> selected = new ArrayList<IdTitle>();

		public SelectAdapter(Handler mainLooper, AbsListView listView,
				ArrayList<IdTitle> filterItem) {
			super(mainLooper, listView, null);
		}
		
		/**
		 * Toggles membership; a second click on the same item removes it.
		 */
		void select(IdTitle it) {
			if (selected.contains(it)) {
				selected.remove(it);
			} else {
				selected.add(it);
			}
			notifyDataSetChanged();
		}
		
		/**
		 * Replaces any previous pick; clicking the current pick again leaves it selected, so this
		 * mode never clears the selection.
		 */
		void selectExclusive(IdTitle it) {
			if (!selected.contains(it)) {
				selected.clear();
				selected.add(it);
				notifyDataSetChanged();
			}
		}

		@Override
		protected boolean isItemMatched(IdTitle item, String keyword) {
			// Matching is a case-sensitive substring test on the title.
			return StringUtil.isNullOrEmpty(keyword) ? true : item.title.contains(keyword);
		}
		
		 @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.profile_select_item, null);
				holder = new Holder();
				holder.lay = (RelativeLayout) convertView.findViewById(R.id.search_bgclass_item);
				holder.title = (TextView) convertView.findViewById(R.id.searchbycalss_title);
				holder.icon = (TextView) convertView.findViewById(R.id.searchbycalss_icon);
				holder.div = (LinearLayout) convertView.findViewById(R.id.search_bgclass_item_div);
				
				convertView.setTag(holder);
			}
			holder = (Holder) convertView.getTag();
			IdTitle it = getItem(position);
			holder.title.setText(it.title);
			// Chooses a grouped background by position: one row gets the top-and-bottom shape with
			// no divider; two rows get top then bottom; three or more get top, middle rows,
			// bottom. For five rows: 0 top, 1 to 3 middle, 4 bottom. Outer padding is in
			// dip-converted pixels, while the title and icon paddings are raw pixels.
			if( getCount()== 1 ){
				holder.lay.setBackgroundResource(R.drawable.sel_seach_list_top_bot_bg);
				holder.div.setVisibility(View.GONE);
				convertView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, 0);
				holder.title.setPadding(7, 0, 0, 0);
				holder.icon.setPadding(0, 0, 8, 0);
			}else if(getCount()== 2){
				if(position == 0){
					holder.lay.setBackgroundResource(R.drawable.sel_seach_list_top_bg);
					convertView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, 0);
					holder.div.setVisibility(View.VISIBLE);
					holder.title.setPadding(7, 0, 0, 0);
					holder.icon.setPadding(0, 0, 8, 0);
				}else {
					holder.lay.setBackgroundResource(R.drawable.sel_seach_list_bot_bg);
					convertView.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, 0);
					holder.div.setVisibility(View.GONE);
					holder.title.setPadding(10, 0, 0, 0);
					holder.icon.setPadding(0, 0, 5, 0);
				} 
			}else{
				if(position == 0){
					holder.lay.setBackgroundResource(R.drawable.sel_seach_list_top_bg);
					convertView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, 0);
					holder.div.setVisibility(View.VISIBLE);
					holder.title.setPadding(7, 0, 0, 0);
					holder.icon.setPadding(0, 0, 8, 0);
				}else if(position == getCount()-1){
					holder.lay.setBackgroundResource(R.drawable.sel_seach_list_bot_bg);
					convertView.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, paddingTopAndBottom);
					holder.div.setVisibility(View.GONE);
					holder.title.setPadding(8, 0, 0, 0);
					holder.icon.setPadding(0, 0, 8, 0);
				} else {
					holder.lay.setBackgroundResource(R.drawable.sel_seach_list_mid_bg);
					convertView.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, 0);
					holder.div.setVisibility(View.VISIBLE);
					holder.title.setPadding(10, 0, 0, 0);
					holder.icon.setPadding(0, 0, 5, 0);
				}
			}
			
			if (selected.contains(it)) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the check icon's space, so titles stay aligned
				// whether or not a row is selected.
				holder.icon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		protected void recycleView(View view) {
			// getView sets different padding per position, so a recycled row is reset before
			// reuse.
			view.setPadding(0, 0, 0, 0);
		}
		
		private final class Holder {
			protected RelativeLayout lay;
			protected TextView title;
			protected TextView icon;
			protected LinearLayout div;
		}
	}
	
	public boolean isMustCheck(){
		return must_select;
	}

	//判断是否被修改
	public void saveSelected() {
		// A required pick with nothing chosen shows a warning and keeps the screen open.
		if (isMustCheck() && adapter.selected.size() == 0) {
			DialogUtil.showWarningError(getActivity(),"请您选择" +title+ "信息 ！");
		}
		else {
			boolean isEquals = false;
			searchBar.collapseSoftInputMethod();
			// The comparison ignores order: equal sizes plus every selected id found in mItems
			// counts as unchanged. Start [3,5] and pick [5,3] finishes with no result; pick [3,7]
			// fails on 7 and returns the new list.
			if (mItems == null) {
				if (adapter.selected.size() == 0) {
					isEquals = true;
				}
			}
			else {
				if (adapter.selected.size() != mItems.size()) {
					isEquals = false;
				}
				else {
					for (IdTitle it : adapter.selected) {
						if (!mItems.contains((int) it.id)) {
							isEquals = false;
							break;
						}
						isEquals = true;
					}
				}
			}
			
			if(isEquals){
				getActivity().finish();
			}
			else {
				Intent intent=new Intent();   
		        Bundle bundle=new Bundle();   
		        bundle.putSerializable("forresult", adapter.selected);   
		        intent.putExtras(bundle);   
		        getActivity().setResult(Activity.RESULT_OK,intent);   
		        getActivity().finish();
			}
		}
	}
	
	private void loadCacheData()
	{
		ArrayList<IdTitle> cacheDatasList = (ArrayList<IdTitle>) KVCacheUtil
				.getCacheData(cacheKey());
		// With no cache the list stays empty until a load completes; matching starting ids are
		// toggled on as the items arrive.
		if (cacheDatasList != null) {
			adapter.clearItems();
			adapter.add(cacheDatasList);

			for (IdTitle it : cacheDatasList) {
				if (mItems != null && mItems.contains((int) it.id)) {
					adapter.select(it);
				}
			}
		}
	}

	@Override
	public void loadNormal() {
		if (selectType.equals("area")) {
			IMClient.getInstance().getService().getOfflineModule()
					.getAllRegions(getActivity(),
							new IMTransactionListener<ZHGetAllRegionsResponse>() {
								@Override
								public void transactionFinished(
										IMTransaction tran,
										ZHGetAllRegionsResponse content) {
									List<ZHUserInfoItem> list = content
											.getTradesList();
									// Regions come back through a method named getTradesList, and
									// Finished handles them like every other type.
									Finished(list);
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									Failed(tran);
								}
							});
		} else if (selectType.equals("trade")) {
			IMClient.getInstance().getService().getOfflineModule()
					.getAllTrades(getActivity(),
							new IMTransactionListener<ZHGetAllTradesResponse>() {
								@Override
								public void transactionFinished(
										IMTransaction tran,
										ZHGetAllTradesResponse content) {
									List<ZHUserInfoItem> list = content
											.getTradesList();
									Finished(list);
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									Failed(tran);
								}
							});

		} else if (selectType.equals("company_nature")) {
			IMClient.getInstance().getService().getOfflineModule()
					.getAllCompanyTypes(getActivity(),
							new IMTransactionListener<ZHGetAllCompanyTypesResponse>() {
								@Override
								public void transactionFinished(
										IMTransaction tran,
										ZHGetAllCompanyTypesResponse content) {
									List<ZHUserInfoItem> list = content.getTypesList();
									Finished(list);
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									Failed(tran);
								}
							});

		} else if (selectType.equals("company_money")) {
			IMClient.getInstance().getService().getOfflineModule()
					.getAllIncomingTypes(getActivity(),
							new IMTransactionListener<ZHGetAllIncomingTypesResponse>() {
								@Override
								public void transactionFinished(
										IMTransaction tran,
										ZHGetAllIncomingTypesResponse content) {
									List<ZHUserInfoItem> list = content.getTypesList();
									Finished(list);
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									Failed(tran);
								}
							});

		}
	}
	
	public void Finished(List<ZHUserInfoItem> list)
	{
		// Converts each protocol item to an IdTitle keeping its id and description.
		ArrayList<IdTitle> tradesList = new ArrayList<IdTitle>();
		for (ZHUserInfoItem infoItem : list) {
			IdTitle idTitle = new IdTitle();
			idTitle.id = infoItem.getItemId();
			idTitle.title = infoItem.getItemDesc();
			tradesList.add(idTitle);
		}
		
		// Drops every current pick, including clicks made before the response arrived, and
		// reselects only the starting ids found in the fresh list.
		adapter.selected.clear();
		for (IdTitle it : tradesList) {
			if (mItems != null && mItems.contains((int) it.id)) {
				adapter.select(it);
			}
		}
		adapter.clearItems();
		adapter.add(tradesList);

		// 处理下拉刷新、上拉更多 的操作
		pullProxy.onRefreshFinished();

		// cached without expiry
		KVCacheUtil.cacheTime(cacheKey());
		// Caches the converted list under the same key loadCacheData reads, so the next visit
		// shows it immediately.
		KVCacheUtil.cacheData(cacheKey(), tradesList,
				System.currentTimeMillis(),
				-1L);
	}
	
	public void Failed(IMTransaction tran)
	{
		// Ends the refresh indicator so the list is usable again; items already shown, such as
		// cached ones, remain.
		pullProxy.onRefreshFinished();
		DialogUtil.showTransactionError(tran, null,
				getActivity());
	}

}
