/*
 * Shows users of one category or area, picked by the type and id extras, in a pull-to-refresh
 * list. Pull-down calls getAllUser, which replaces the list with the first page. Pull-up calls
 * loadMore, which appends the next page using the maxId cursor from the previous reply. Both stop
 * pull-up once a reply marks the last page. selectId shows a dialog of the ZHSearchItems passed in
 * the intent and retitles the screen with the chosen entry.
 */
package com.dratera.afrag.more.search;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.dto.search.ZHSearchItem;
import com.dratera.android.dto.search.ZHSearchUserItem;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.task.TaskCallback;

public class SearchByClassUserListActivity extends BaseActivity {
	/**
	 * Keys of the intent extras read in onCreate.
	 */
	public static final String TYPE = "type";
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String ZHSEARCHITEMS = "zhsearchitems";
	private int type;
	private int id;
	/**
	 * Page size sent with every user request.
	 */
	public static final int COUNT = 20;
	public static final int AT_NAV_BACK = 1001;
	private SearchUserAdapter adapter = null;
	private PullToRefreshListView lv = null;
	private ListView userListView = null;
	private boolean islast = false;
	private String title;
	/**
	 * Cursor taken from the latest reply's prev_id, sent by loadMore to fetch the next page.
	 */
	private String maxId;

	public static final int RELATION_ATTENTION = 1024;// 关注
	/**
	 * Page of search items from the intent, used only by the selectId dialog.
	 */
	private ZHPageData<Long, ZHSearchItem> ZHSearchItems;

	@Override
	protected String getGAName() {
		return title;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All extras are read before super.onCreate. The items extra is cast without a check,
		// hence the suppressed warning.
		Bundle b = getIntent().getExtras();
		type = b.getInt(TYPE);
		id = b.getInt(ID);
		title = b.getString(TITLE);
		ZHSearchItems = (ZHPageData<Long, ZHSearchItem>) b
				.getSerializable(ZHSEARCHITEMS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchuser_list);

		enableBackButton();
		setTitle(title);

		initView();
	}

	public void initView() {

		lv = (PullToRefreshListView) findViewById(R.id.searchlist);
		// The adapter starts with no items, and the request callbacks fill it. Its GA string is
		// the title.
		adapter = new SearchUserAdapter(this, handler,
				lv.getRefreshableView(), null);
		adapter.setGaString(getGAName());
		lv.getRefreshableView().setAdapter(adapter);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onPullDownRefresh() {
				getAllUser();
			}

			@Override
			public void onPullUpRefresh() {
				loadMore();
			}
		});
		// The list starts in its refreshing state, and loads themselves are started only by the
		// refresh listener.
		lv.setRefreshing(true);
		userListView = lv.getRefreshableView();
		userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ZHUser item = adapter.getItem(position);
				// Rows without a user are ignored; otherwise the user's detail screen opens by
				// uid.
				if (item != null) {
					IMUIUtils.launchUserDetail(SearchByClassUserListActivity.this, item.uid);
				}
			}
		});
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		super.onTitleClicked(v, tag);
	}

	/**
	 * 获取数据
	 */
	private void getAllUser() {
		// The first page is requested with 1, COUNT, -1L and "-1". A type other than the two known
		// ones sends nothing.
		switch (type) {
		case SearchByClassListActicty.TYPE_CATEGORY:
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchCategoryUserList(
					id, 1, COUNT, -1L, "-1",
					new TaskCallback<ZHSearchUserItem, Failture, Object>() {

						@Override
						public void onSuccess(ZHSearchUserItem content) {
							if (content != null) {
								// Items are cleared before inserting, so a refresh replaces the
								// list. An empty reply leaves it empty and returns early, and a
								// null reply keeps the old items.
								adapter.clearItems();
								if (content.users.size() == 0) {
									lv.onRefreshComplete();
									lv.disablePullDown();
									return;
								}
								// Cursor and last-page flag come from the reply, and on the last
								// page pull-up is disabled.
								maxId = content.prev_id;
								islast = content.isLastPage;
								if ((islast == true) && lv != null) {
									lv.disablePullUp();
								}
								adapter.insert(content.users);
							}
							// Pull-down is disabled after every reply, success or failure,
							// including the empty case above.
							lv.onRefreshComplete();
							lv.disablePullDown();
						}

						@Override
						public void onFailure(Failture f) {
							// Failure shows a network toast and ends refreshing, and the list
							// keeps its items.
							Toast.makeText(SearchByClassUserListActivity.this,
									"网络连接失败,请检查您的网络设置", Toast.LENGTH_LONG).show();
							lv.onRefreshComplete();
							lv.disablePullDown();
						}
					});
			break;
		case SearchByClassListActicty.TYPE_AREA:
			// Same flow as the category branch, with the area user API.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchAreaUserList(id,
					1, COUNT, -1L, "-1",
					new TaskCallback<ZHSearchUserItem, Failture, Object>() {

						@Override
						public void onSuccess(ZHSearchUserItem content) {
							if (content != null) {
								adapter.clearItems();
								if (content.users.size() == 0) {
									lv.onRefreshComplete();
									lv.disablePullDown();
									return;
								}
								maxId = content.prev_id;
								islast = content.isLastPage;
								if ((islast == true) && lv != null) {
									lv.disablePullUp();
								}
								adapter.insert(content.users);
							}
							lv.onRefreshComplete();
							lv.disablePullDown();
						}

						@Override
						public void onFailure(Failture f) {
							Toast.makeText(SearchByClassUserListActivity.this,
									"网络连接失败,请检查您的网络设置", Toast.LENGTH_LONG).show();
							lv.onRefreshComplete();
							lv.disablePullDown();
						}
					});
			break;

		default:
			break;
		}

	}

	/**
	 * 分页加载
	 */
	private void loadMore() {
		// Next page: passes -1 and the stored maxId instead of 1 and "-1".
		switch (type) {
		case SearchByClassListActicty.TYPE_CATEGORY:
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchCategoryUserList(
					id, -1, COUNT, -1L, maxId,
					new TaskCallback<ZHSearchUserItem, Failture, Object>() {

						@Override
						public void onSuccess(ZHSearchUserItem content) {
							if (content != null) {
								// An empty page only ends the refresh; pull-up stays enabled and
								// maxId is unchanged.
								if (content.users.size() == 0) {
									lv.onRefreshComplete();
									return;
								}
								maxId = content.prev_id;
								islast = content.isLastPage;
								if ((islast == true) && lv != null) {
									lv.disablePullUp();
								}
								// Appends with add, whereas getAllUser uses insert after clearing.
								adapter.add(content.users);
							}
							lv.onRefreshComplete();
						}

						@Override
						public void onFailure(Failture f) {
							// Pull-up is not disabled here, so the failed page can be requested
							// again by pulling up.
							Toast.makeText(SearchByClassUserListActivity.this,
									"网络连接失败,请检查您的网络设置", Toast.LENGTH_LONG).show();
							lv.onRefreshComplete();
						}
					});
			break;
		case SearchByClassListActicty.TYPE_AREA:
			// Mirrors the category branch with the area user API.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSearchAreaUserList(id,
					-1, COUNT, -1L, maxId,
					new TaskCallback<ZHSearchUserItem, Failture, Object>() {

						@Override
						public void onSuccess(ZHSearchUserItem content) {
							if (content != null) {
								if (content.users.size() == 0) {
									lv.onRefreshComplete();
									return;
								}
								maxId = content.prev_id;
								islast = content.isLastPage;
								if ((islast == true) && lv != null) {
									lv.disablePullUp();
								}
								adapter.add(content.users);
							}
							lv.onRefreshComplete();
						}

						@Override
						public void onFailure(Failture f) {
							Toast.makeText(SearchByClassUserListActivity.this,
									"网络连接失败,请检查您的网络设置", Toast.LENGTH_LONG).show();
							lv.onRefreshComplete();
						}
					});
			break;

		default:
			break;
		}

	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Redraws rows when the screen returns from being stopped.
		adapter.notifyDataSetChanged();
	}

	public void selectId() {
		// Builds the dialog list from ZHSearchItems. Tapping a row dismisses the dialog and sets
		// that row's title as the screen title.
		View layout = inflater.inflate(R.layout.search_select_dialog, null);
		ListView listView = (ListView) layout.findViewById(R.id.list);
		AlertDialogAdapter adapter = new AlertDialogAdapter(this, ZHSearchItems);
		listView.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.dialog));
		builder.setView(layout);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				alertDialog.dismiss();
				long item_id = ZHSearchItems.data.get(position).id;
				title = ZHSearchItems.data.get(position).title;
				setTitle(title);
				lv.getRefreshableView();

			}
		});
	}

	/**
	 * getItem returns null and getItemId returns 0, so the click handler reads ZHSearchItems.data
	 * by position instead.
	 */
	private class AlertDialogAdapter extends BaseAdapter {
		private final Context mContext;
		private final ZHPageData<Long, ZHSearchItem> ZHSearchItems;

		public AlertDialogAdapter(Context context,
				ZHPageData<Long, ZHSearchItem> ZHSearchItems) {
			mContext = context;
			this.ZHSearchItems = ZHSearchItems;
		}

		@Override
		public int getCount() {
			return ZHSearchItems.data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A Holder is created once per inflated row and reused through the view tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_select_dialog_list, null);
				Holder mHolder = new Holder();
				mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(mHolder);
			}
			Holder mHolder = (Holder) convertView.getTag();
			mHolder.tvTitle.setText(ZHSearchItems.data.get(position).title);
			return convertView;

		}

		private final class Holder {
			protected TextView tvTitle;
		}
	}

}
