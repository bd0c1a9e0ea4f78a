/*
 * Lets the user pick one or more groups from the local group database and share something to them.
 * What gets shared is either a feed, handed to SharedFeedActivity, or text, an image or a forward
 * of feedId, posted through the engine API. Tapping a row toggles the group in the adapter's
 * selected list and adds or removes a matching chip TextView in a horizontal strip; tapping a chip
 * removes it the same way, and detached chips are kept for reuse. The done title button joins the
 * picked ids and picks a path from the extras the intent carried. Each direct post gets its
 * callback from getCallBack, tracked in callbacks so the progress dialog and the result toast
 * follow the request.
 */
package com.dratera.afrag.feed.group;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.post.SharedFeedActivity;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupForwardListActvity extends
		BaseAbsListActivity<Long, IMGroup, ListView> implements
		View.OnClickListener {

	/**
	 * Request code used when starting SharedFeedActivity; a RESULT_OK coming back with it closes
	 * this screen too.
	 */
	public static final int REQ_CODE = 100001;
	/**
	 * Extra keys: IDS is written to the outgoing intent, the others are read from the starting
	 * intent in onCreate, and FEED and GROUP_FEED are passed on unchanged.
	 */
	public static final String IDS = "ids";
	public static final String EXCLUDE_IDS = "exclude_ids";
	public static final String FEED = "feed";
	public static final String GROUP_FEED = "group_feed";
	public static final String FORWARD_FEED_ID = "forward_feed_id";
	public static final String FORWARD_CONTENT_ID = "forward_content_id";
	public static final String FORWARD_IMAGE_ID = "forward_image_id";

	/**
	 * Dialog id of the sending progress dialog built in onCreateDialog and removed by the
	 * callbacks or on cancel.
	 */
	public static final int POST_DIALOG = 1001;
	/**
	 * Tag id of the right title button; onTitleClicked starts sharing on it, and it is disabled
	 * again once no group is picked.
	 */
	private static final int TITLE_ID_DONE = 555;

	/**
	 * In send, the value "0" routes the forward to forwardToSquare, any other value to
	 * forwardBetweenGroups.
	 */
	private String excludeids;
	/**
	 * Falls back to -1 when the intent has no FORWARD_FEED_ID.
	 */
	private long feedId;
	private SquareFeed feed;
	private GroupFeed groupFeed;

	private String content;
	private String imagePath;

	private ProgressDialog dialog;
	private ZHSearchBar searchBar;

	private LinearLayout container;
	private HorizontalScrollView scrollview;

	/**
	 * Chips detached by recycleView; getTextView takes from here before building a new one.
	 */
	private final ArrayList<TextView> recycleViews = new ArrayList<TextView>();
	/**
	 * Chip currently shown for each picked group, so a row tap can find the chip it has to remove.
	 */
	private final HashMap<IMGroup, TextView> views = new HashMap<IMGroup, TextView>();

	private ArrayList<IMGroup> groupList;
	private FowardGroupAdapter adapter;
	/**
	 * Callbacks of requests still running; each removes itself when it finishes, and the result
	 * toast appears once the list is empty.
	 */
	public ArrayList<TaskCallback<Object, Failture, Object>> callbacks = new ArrayList<TaskCallback<Object, Failture, Object>>();

	/**
	 * Passes each change pushed by fetcher on to onContactDataChanged.
	 */
	private final DataFetcher.FetcherListener<ArrayList<IMGroup>, IMChange> listener = new DataFetcher.FetcherListener<ArrayList<IMGroup>, IMChange>() {

		@Override
		public void onDataChanged(Uri uri,
				ArrayList<IMGroup> data, IMChange result) {
			onContactDataChanged(uri, data);

		}
	};

	/**
	 * Ignores the Uri and param and returns every group from GroupDao; onCreate calls fetchData
	 * directly for the first fill.
	 */
	protected final DataFetcher<ArrayList<IMGroup>, IMChange> fetcher = new DataFetcher<ArrayList<IMGroup>, IMChange>(
			handler, listener) {

		@Override
		public ArrayList<IMGroup> fetchData(Uri uri, IMChange param) {
			GroupDao dao = DatabaseHelper.getHelper().getGroupDao();
			return dao.getAllGroups();
		}
	};

	/**
	 * The extras are read before super.onCreate; adapter is used after it, so it must have been
	 * created through adapterToDisplay by then.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		excludeids = getIntent().getStringExtra(EXCLUDE_IDS);
		feedId = getIntent().getLongExtra(FORWARD_FEED_ID, -1);
		feed = (SquareFeed) getIntent().getSerializableExtra(FEED);
		groupFeed = (GroupFeed) getIntent().getSerializableExtra(GROUP_FEED);
		content = getIntent().getStringExtra(FORWARD_CONTENT_ID);
		imagePath = getIntent().getStringExtra(FORWARD_IMAGE_ID);
		super.onCreate(savedInstanceState);
		initView();
		setTitle("选择分享对象");
		enableBackButton();
		View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this, "分享");
		addRightTitleButton(tvRight, TITLE_ID_DONE);

		fetcherRegister();
		// The first list is loaded synchronously here, and later reloads arrive through listener
		// into onContactDataChanged.
		groupList = fetcher.fetchData(null, null);
		adapter.add(groupList);
	}

	@Override
	public void onDestroy() {
		// Unregisters the fetcher that onCreate registered before the activity is torn down.
		fetcherUnregister();
		absProxy.onStop();
		super.onDestroy();
	}

	protected void onContactDataChanged(Uri uri,
			ArrayList<IMGroup> data) {
		// This replaces the contents of groupList in place rather than swapping the list object.
		// The adapter holds a copy, so it is refilled too; a picked group keeps its instance,
		// which the selection and its chip are keyed by.
		groupList.clear();
		for (IMGroup group : data) {
			// Example: with group 7 picked, a reload that returns a fresh object with groupId 7
			// gets the picked object put in its place, so selected.contains still finds it and the
			// row stays checked.
			for (IMGroup picked : adapter.selected) {
				if (picked.groupId == group.groupId) {
					group = picked;
				}
			}
			groupList.add(group);
		}
		adapter.clearItems();
		adapter.add(groupList);
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {

		case TITLE_ID_DONE:
			if (adapter.selected == null || adapter.selected.size() == 0) {
				Toast.makeText(this, "请先选择分享对象", Toast.LENGTH_SHORT).show();
				return;
			}
			// Every id is followed by a comma, so groups 3 and 8 give "3,8,"; the send methods
			// drop the last character, while SharedFeedActivity gets the string as built.
			String ids = "";
			for (IMGroup group : adapter.selected) {
				ids += group.groupId + ",";
			}
			Intent intent = new Intent(this, SharedFeedActivity.class);
			intent.putExtra(IDS, ids);
			// Order of precedence: square feed, then group feed, then text content, then image
			// path, and otherwise a plain forward of feedId.
			if (feed != null) {
				intent.putExtra(FEED, feed);
				startActivityForResult(intent, REQ_CODE);
				overridePendingTransition(R.anim.hold,
						R.anim.push_top_out);
			} else if (groupFeed != null) {
				intent.putExtra(GROUP_FEED, groupFeed);
				startActivityForResult(intent, REQ_CODE);
				overridePendingTransition(R.anim.hold, R.anim.push_top_out);
			} else if (!StringUtil.isNullOrEmpty(content)) {
				sendContent(ids);
			} else if (!StringUtil.isNullOrEmpty(imagePath)) {
				sendImage(ids);
			} else {
				send(ids);
			}
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	/**
	 * ids is never empty here because onTitleClicked returns early when nothing is picked;
	 * callbacks is cleared first so only this request is counted.
	 */
	private void send(String ids) {

		if (ids.length() > 0) {
			final String s = ids.substring(0, ids.length() - 1);
			callbacks.clear();
			showDialog(POST_DIALOG);
			if (excludeids.equals("0")) {
				ZHBlogEngineFactory.getDrateRaEngineAPI().forwardToSquare(
						feedId, s, null, getCallBack());
			} else {
				ZHBlogEngineFactory.getDrateRaEngineAPI()
						.forwardBetweenGroups(feedId, s, null, getCallBack());
			}
		}

	}

	private void sendContent(String ids) {
		if (ids.length() > 0) {
			final String s = ids.substring(0, ids.length() - 1);
			callbacks.clear();
			showDialog(POST_DIALOG);
			ZHBlogEngineFactory.getDrateRaEngineAPI().postGroupsText(s,
					content, getCallBack());
		}
	}

	private void sendImage(String ids) {
		if (ids.length() > 0) {
			final String s = ids.substring(0, ids.length() - 1);
			callbacks.clear();
			showDialog(POST_DIALOG);
			ZHBlogEngineFactory.getDrateRaEngineAPI()
					.postGroupsTextWithImages(s, "分享图片", imagePath, getCallBack());
		}
	}

	/**
	 * The callback is added to callbacks before it is returned, so the request owns a tracked
	 * entry. On success the dialog closes and, once nothing is left, a toast shows and the screen
	 * finishes; on failure the toast shows but the screen stays open.
	 */
	public TaskCallback<Object, Failture, Object> getCallBack() {
		TaskCallback<Object, Failture, Object> callBack = new TaskCallback<Object, Failture, Object>() {

			@Override
			public void onSuccess(Object content) {
				removeDialog(POST_DIALOG);
				callbacks.remove(this);
				if (callbacks.size() < 1) {
					Toast.makeText(GroupForwardListActvity.this, "发送成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onFailure(Failture failture) {
				removeDialog(POST_DIALOG);
				callbacks.remove(this);
				if (callbacks.size() < 1) {
					Toast.makeText(GroupForwardListActvity.this, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		callbacks.add(callBack);
		return callBack;
	}

	/**
	 * Positions count the search header when getHeaderView returns one, so tapping the first group
	 * row (position 1) reads adapter item 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pos = position;
		if (getHeaderView() != null) {
			pos -= 1;
		}
		IMGroup group = adapter.getItem(pos);
		// A picked group is unpicked through recycleView; otherwise a chip is taken, tagged with
		// the group, added to the strip and recorded in views, and the group is selected.
		if (adapter.selected.contains(group)) {
			recycleView(null, group);
		} else {
			TextView view1 = getTextView();
			view1.setTag(group);
			view1.setText(group.groupName);
			container.addView(view1);
			views.put(group, view1);
			adapter.clickGroup(group);
			adapter.notifyDataSetChanged();
			enableTitleButton(TITLE_ID_DONE);
			container.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			// The scroll is posted so it runs after the new chip is laid out, keeping the newest
			// chip visible at the right end.
			scrollview.post(new Runnable() {

				@Override
				public void run() {
					scrollview.fullScroll(View.FOCUS_RIGHT);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only chips carry this id, set in getTextView, so a chip tap unpicks the group stored in
		// its tag.
		switch (v.getId()) {
		case R.id.tv_selected_group:
			recycleView((TextView) v, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQ_CODE) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Toggles through clickGroup, so when it is called from recycleView the group must still be
	 * selected for this to unpick it.
	 */
	private void onGroupClick(IMGroup group) {
		adapter.clickGroup(group);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Takes either a chip or a group and finds the other from the chip's tag or from views. The
	 * chip is detached, cleared and queued for reuse before the selection is toggled off; when the
	 * last pick goes, the done button is disabled and the strip hidden.
	 */
	private void recycleView(TextView tv, IMGroup group) {
		if (tv != null) {
			group = (IMGroup) tv.getTag();
		} else {
			tv = views.get(group);
		}
		container.removeView(tv);
		tv.setText(null);
		tv.setTag(null);
		views.remove(group);
		recycleViews.add(tv);
		onGroupClick(group);
		if (adapter.selected.size() <= 0) {
			disableTitleButton(TITLE_ID_DONE);
			scrollview.setVisibility(View.GONE);
		}
	}

	/**
	 * Reuses the oldest recycled chip if there is one. A new chip gets the chip id and this
	 * activity as click listener, which onClick depends on; its padding and margins are in pixels
	 * and its text size is in sp.
	 */
	public TextView getTextView() {
		TextView textView;
		if (recycleViews.size() > 0) {
			textView = recycleViews.remove(0);
		} else {
			textView = new TextView(this);
			textView.setId(R.id.tv_selected_group);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.sel_at_select_bg);
			textView.setTextColor(getResources().getColorStateList(
					R.color.sel_color_black_white));
			textView.setTextSize(17);
			textView.setPadding(16, 0, 38, 0);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.gravity = Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 15;
			layoutParam.topMargin = 2;
			layoutParam.bottomMargin = 1;
			textView.setLayoutParams(layoutParam);
			textView.setClickable(true);
			textView.setOnClickListener(this);
		}

		return textView;
	}

	@Override
	protected int layoutResource() {
		return R.layout.group_forward_list;
	}

	/**
	 * Builds a new search bar on each call; of its listener only loadIntelligenceData acts,
	 * filtering the adapter by the typed keyword and returning null.
	 */
	@Override
	protected View getHeaderView() {
		ZHSearchBar searchBar = new ZHSearchBar(this);
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public CharSequence getHistoryCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public String getSearchKey() {
				return null;
			}

			@Override
			public void goSearch(String searchKey, String keyWord) {

			}

			@Override
			public List<?> loadHistoryData(String searchKey) {
				return null;
			}

			@Override
			public List<?> loadIntelligenceData(String searchKey,
					String keyWord) {
				adapter.filter(keyWord);
				adapter.notifyDataSetChanged();
				return null;
			}

			@Override
			public void onIntelligenceItemClicked(Object resultValue) {

			}

			@Override
			public void onHistoryItemClicked(Object resultValue) {

			}

			@Override
			public void clearHistory(String searchKey) {

			}

			@Override
			public void recordHistory(String searchKey, String keyWord) {

			}
		});

		return searchBar;
	}

	private void initView() {
		scrollview = (HorizontalScrollView) findViewById(R.id.hs_group_forward);
		container = (LinearLayout) findViewById(R.id.ll_group_foward_container);
	}

	@Override
	public void loadNormal() {
		// The list comes from the local fetcher, so pull-to-refresh is turned off and any running
		// refresh is ended.
		pullProxy.disablePull();
		pullProxy.onRefreshFinished();
	}

	@Override
	protected BaseListAdapter<IMGroup> adapterToDisplay(AbsListView absListView) {
		// Created with no data; onCreate and onContactDataChanged fill it, and the selection code
		// uses this field.
		adapter = new FowardGroupAdapter(handler, absListView, null);
		return adapter;
	}

	@Override
	protected String getGAName() {
		return "选择部落－分享";
	}

	@Override
	protected int titleType() {
		return 1;
	}

	protected void hideInput() {
		searchBar.collapseSoftInputMethod();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String nottext = null;
		switch (id) {
		case POST_DIALOG:
			nottext = "发送中...";
			break;

		default:
			break;
		}

		dialog = DialogUtil.createProgressDialog(this);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				removeDialog(POST_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						GroupForwardListActvity.this);
			}
		});
		return dialog;

	}

	/**
	 * Paired with fetcherUnregister, which onDestroy calls.
	 */
	protected void fetcherRegister() {
		fetcher.register("groups");
	}

	protected void fetcherUnregister() {
		fetcher.unRegister();
	}

	/**
	 * Row view holder; it stores itself as the row's tag so getView and recycleView can get it
	 * back.
	 */
	private static final class ChildHolder {

		CheckBox icon;
		ImageView ivAvatar;
		TextView tvTitle;
		TextView tvCount;
		TextView tvCreater;

		public ChildHolder(View view) {
			icon = (CheckBox) view.findViewById(R.id.at_user_item_icon);
			ivAvatar = (ImageView) view.findViewById(R.id.iv_select_group_avatar);
			tvTitle = (TextView) view.findViewById(R.id.tv_select_group_title);
			tvCount = (TextView) view.findViewById(R.id.tv_select_group_count);
			tvCreater = (TextView) view.findViewById(R.id.tv_select_group_creater);
			reset();
			view.setTag(this);
		}

		/**
		 * A member count shows as, for example, "(5)" only when it is above zero. The avatar URL
		 * is loaded only when there is more than one member; otherwise the default icon is set
		 * directly.
		 */
		void fill(IMGroup group) {
			tvTitle.setText(group.groupName);
			tvCount.setVisibility(View.GONE);
			int count = group.getMemberCount();
			if (count > 0) {
				tvCount.setVisibility(View.VISIBLE);
				tvCount.setText(String.format("(%d)", count));
			}
			tvCreater.setVisibility(View.GONE);
			if (group.isCreatedBySelf()) {
				tvCreater.setVisibility(View.VISIBLE);
			}

			if (count > 1) {
				ImageWorkFactory.getCircleFetcher().loadImage(group.avatarUrl,
						ivAvatar, R.drawable.group_defalut_icon);
			} else {
				ivAvatar.setImageResource(R.drawable.group_defalut_icon);

			}
		}

		/**
		 * Clears only the selected state; the checked state is set separately by refreshView.
		 */
		void reset() {
			icon.setSelected(false);
		}

		public void recycleView() {
			ivAvatar.setImageBitmap(null);
		}
	}

	/**
	 * Filterable adapter that also owns the selection; selected keeps groups in the order they
	 * were picked, and that order becomes the order of the ids sent.
	 */
	private final class FowardGroupAdapter extends BaseListFilterAdapter<IMGroup> {

		private final ArrayList<IMGroup> selected = new ArrayList<IMGroup>();

		public FowardGroupAdapter(Handler handler, AbsListView listView,
				List<IMGroup> data) {
			super(handler, listView, data);
		}

		/**
		 * Adds the group if it is absent and removes it if present, comparing with the contains
		 * and remove checks of ArrayList.
		 */
		public void clickGroup(IMGroup group) {
			if (!selected.contains(group)) {
				selected.add(group);
			} else {
				selected.remove(group);
			}
		}

		public void refreshView(IMGroup group, ChildHolder holder) {
			holder.fill(group);
			if (selected.contains(group)) {
				holder.icon.setChecked(true);
			} else {
				holder.icon.setChecked(false);
			}
		}

		/**
		 * A null or empty key matches every group; otherwise this is a case-sensitive substring
		 * test, so the key "ab" matches "Crab team" but not "AB team".
		 */
		@Override
		protected boolean isItemMatched(IMGroup item, String key) {
			return StringUtil.isNullOrEmpty(key) ? true : item.groupName
					.contains(key);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildHolder holder;
			// A row is inflated and given a holder only when no view is offered for reuse; reused
			// rows bring their holder in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mulit_select_groups,
						null);
				holder = new ChildHolder(convertView);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			refreshView(getItem(position), holder);
			return convertView;
		}

		@Override
		protected void recycleView(View view) {
			Object obj = view.getTag();
			if (obj instanceof ChildHolder) {
				((ChildHolder) obj).recycleView();
			}
		}
	}
}
