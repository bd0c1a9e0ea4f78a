/*
 * Shows the signed-in user's orders as a paged list. The base list fragment calls loadNormal and
 * loadMore, and the results come back through one OrderListCallback. For users whose vipType is 2,
 * a header with two tab layouts picks the server type (1 or 2) to request. Other users always
 * request type 2, and for them the header stays hidden. The callback keeps each tab's orders in
 * its own cache, so switching tabs can show them again without a request, and it disables both
 * tabs while a request is running. OrderHolder binds each row, and ActionBtnClickedHelper runs the
 * row buttons' actions, chosen by the integer tags those buttons carry.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.pickerview.OptionsPopupWindow;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.afrag.FragBaseList;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OrderListFragment extends
		FragBaseList<String, Order, ListView> {
	/**
	 * Created in adapterToDisplay. The callback calls notifyDataSetChanged on it after each page,
	 * and on tab clicks it clears it and refills it from a cache.
	 */
	private OrderListAdapter orderListAdapter;
	/**
	 * Re-read from AppPreference's user id in onCreateView and on every onResume, so the vipType
	 * branches in loadNormal and loadMore follow the latest stored profile.
	 */
	IMUserDetail userDetail;
	/**
	 * The vipType seen at the last load. onResume compares it with the fresh profile to decide on
	 * a reload, and onSuccess overwrites it once it has adjusted the header.
	 */
	private int viptype;
	/**
	 * Request code for the detail and comment screens. A result with this code makes
	 * onActivityResult pull down to refresh.
	 */
	private static final int REQUEST_CODE = 0;
	/**
	 * Static, so every instance shares it. When true, the next click that changes the selected tab
	 * forces a pull-down refresh and resets it to false.
	 */
	public static boolean ifneedpull=false;
	/**
	 * True while the first page is loading and false for later pages. onSuccess uses it to decide
	 * whether to clear the tab cache and whether to replace content.data.
	 */
	boolean isFirst=true;

	/**
	 * One callback serves every request. The header views and both caches live in it, so they
	 * survive reloads of the list.
	 */
	private OrderListCallback orderListCallback = new OrderListCallback();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internalView.setDivider(null);
		internalView.setVerticalScrollBarEnabled(false);
		pullProxy.setBackGroudColor(Color.parseColor("#f6f5f5"));
		setEmptyText("暂无订单哦");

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
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// viptype is captured here once. Later, onResume compares against this snapshot, not
		// against each resume's value.
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(),
				AppPreference.getInstance().getUserID());
		viptype = userDetail.vipType;
		return v;
	}

	public void onResume() {
		super.onResume();
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(),
				AppPreference.getInstance().getUserID());
		if (FlagUtils.ifreloadorder){
			// The flag is reset before refreshing, so the reload happens once per request. It can
			// combine with the vipType check below, giving two refreshes in one resume.
			FlagUtils.ifreloadorder = false;
			pullToRefresh();
		}

		// onSuccess updates viptype and calls reload when it sees the change. A type change is
		// therefore handled by the next successful load as well.
		if (viptype != userDetail.vipType) {//if the identity changed between user and pro,then reload
			pullToRefresh();
		}
	}

	public void reload() {
		pullToRefresh();
	}

	@Override
	public void loadNormal() {
		// Both tabs are disabled until onSuccess or onFailure turns them back on. This stops a tab
		// switch from changing getCurrentType while a page is in flight, since that would send the
		// result into the wrong cache.
		if (orderListCallback.order_item_header_imuser_layout != null) {
			orderListCallback.order_item_header_imuser_layout.setEnabled(false);
		}
		if (orderListCallback.order_item_header_impro_layout != null) {
			orderListCallback.order_item_header_impro_layout.setEnabled(false);
		}
		// Marks a first-page load, so onSuccess clears the cache of the tab being loaded before
		// filling it.
		isFirst = true;
		if (userDetail.vipType != 2){
			// Pages are 20 orders, and "0" is passed as the starting id of the first page.
			ZHBlogEngineFactory.getActivityApi().getMyOrders(2, 20, "0",
					orderListCallback);//if the userDetail is not a Professional,then set the type 2

		}
		else {
			ZHBlogEngineFactory.getActivityApi().getMyOrders(getCurrentType(),
					20, "0", orderListCallback);//1 means unfinished list,2 means finished list.
		}

	}

	/**
	 * Returns 2 only when the imuser tab exists and is selected, and 1 otherwise. Before the
	 * header is inflated on the first success, this is always 1, so a vipType 2 user's first
	 * request asks for type 1.
	 */
	private int getCurrentType() {
		return orderListCallback.order_item_header_imuser_layout != null
				&& orderListCallback.order_item_header_imuser_layout
						.isSelected() ? 2 : 1;
	}

	@Override
	public void loadMore(String maxId) {
		// Later pages append to the current tab's cache instead of replacing it.
		isFirst = false;
		if (orderListCallback.order_item_header_imuser_layout != null) {
			orderListCallback.order_item_header_imuser_layout.setEnabled(false);
		}
		if (orderListCallback.order_item_header_impro_layout != null) {
			orderListCallback.order_item_header_impro_layout.setEnabled(false);
		}
		if (userDetail.vipType != 2){
			// The maxId comes from the base list, so paging continues from the last order it
			// holds.
			ZHBlogEngineFactory.getActivityApi().getMyOrders(2, 20, maxId, orderListCallback);

		}
		else {
			ZHBlogEngineFactory.getActivityApi().getMyOrders(getCurrentType(),
					20, maxId, orderListCallback);
		}
	}

	@Override
	protected BaseListAdapter<Order> adapterToDisplay(AbsListView view) {
		// The adapter uses the base fragment's handler and list view. The field is kept so the
		// callback can refresh and refill it.
		orderListAdapter = new OrderListAdapter(handler, view);
		return orderListAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every screen opened from this list uses REQUEST_CODE, so any of them returning causes a
		// pull-down refresh.
		if (requestCode == REQUEST_CODE) {
			pullProxy.pullDownToRefresh();
		}
	}

	/**
	 * One row layout serves every order. The row's views are looked up once per inflated view and
	 * cached in an OrderHolder on the view's tag.
	 */
	public class OrderListAdapter extends
			BaseListAdapter<Order> {

		public OrderListAdapter(Handler handler, AbsListView view) {
			super(handler, view);
		}

		@Override
		protected void recycleView(View rowView) {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row is inflated only when there is no recycled view. A recycled view already
			// carries its holder, so the tag cast below always finds one.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.order_list_item_v2,
						null);
				OrderHolder holder = new OrderHolder(convertView);
				convertView.setTag(holder);
			}

			OrderHolder holder = (OrderHolder) convertView.getTag();
			Order order = getItem(position);
			holder.fill(order);
			return convertView;
		}

		/**
		 * Holds one row's views and is also the click listener for the row and its action buttons.
		 * The order field is replaced on every fill, so a recycled row always acts on the order it
		 * currently shows.
		 */
		private class OrderHolder implements View.OnClickListener {

			private Order order;
			private CircleImageView professor_item_avator;
			private TextView order_item_name;
			private TextView order_item_request;
			private TextView order_item_time;
			private LinearLayout order_item_pay_btn_layout;
			private LinearLayout ll_order_user;
			private LinearLayout ll_order_pro;
			private TextView order_item_pay_status;
			private TextView tv_orderagain;
			private TextView tv_comment;
			private TextView tv_startorder;
			private TextView tv_orderdelay;

			public OrderHolder(View convertView) {
				professor_item_avator = (CircleImageView) convertView
						.findViewById(R.id.professor_item_avator);
				order_item_time = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				order_item_request = (TextView) convertView
						.findViewById(R.id.tv_order_request);
				order_item_name = (TextView) convertView
						.findViewById(R.id.tv_order_name);
				order_item_pay_btn_layout = (LinearLayout) convertView
						.findViewById(R.id.order_item_pay_btn_layout);
				ll_order_user = (LinearLayout) convertView
						.findViewById(R.id.ll_orderlist_user);
				ll_order_pro = (LinearLayout) convertView
						.findViewById(R.id.ll_orderlist_pro);
				order_item_pay_status = (TextView) convertView
						.findViewById(R.id.order_item_pay_status);
				tv_orderagain = (TextView) convertView
						.findViewById(R.id.tv_orderlist_orderagain);
				tv_comment = (TextView) convertView
						.findViewById(R.id.tv_orderlist_comment);
				tv_startorder = (TextView) convertView
						.findViewById(R.id.tv_orderlist_startorder);
				tv_orderdelay = (TextView) convertView
						.findViewById(R.id.tv_orderlist_orderdelay);
				// The row itself has no Integer tag. onClick therefore reaches its default branch
				// for it and opens the order detail.
				convertView.setOnClickListener(this);
			}

			public void fill(Order order) {
				this.order = order;
				long userId = AppPreference.getInstance().getUserID();
				// Shows the other party of the order. When the current user is not the order's
				// tuid, the expert is shown; otherwise the ordering user is shown.
				if (userId != order.tuid) {
					if (order.expert != null) {
						order_item_name.setText(order.expert.name);
						// loadImage gets only the view and a default drawable, so the avatar URL
						// is set as the view's tag first.
						professor_item_avator.setTag(order.expert.avatar_url);
						ImageLoader.loadImage(professor_item_avator,
								R.drawable.defaultavatar100);
					} else {
						// Clears the name so a recycled row does not keep the previous order's
						// name when the person object is null.
						order_item_name.setText("");
					}

				} else {
					if (order.user != null) {
						order_item_name.setText(order.user.name);
						professor_item_avator.setTag(order.user.avatar_url);
						ImageLoader.loadImage(professor_item_avator,
								R.drawable.defaultavatar100);
					} else {
						order_item_name.setText("");
					}
				}
				// The order content is put inside HTML markup, so any tags in it are also parsed
				// by Html.fromHtml.
				order_item_request.setText(Html.fromHtml("<font color=#000000>[用户需求] </font><font color=#666666>"
						+ order.content + "</font>"));
				// An all-zero timestamp is compared literally and gets the fixed label. Otherwise
				// timer_time must be non-null and at least 16 characters long, in the form
				// yyyy-MM-dd HH:mm:ss.
				if (order.timer_time.equals("0000-00-00 00:00:00")) {
					order_item_time
							.setText(Html
									.fromHtml("<font color=#000000>约谈时间：  </font> <font color=#f49314>等待接单确认</font>"));
				} else {
					String time = order.timer_time;
					// The substrings pick out the MM, dd and HH:mm parts of yyyy-MM-dd HH:mm:ss
					// and join them with the month and day suffixes, so the year and seconds are
					// dropped.
					String time_com = time.substring(5, 7) + "月"
							+ time.substring(8, 10) + "日 "
							+ time.substring(11, 16);
					order_item_time
							.setText(Html
									.fromHtml("<font color=#000000>约谈时间：  </font> <font color=#f49314>"
											+ time_com + "</font>"));
				}
				// A status that matches no case leaves the label empty, so a recycled row does not
				// show a stale status.
				String status_now = "";
				switch (order.status) {
				case 1101:
					status_now = "等待专家接单";
					break;
				case 2101:
					status_now = "等待通话";
					break;
				case 3001:
					status_now = "订单完成，未评价";
					break;
				case 4201:
					status_now = "订单完成，未评价";
					break;
				case 5001:
					status_now = "订单完成，已评价";
					break;
				case 5101:
					status_now = "专家未接单，已过期";
					break;
				}
				order_item_pay_status.setText(status_now);

				// The pro panel is shown only for status 1101, and only when the current user is
				// the order's tuid.
				if(order.status == 1101 && userId == order.tuid){
					ll_order_pro.setVisibility(View.VISIBLE);
				}else{
					ll_order_pro.setVisibility(View.GONE);
				}

				// The user panel covers statuses 3001, 4201 and 5001 for the party who is not
				// tuid. Within it, the comment button is hidden only for 5001.
				if ((order.status == 3001 || order.status == 4201 || order.status == 5001)
						&& userId != order.tuid) {
					ll_order_user.setVisibility(View.VISIBLE);//finished order and user
					// is not the
					// professional
					if(order. status == 5001){
						tv_comment.setVisibility(View.GONE);
					}else{
						tv_comment.setVisibility(View.VISIBLE);
					}
				}else{
					ll_order_user.setVisibility(View.GONE);
				}
				// These tags are the codes onActionBtnClicked switches on: 2 takes the order now,
				// 3 opens the delay time picker, 4 opens the comment screen and 5 opens the
				// expert's detail.
				tv_startorder.setTag(2);
				tv_orderdelay.setTag(3);
				tv_comment.setTag(4);
				tv_orderagain.setTag(5);
				tv_startorder.setOnClickListener(this);
				tv_orderdelay.setOnClickListener(this);
				tv_comment.setOnClickListener(this);
				tv_orderagain.setOnClickListener(this);
			}

			/**
			 * Rebuilds the button row from next_action. Each button is tagged with its type_id,
			 * gets an equal weight of 1 and a 10dp right margin. The row is hidden when no button
			 * was added, including when next_action or its button list is null.
			 */
			private void adjustNextAction(TextView order_item_pay_status,
					LinearLayout order_item_pay_btn_layout, Order.NextAction next_action) {
				// Old buttons are removed first, because recycled rows would otherwise pile up
				// buttons from earlier orders.
				order_item_pay_btn_layout.removeAllViews();
				if (next_action != null && next_action.button != null) {
					int _10dp = UIUtils.dipToPx(getActivity(), 10);
					for (Order.Text text : next_action.button) {
						TextView order_item_pay_btn = (TextView) View
								.inflate(getActivity(),
										R.layout.order_item_pay_btn, null);
						order_item_pay_btn.setText(text.content);
						order_item_pay_btn.setTag(text.type_id);
						order_item_pay_btn.setOnClickListener(this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1);
						lp.setMargins(0, 0, _10dp, 0);
						order_item_pay_btn_layout.addView(order_item_pay_btn, lp);//add button
					}
				}
				order_item_pay_btn_layout
						.setVisibility(order_item_pay_btn_layout
								.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onClick(View v) {
				// Every action button goes to a new ActionBtnClickedHelper, which reads the
				// button's tag. Building the helper also builds its time lists from the clock at
				// click time. Any other view opens the detail screen.
				switch (v.getId()) {
				case R.id.order_item_pay_btn:
					new ActionBtnClickedHelper(getActivity(), order, v)
							.onActionBtnClicked(v);
					break;

				case R.id.tv_orderlist_comment:
					new ActionBtnClickedHelper(getActivity(), order, v)
							.onActionBtnClicked(v);
					break;
				case R.id.tv_orderlist_orderagain:
					new ActionBtnClickedHelper(getActivity(), order, v)
							.onActionBtnClicked(v);
					break;
				case R.id.tv_orderlist_startorder:
					new ActionBtnClickedHelper(getActivity(), order, v)
							.onActionBtnClicked(v);
					break;
				case R.id.tv_orderlist_orderdelay:
					new ActionBtnClickedHelper(getActivity(), order, v)
							.onActionBtnClicked(v);
					break;
				default:
					Intent intent = new Intent(getActivity(),
							OrderDetailActivity.class);
					intent.putExtra("INTENT_KEY_FOR_ORDER", order);
					// The screen is started from the host activity with REQUEST_CODE.
					getActivity().startActivityForResult(intent, REQUEST_CODE);
					break;
				}
			}

			/**
			 * Colours the span from the yuan sign to the end of the text. For price 35 the text is
			 * the fee prefix plus "¥35", and only "¥35" turns orange.
			 */
			private void adjustPriceText(TextView order_item_price, int price) {
				String toBeSpannedStr = "\u00a5" + price;
				String wholeStr = "费用：" + toBeSpannedStr;
				SpannableString ss = new SpannableString(wholeStr);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f49b00")),
						wholeStr.indexOf(toBeSpannedStr), wholeStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				order_item_price.setText(ss);
			}
		}
	}

	/**
	 * Receives every page result and keeps the two per-tab caches. It also builds and owns the tab
	 * header and handles clicks on both tab layouts.
	 */
	public final class OrderListCallback extends
			TaskCallback<ZHPageData<String, Order>, Failture, Object> implements
			View.OnClickListener {

		/**
		 * Filled while the impro tab is selected, which is whenever getCurrentType returns 1. For
		 * users whose vipType is not 2, the impro tab stays selected, so their type 2 orders also
		 * land here.
		 */
		ArrayList<Order> imProList = new ArrayList<Order>();
		ArrayList<Order> imUserList = new ArrayList<Order>();
		/**
		 * Two pairs of order versions are read from AppPreference keys 1 and 3 for the impro tab,
		 * and keys 2 and 4 for the imuser tab. Clicking a tab writes its version to the header
		 * key.
		 */
		private long orderVersion1;
		private long orderVersion1Header;
		private long orderVersion2;
		private long orderVersion2Header;
		private View order_list_item_header;
		private View order_item_header_impro_layout;
		private View order_item_header_imuser_layout;
		private View order_item_header_unfinished_dot;
		private View order_item_header_finished_dot;
		/**
		 * False until the imuser tab is first chosen. That first visit pulls fresh data, and later
		 * visits show the cache.
		 */
		boolean isFinishedListEverRefreshed;

		@Override
		public void onSuccess(ZHPageData<String, Order> content) {
			// Results that arrive after the fragment is detached are dropped. The tabs then stay
			// disabled until the next load.
			if (OrderListFragment.this.isAdded()) {
				// Later pages keep the cache. A first page clears imProList for users whose
				// vipType is not 2, and otherwise clears the cache of the selected tab.
				if(!isFirst){
					// a further page is added to the cached orders of its tab
				}else if(userDetail.vipType != 2){
					imProList.clear();
				}else{
					if(getCurrentType() == 1){
						imProList.clear();
					}else{
						imUserList.clear();
					}
				}
				for (Order order : content.data) {
					// Each order goes to the cache of the tab selected when the result arrives.
					// This matches the requested type only because the tabs were disabled during
					// the request.
					switch (getCurrentType()) {
					case 1:
						imProList.add(order);
						break;
					case 2:
						imUserList.add(order);
						break;
					}
				}
				// The header is built once, on the first success, with the impro tab selected. It
				// is visible only when vipType is 2 and is added to the list only on this pass.
				if (order_list_item_header == null) {
					order_list_item_header = View.inflate(getActivity(),
							R.layout.order_list_item_header, null);
					order_item_header_impro_layout = order_list_item_header
							.findViewById(R.id.order_item_header_impro_layout);
					order_item_header_imuser_layout = order_list_item_header
							.findViewById(R.id.order_item_header_imuser_layout);
					if (userDetail.vipType != 2){
						order_item_header_impro_layout.setSelected(true);
						order_item_header_imuser_layout.setSelected(false);
						order_list_item_header.setVisibility(View.GONE);
					}else{
						order_item_header_impro_layout.setSelected(true);
						order_item_header_imuser_layout.setSelected(false);
						order_list_item_header.setVisibility(View.VISIBLE);
					}

					order_item_header_impro_layout.setOnClickListener(this);
					order_item_header_imuser_layout.setOnClickListener(this);
					// red dot for unfinished order
					orderVersion1 = AppPreference.getInstance().getOrderVersion(
							1);
					orderVersion1Header = AppPreference.getInstance()
							.getOrderVersion(3);
					order_item_header_unfinished_dot = order_item_header_impro_layout
							.findViewById(R.id.order_item_header_unfinished_dot);
					if (orderVersion1Header != orderVersion1) {
						order_item_header_unfinished_dot
								.setVisibility(View.GONE);
					} else {
						order_item_header_unfinished_dot
								.setVisibility(View.GONE);
					}
					// red dot for finished order
					orderVersion2 = AppPreference.getInstance().getOrderVersion(
							2);
					orderVersion2Header = AppPreference.getInstance()
							.getOrderVersion(4);
					order_item_header_finished_dot = order_item_header_imuser_layout
							.findViewById(R.id.order_item_header_finished_dot);
					if (orderVersion2Header != orderVersion2) {
						order_item_header_finished_dot.setVisibility(View.GONE);
					} else {
						order_item_header_finished_dot
								.setVisibility(View.GONE);
					}

					addHeaderView(order_list_item_header);
				}
				// A first page handed to the base list is replaced with the list of the selected tab,
				// so only that tab's orders are shown.
				if (isFirst) content.data = order_item_header_impro_layout.isSelected() ? imProList
						: imUserList;
				// The base list is given the full cache on a first page, or just the new page
				// otherwise. Then the adapter is told to redraw.
				onLoadSucessfully(content);
				orderListAdapter.notifyDataSetChanged();
				// A one-shot flag set elsewhere. It moves the view to the imuser tab and
				// refreshes, but only if that tab is not already selected.
				if(FlagUtils.iftoimuser){
					FlagUtils.iftoimuser = false;
					if (!order_item_header_imuser_layout.isSelected()) {
						order_item_header_imuser_layout.setSelected(true);
						order_item_header_impro_layout.setSelected(false);
						pullToRefresh();
					}
				}
				// Tabs are enabled again after each result, so the user can switch once the page
				// has been applied.
				if (orderListCallback.order_item_header_imuser_layout != null) {
					orderListCallback.order_item_header_imuser_layout
							.setEnabled(true);
				}
				if (orderListCallback.order_item_header_impro_layout != null) {
					orderListCallback.order_item_header_impro_layout
							.setEnabled(true);
				}
				if(order_list_item_header != null){
					// When the type has changed since the last load, the snapshot is updated
					// first. This makes the reload below pass this check the next time instead of
					// looping. The tab is then reset to impro and the header is shown only for
					// vipType 2.
					if(viptype != userDetail.vipType){
						viptype = userDetail.vipType;
						if (userDetail.vipType != 2){
							order_item_header_impro_layout.setSelected(true);
							order_item_header_imuser_layout.setSelected(false);
							order_list_item_header.setVisibility(View.GONE);
						}
						else{
							order_item_header_impro_layout.setSelected(true);
							order_item_header_imuser_layout.setSelected(false);
							order_list_item_header.setVisibility(View.VISIBLE);
						}
						reload();
					}
				}
			}
		}

		@Override
		public void onFailure(Failture failture) {
			// The base list reports the failure. The caches are untouched, so switching tabs still
			// shows earlier data.
			onLoadFailed(failture);
			if (orderListCallback.order_item_header_imuser_layout != null) {
				orderListCallback.order_item_header_imuser_layout
						.setEnabled(true);
			}
			if (orderListCallback.order_item_header_impro_layout != null) {
				orderListCallback.order_item_header_impro_layout
						.setEnabled(true);
			}
		}

		@Override
		public void onClick(View v) {
			// Selecting a tab swaps the adapter contents from the matching cache without a
			// request, unless a refresh is forced. Clicking the tab that is already selected only
			// clears its dot state.
			switch (v.getId()) {
			case R.id.order_item_header_impro_layout:
				if (!order_item_header_impro_layout.isSelected()) {
					order_item_header_impro_layout.setSelected(true);
					order_item_header_imuser_layout.setSelected(false);
					orderListAdapter.clearItems();
					orderListAdapter.add(imProList);
					if(ifneedpull){
						ifneedpull = false;
						pullProxy.pullDownToRefresh();
					}
				}
				// remove red dot for unfinished order
				if (orderVersion1 != 0
						&& orderVersion1Header != orderVersion1) {
					orderVersion1Header = orderVersion1;
					AppPreference.getInstance().setOrderVersion(orderVersion1,
							3);
				}
				order_item_header_unfinished_dot.setVisibility(View.GONE);
				break;
			case R.id.order_item_header_imuser_layout:
				if (!order_item_header_imuser_layout.isSelected()) {
					order_item_header_imuser_layout.setSelected(true);
					order_item_header_impro_layout.setSelected(false);
					orderListAdapter.clearItems();
					// On the first visit the list is left empty and a pull refreshes it. If
					// ifneedpull is also set, a second pull follows.
					if (!isFinishedListEverRefreshed) {
						pullProxy.pullDownToRefresh();
						isFinishedListEverRefreshed = true;
					} else {
						orderListAdapter.add(imUserList);
					}
					if(ifneedpull){
						ifneedpull = false;
						pullProxy.pullDownToRefresh();
					}
				}

				// remove red dot for finished order
				if (orderVersion2 != 0
						&& orderVersion2Header != orderVersion2) {
					orderVersion2Header = orderVersion2;
					AppPreference.getInstance().setOrderVersion(orderVersion2,
							4);
				}
				order_item_header_finished_dot.setVisibility(View.GONE);
				break;
			}
		}

	}

	/**
	 * Static, and created fresh for each button click with the activity, order and clicked view.
	 * The constructor builds the day, hour and minute lists for the delay picker.
	 * onActionBtnClicked then picks the action from the view's Integer tag.
	 */
	public static class ActionBtnClickedHelper implements View.OnClickListener,
			NumberPicker.OnValueChangeListener {

		private Activity mActivity;
		private Order order;
		/**
		 * Set to 1 on ACTION_DOWN and decremented on ACTION_UP, so detectClickEvent reports a tap
		 * only for an up that follows a down.
		 */
		private int touchTrack;
		private View view;
		private PopupWindow datePickerPopup;
		/**
		 * Picker indexes recorded by onValueChange and read by the confirm click. day starts at 0
		 * (today), and hour and minute start at the values from getHours and getMinutes.
		 */
		private int day;
		private Integer minute;
		private Integer hour;
		/**
		 * list_day holds the two display labels. list_day_select holds the matching dates as
		 * year-month-day without zero padding, at the same index.
		 */
		private ArrayList<String> list_day;
		/**
		 * Indexed by day first, then hour. list_hour_select holds the same hours as plain numbers
		 * for building the time string.
		 */
		private ArrayList<ArrayList<String>> list_hour;
		/**
		 * Indexed by day, then hour position, then 10-minute slot, matching the three option
		 * levels of OptionsPopupWindow.
		 */
		private ArrayList<ArrayList<ArrayList<String>>> list_minute;
		private static final int DIALOG_ID_FOR_TAKE_ORDER = 0;
		private ArrayList<String> list_day_select;
		private ArrayList<ArrayList<String>> list_hour_select;

		public ActionBtnClickedHelper(Activity mActivity, Order order, View v) {
			this.mActivity = mActivity;
			this.order = order;
			this.view = v;
			initTime();
		}

		/**
		 * Builds a window that runs from about the current hour today to the same hour tomorrow,
		 * in 10-minute slots. At 14:37, today's hours are 14 to 23 with only 40 and 50 in hour 14,
		 * and tomorrow's hours are 0 to 14 with all six slots.
		 */
		private void initTime() {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			list_day = new ArrayList<String>();
			list_day_select = new ArrayList<String>();
			list_hour = new ArrayList<ArrayList<String>>();
			list_hour_select = new ArrayList<ArrayList<String>>();
			list_minute = new ArrayList<ArrayList<ArrayList<String>>>();

			ArrayList<String> minute_item = new ArrayList<String>();
			minute_item.add("00");
			minute_item.add("10");
			minute_item.add("20");
			minute_item.add("30");
			minute_item.add("40");
			minute_item.add("50");

			list_day.add("今天");
			list_day.add("明天");
			// Month is 1-based here and none of the parts are zero-padded.
			list_day_select.add(year + "-" + month + "-" + day);
			list_day_select.add(getTomorrowStr());

			ArrayList<String> hour_item1 = new ArrayList<String>();
			ArrayList<String> hour_item2 = new ArrayList<String>();
			ArrayList<String> hour_item1_s = new ArrayList<String>();
			ArrayList<String> hour_item2_s = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				// When fewer than 10 minutes remain in the hour (minute 50 or later), the current
				// hour is left out. At 14:55, today starts at 15, and case 5 below gives that hour
				// all six slots.
				if (minute + 10 >= 60 && i == hour) {
					continue;
				}
				hour_item1.add(i + "点");
				hour_item1_s.add(i + "");
			}
			// Tomorrow's hours include the current hour itself.
			for (int i = 0; i <= hour; i++) {
				hour_item2.add(i + "点");
				hour_item2_s.add(i + "");
			}
			list_hour.add(hour_item1);
			list_hour.add(hour_item2);
			list_hour_select.add(hour_item1_s);
			list_hour_select.add(hour_item2_s);

			ArrayList<ArrayList<String>> minute_per1 = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<String>> minute_per2 = new ArrayList<ArrayList<String>>();
			for (int i = 0; i < hour_item1.size(); i++) {
				if (i == 0) {
					// Integer division picks the current 10-minute slot, and only later slots are
					// offered. At minute 37, cc is 3, so 40 and 50 remain.
					int cc = minute / 10;
					ArrayList<String> minute_item_first = new ArrayList<String>();
					switch (cc) {
					case 0:
						minute_item_first.add("10");
						minute_item_first.add("20");
						minute_item_first.add("30");
						minute_item_first.add("40");
						minute_item_first.add("50");
						break;
					case 1:
						minute_item_first.add("20");
						minute_item_first.add("30");
						minute_item_first.add("40");
						minute_item_first.add("50");
						break;
					case 2:
						minute_item_first.add("30");
						minute_item_first.add("40");
						minute_item_first.add("50");
						break;
					case 3:
						minute_item_first.add("40");
						minute_item_first.add("50");
						break;
					case 4:
						minute_item_first.add("50");
						break;
					case 5:
						// the current hour was skipped, so the first hour offers every minute
						minute_item_first.addAll(minute_item);
						break;
					}
					minute_per1.add(minute_item_first);
				} else {
					// Every full hour shares the same minute_item list object.
					minute_per1.add(minute_item);
				}
			}
			for (int i = 0; i < hour_item2.size(); i++) {
				minute_per2.add(minute_item);
			}
			list_minute.add(minute_per1);
			list_minute.add(minute_per2);
		}

		public void onActionBtnClicked(View v) {
			// Views whose tag is not an Integer are ignored.
			if (!(v.getTag() instanceof Integer)) {
				return;
			}

			switch ((Integer) v.getTag()) {
			case 6:
				startOrder(order.id);
				break;
			case 2:// take order
				takeOrder(null);
				break;
			case 3:// order delay
				OptionsPopupWindow win_delay = new OptionsPopupWindow(v.getContext());
				// Each day has its own hour list and each hour its own minute list, so the
				// picker's later columns depend on the earlier choices.
				win_delay.setPicker(list_day, list_hour, list_minute, true);
				win_delay.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				win_delay.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// The three indexes are read from the parallel lists. Today, hour 14, slot
						// 40 gives today's date, then "14:40:00". Hours are not zero-padded.
						String time = list_day_select.get(options1) + " "
								+ list_hour_select.get(options1).get(option2)
								+ ":"
								+ list_minute.get(options1).get(option2)
										.get(options3) + ":00";
						takeOrder(time);
					}

				});
				break;
			case 4:
				// Opens the comment screen from the activity with REQUEST_CODE, so the list
				// refreshes when it returns.
				Intent intent = new Intent(mActivity,
						ToCommentOrderActivity.class);
				intent.putExtra("INTENT_KEY_FOR_ORDER", order);
				mActivity.startActivityForResult(intent, REQUEST_CODE);
				break;
			case 5:
				// Builds a Professor from the order's expert and skill. order.expert must be
				// non-null here, because its user_id is read directly.
				Professor professor = new Professor();
				professor.skill_id = order.skill_id;
				professor.id = order.expert.user_id;
				professor.skill = order.skill;
				professor.user = order.expert;
				Intent i = new Intent(v.getContext(),
						ProfessorDetailActivity.class);
				i.putExtra("INTENT_KEY_FOR_PROFESSOR", professor);
				v.getContext().startActivity(i);
				break;
			default:
				break;
			}
		}

		/**
		 * Code 6. Asks the server to start the call, then opens the order detail under
		 * REQUEST_CODE.
		 */
		private void startOrder(String id) {
			// The dialog shown by id here is removed by id on both success and failure.
			mActivity.showDialog(DIALOG_ID_FOR_TAKE_ORDER);
			ZHBlogEngineFactory.getActivityApi().toStartOrder(
					order.id,
					new TaskCallback<Object, Failture, Object>() {

						@Override
						public void onSuccess(Object content) {
							mActivity.removeDialog(DIALOG_ID_FOR_TAKE_ORDER);
							Intent intent = new Intent(mActivity,
									OrderDetailActivity.class);
							intent.putExtra("INTENT_KEY_FOR_ORDER", order);
							mActivity.startActivityForResult(intent,
									REQUEST_CODE);
							Toast.makeText(mActivity, "发起通话成功，请耐心等待服务电话", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(Failture failture) {
							mActivity.removeDialog(DIALOG_ID_FOR_TAKE_ORDER);
							Toast.makeText(mActivity, "接单失败，请联系客服", Toast.LENGTH_SHORT).show();
						}
					});
		}

		/**
		 * Dismisses the popup on a tap on its content. Returning false lets the touch continue to
		 * the child views.
		 */
		private void initPopupWindow(final PopupWindow popupWindow) {
			popupWindow.getContentView().setOnTouchListener(
					new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (detectClickEvent(event)) {
								popupWindow.dismiss();
							}
							return false;
						}
					});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					MLog.d("devlog", "onDismiss(): ");
				}
			});
		}

		/**
		 * A move in between does not cancel the tap. A second ACTION_UP without a new ACTION_DOWN
		 * makes touchTrack negative and returns false.
		 */
		protected boolean detectClickEvent(MotionEvent event) {
			boolean ret = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchTrack = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				if (--touchTrack == 0) {
					ret = true;
				}
				break;
			default:
				break;
			}
			return ret;
		}

		/**
		 * The day picker starts on today and the hour picker on the current hour. The minute
		 * picker starts at the index from getMinutes, and the confirm button is wired to this
		 * helper.
		 */
		private void adjustDatePicker(View popupContentView) {
			NumberPicker order_date_picker_day = (NumberPicker) popupContentView
					.findViewById(R.id.order_date_picker_day);
			String[] days = new String[] { "    今天    ", getTomorrowStr() };
			day = 0;
			setNumberPicker(order_date_picker_day, days, 0);

			NumberPicker order_date_picker_hour = (NumberPicker) popupContentView
					.findViewById(R.id.order_date_picker_hour);
			Pair<String[], Integer> hours = getHours();
			hour = hours.second;
			setNumberPicker(order_date_picker_hour, hours.first, hours.second);

			NumberPicker order_date_picker_minute = (NumberPicker) popupContentView
					.findViewById(R.id.order_date_picker_minute);
			Pair<String[], Integer> minutes = getMinutes();
			minute = minutes.second;
			setNumberPicker(order_date_picker_minute, minutes.first,
					minutes.second);

			popupContentView.findViewById(R.id.order_date_picker_confirm)
					.setOnClickListener(this);
		}

		/**
		 * Builds seven labels: 0, 10, 20, 30, 40, 50, then 59. The starting index is the current
		 * 10-minute slot plus one, so minute 37 gives index 4 ("40") and minute 55 gives index 6
		 * ("59").
		 */
		private Pair<String[], Integer> getMinutes() {
			int currentDivider = 10, gap = currentDivider;
			int length = 60 / gap + 1;
			int lastMin = 59;
			String[] ret = new String[length];
			for (int i = 0; i < ret.length; i++) {
				if (i == ret.length - 1) {
					ret[i] = String.valueOf(lastMin);
				} else {
					ret[i] = String.valueOf(i * gap);
				}
			}

			int minute = Calendar.getInstance().get(Calendar.MINUTE)
					/ currentDivider + 1;
			return new Pair<String[], Integer>(ret, minute);
		}

		/**
		 * Labels 0 to 23, with the index set to the current hour of day.
		 */
		private Pair<String[], Integer> getHours() {
			String[] ret = new String[24];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = String.valueOf(i);
			}

			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			return new Pair<String[], Integer>(ret, hour);
		}

		private String getTomorrowStr() {
			Calendar c = Calendar.getInstance();
			// Calendar rolls over month and year ends. MONTH is 0-based, hence the +1, and the
			// parts are not zero-padded.
			c.add(Calendar.DAY_OF_MONTH, +1);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return year + "-" + (month + 1) + "-" + day;
		}

		/**
		 * The max value is set before the value so that setValue is not clamped to an older range.
		 * The displayed values must have exactly max - min + 1 entries.
		 */
		private void setNumberPicker(NumberPicker mNumberPicker,
				String[] displayedValues, int value) {
			mNumberPicker.setOnValueChangedListener(this);
			mNumberPicker.setMaxValue(displayedValues.length - 1);
			mNumberPicker.setMinValue(0);
			mNumberPicker.setValue(value);
			mNumberPicker.setDisplayedValues(displayedValues);
		}

		/**
		 * With a null time, the order is taken at the current time; otherwise the picked time
		 * string is sent. The loading dialog is hidden in both callbacks, and success also opens
		 * the order detail with REQUEST_CODE.
		 */
		private void takeOrder(String timerStr) {
			LoadingDialogUtils.showLoadingDialog(mActivity,"正在接单...",true);
			ZHBlogEngineFactory
					.getActivityApi()
					.toTakeOrder(
							order.id,
							timerStr == null ? getCurrentTimeStr() : timerStr,
							new TaskCallback<Object, Failture, Object>() {

								@Override
								public void onSuccess(Object content) {
									mActivity
											.removeDialog(DIALOG_ID_FOR_TAKE_ORDER);
									Intent intent = new Intent(mActivity,
											OrderDetailActivity.class);
									intent.putExtra("INTENT_KEY_FOR_ORDER",
											order);
									mActivity.startActivityForResult(intent,
											REQUEST_CODE);
									LoadingDialogUtils.hideLoadingDialog();
									Toast.makeText(mActivity, "接单成功",
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onFailure(Failture failture) {
									LoadingDialogUtils.hideLoadingDialog();
									Toast.makeText(mActivity, "接单失败，请联系客服",
											Toast.LENGTH_SHORT).show();
								}
							});
		}

		/**
		 * Uses the device's default locale and time zone, in the same yyyy-MM-dd HH:mm:ss form
		 * that the list rows parse.
		 */
		private String getCurrentTimeStr() {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return df.format(new Date());
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Closes the picker popup, then takes the order with the time built from the stored
			// day, hour and minute picker state.
			case R.id.order_date_picker_confirm:
				datePickerPopup.dismiss();

				String timer = getTimerStr(day, hour, minute);
				takeOrder(timer);
				MLog.d("devlog", "confirm, timer is: " + timer);
				break;
			}
		}

		/**
		 * Adds dayIndex days to today for the month and day, and takes the seconds from the
		 * current clock. Month, day, hour, minute and second are each zero-padded to two digits,
		 * so hour 9 and minute 5 give "09:05".
		 */
		private String getTimerStr(int dayIndex, int hour, int minute) {
			String yearStr = "2015";
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, dayIndex);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			int second = c.get(Calendar.SECOND);
			String monthStr = String.format(Locale.US, "%02d", month + 1);
			String dayStr = String.format(Locale.US, "%02d", day);
			String hourStr = String.format(Locale.US, "%02d", hour);
			String minuteStr = String.format(Locale.US, "%02d", minute);
			String secondStr = String.format(Locale.US, "%02d", second);
			return yearStr + "-" + monthStr + "-" + dayStr + " " + hourStr
					+ ":" + minuteStr + ":" + secondStr;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Stores the new picker index in the field for that picker's id, for the confirm click
			// to read.
			switch (picker.getId()) {
			case R.id.order_date_picker_day:
				day = newVal;
				break;
			case R.id.order_date_picker_hour:
				hour = newVal;
				break;
			case R.id.order_date_picker_minute:
				minute = newVal;
				break;
			}
			MLog.d("devlog", "onValueChange: "
					+ oldVal + " " + newVal);
		}
	}



}
