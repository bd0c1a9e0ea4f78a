/*
 * Shows one order's details in a fragment: a progress image chosen by status, the other party's
 * avatar and name, summary rows, generated action buttons, and cost and duration lines. The order
 * must be passed to setData before the view is created, because onCreateView fills the view from
 * it and onActivityCreated reads its id. onActivityCreated then fetches the order again by that id
 * and, if the fragment is still added, refills the same views with the result. Comparing the
 * logged-in user id with order.tuid decides whether the screen shows the expert or the asking
 * user. That result, kept in iAmAsker, also picks the cost wording and decides whether the avatar
 * opens a profile. Clicks on the avatar and on the action buttons all arrive in onClick.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.utils.UIUtils;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import java.io.Serializable;
import java.sql.SQLException;

public class OrderDetailFrag extends FragBase implements View.OnClickListener {
	private ImageLoader loader;
	private Order order;
	private View view;
	/**
	 * Set in updateContentView only when both order.expert and order.user are present; otherwise
	 * it keeps its earlier value, which is false before the first update.
	 */
	private boolean iAmAsker;
	ImageView iv_progress;
	TextView tv_order_content,tv_num, tv_time, tv_timelong, tv_phonetime, tv_cost;
	CircleImageView order_detail_professor_avatar;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.order_detail, container, false);
		loader = ImageLoader.getInstance(getActivity());
		updateContentView(order);
		return view;
	}

	/**
	 * Looks up every view again and overwrites its content on each call, so it can run first with
	 * the order from setData and later with the fetched one. It reads the order parameter, while
	 * onClick keeps using the field set by setData.
	 */
	private void updateContentView(Order order) {
		iv_progress = (ImageView) view.findViewById(R.id.iv_orderdetail_progress);
		// Reset first so that a status missing from the switch shows the default image rather than
		// whatever an earlier call left.
		iv_progress.setImageResource(R.drawable.progress_default);
		switch (order.status) {
		case 1101:
			iv_progress.setImageResource(R.drawable.progress_one);
			break;
		case 2101:
		case 3001:
			iv_progress.setImageResource(R.drawable.progress_two);
			break;
		case 4201:
			iv_progress.setImageResource(R.drawable.progress_three);
			break;
		case 5001:
			iv_progress.setImageResource(R.drawable.progress_four);
			break;

		default:
			break;
		}
		tv_order_content = (TextView) view.findViewById(R.id.tv_order_content);
		tv_num = (TextView) view.findViewById(R.id.tv_orderdetail_num);
		tv_time = (TextView) view.findViewById(R.id.tv_orderdetail_time);
		tv_timelong = (TextView) view.findViewById(R.id.tv_orderdetail_timelong);
		tv_phonetime = (TextView) view.findViewById(R.id.tv_orderdetail_phonetime);
		tv_cost = (TextView) view.findViewById(R.id.tv_orderdetail_cost);

		long userId = AppPreference.getInstance().getUserID();
		order_detail_professor_avatar = (CircleImageView) view.findViewById(R.id.order_detail_professor_avatar);
		// If either side is missing, the avatar tag, name and approve text keep what they had, so
		// a later call does not blank them.
		if (order.expert != null && order.user != null) {
			iAmAsker = userId != order.tuid;
			order_detail_professor_avatar.setTag(iAmAsker ? order.expert.avatar_url : order.user.avatar_url);

			((TextView) view.findViewById(R.id.order_detail_professor_name)).setText(iAmAsker ? order.expert.name
					: order.user.name);
			((TextView) view.findViewById(R.id.professor_detail_approve)).setText(iAmAsker ? order.expert.approve
					: order.user.approve);
		}

		// The tag carries the avatar URL from the branch above to the loader; if it was never set,
		// no image is requested.
		if (order_detail_professor_avatar.getTag() != null) {
			loader.displayImage(order_detail_professor_avatar.getTag().toString(), order_detail_professor_avatar);
		}
		order_detail_professor_avatar.setOnClickListener(this);

		TextView order_item_title = (TextView) view.findViewById(R.id.order_item_title);
		TextView order_item_time = (TextView) view.findViewById(R.id.order_item_time);
		TextView order_item_content = (TextView) view.findViewById(R.id.order_item_content);
		TextView order_item_professor = (TextView) view.findViewById(R.id.order_item_professor);
		TextView order_item_service_time = (TextView) view.findViewById(R.id.order_item_service_time);
		TextView order_item_price = (TextView) view.findViewById(R.id.order_item_price);
		LinearLayout order_item_pay_btn_layout = (LinearLayout) view.findViewById(R.id.order_item_pay_btn_layout);
		TextView order_item_pay_status = (TextView) view.findViewById(R.id.order_item_pay_status);

		// Only type 1 gets the first title; any other type value gets the second.
		order_item_title.setText(order.type == 1 ? "专家电话服务" : "定制服务");
		order_item_time.setText("时间：" + order.start_time);
		order_item_content.setText("内容：" + order.content);

		// The row names the other party, with a label that matches the viewer's role.
		if (iAmAsker) {
			if (order.expert != null) {
				order_item_professor.setText("专家：" + order.expert.name);
			}
		} else {
			if (order.user != null) {
				order_item_professor.setText("提问者：" + order.user.name);
			}
		}

		order_item_service_time.setText("服务时间：" + order.timeuse + "分钟");
		adjustPriceText(order_item_price, order.price);
		adjustNextAction(order_item_pay_status, order_item_pay_btn_layout, order.next_action);
		
		tv_num.setText("订单编号：  " + order.order_id);
		tv_time.setText("订单时间：  " + order.start_time);
		// The all-zero datetime string is read as not yet scheduled and shown as a waiting
		// message; timer_time must not be null here, since equals is called on it.
		if (order.timer_time.equals("0000-00-00 00:00:00")) {
			tv_phonetime.setText("约谈时间：  " + "等待接单确认");
		} else {
			tv_phonetime.setText("约谈时间：  " + order.timer_time);
		}
		tv_order_content.setText(order.content);
		// Statuses 4201 and 5001 get the final cost and duration wording, and every other status
		// gets the estimated wording. A non-asker sees 80 percent of price as income, as a double:
		// price 150 shows 120.0.
		switch (order.status) {
		case 4201:
		case 5001:
			if (iAmAsker) {
				tv_cost.setText("通话费用：  ￥" + order.price);
				tv_timelong.setText("订单时长：  " + order.timeuse + "分钟");
			} else {
				tv_cost.setText("实际收入：  ￥" + (order.price * 0.8) + "(通话费用×80%)");
				tv_timelong.setText("订单时长：  " + order.timeuse + "分钟");
			}
			break;

		default:
			if (iAmAsker) {
				tv_cost.setText("预计费用：  ￥" + order.price);
				tv_timelong.setText("预计时长：  " + order.timeuse + "分钟");
			} else {
				tv_cost.setText("预计收入：  ￥" + (order.price * 0.8) + "(通话费用×80%)");
				tv_timelong.setText("预计时长：  " + order.timeuse + "分钟");
			}
			break;
		}

	}

	/**
	 * Colours only the amount. For price 25, wholeStr is "费用：¥25", indexOf finds "¥25" at 3, and
	 * the span covers 3 to 6.
	 */
	private void adjustPriceText(TextView order_item_price, int price) {
		String toBeSpannedStr = "¥" + price;
		String wholeStr = "费用：" + toBeSpannedStr;
		SpannableString ss = new SpannableString(wholeStr);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f49b00")),
				wholeStr.indexOf(toBeSpannedStr), wholeStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		order_item_price.setText(ss);
	}

	private void adjustNextAction(TextView order_item_pay_status, LinearLayout layout, Order.NextAction next_action) {
		// Cleared first because this runs again after the fetch, and buttons would otherwise pile
		// up.
		layout.removeAllViews();
		if (next_action != null && next_action.button != null) {
			int _10dp = UIUtils.dipToPx(getActivity(), 10);
			for (Order.Text text : next_action.button) {
				TextView order_item_pay_btn = (TextView) View.inflate(getActivity(), R.layout.order_item_pay_btn, null);
				order_item_pay_btn.setText(text.content);
				// The action's type_id rides on the button view, and that view goes to the action
				// helper in onClick.
				order_item_pay_btn.setTag(text.type_id);
				order_item_pay_btn.setOnClickListener(this);
				// Zero width with weight 1 gives every button an equal share of the row; each
				// button, the last included, gets a 10dp right margin.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(0, 0, _10dp, 0);
				layout.addView(order_item_pay_btn, lp);
			}
		}
		// With no next_action or no buttons, the whole row is hidden.
		layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

		// Only the first text entry is used; the status line is hidden when the list is empty, its
		// first item is null or its content is empty.
		if (next_action != null && next_action.text != null && next_action.text.size() > 0 && next_action.text.get(0) != null
				&& !StringUtil.isNullOrEmpty(next_action.text.get(0).content)) {
			order_item_pay_status.setText(next_action.text.get(0).content);
			order_item_pay_status.setVisibility(View.VISIBLE);
		} else {
			order_item_pay_status.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs order set by setData. A failure is ignored, so the view built from the passed
		// order stays. The isAdded check stops a late reply from refilling views after the
		// fragment has left its activity, where getActivity used in adjustNextAction would return
		// null.
		ZHBlogEngineFactory.getActivityApi().getOrderDetail(order.id, new TaskCallback<Order, Failture, Object>() {

			@Override
			public void onSuccess(Order content) {
				if (OrderDetailFrag.this.isAdded()) {
					updateContentView(content);
				}
			}

			@Override
			public void onFailure(Failture failture) {
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing about the order is written to outState; the order lives only in the field that
		// setData fills.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_professor_avatar:
			// Only the asker navigates. The Professor is built from the order's expert and skill
			// fields and sent under the key that ProfessorDetailActivity reads.
			if (iAmAsker) {
				Professor professor = new Professor();
				professor.user = order.expert;
				professor.skill = order.skill;
				professor.skill_id = order.skill_id;
				Intent intentProfessor = new Intent(v.getContext(), ProfessorDetailActivity.class);
				intentProfessor.putExtra(ProfessorDetailActivity.INTENT_KEY_FOR_PROFESSOR, professor);
				v.getContext().startActivity(intentProfessor);
			}
			break;
		case R.id.order_item_pay_btn:
			// A new helper is built on each click, with the field order and the clicked view that
			// carries its type_id tag.
			new OrderListFragment.ActionBtnClickedHelper(getActivity(), order, v).onActionBtnClicked(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Anything that is not an Order, null included, is ignored and the earlier order stays.
	 */
	public void setData(Serializable serializableExtra) {
		if (serializableExtra instanceof Order) {
			this.order = (Order) serializableExtra;
		}
	}
	
	/**
	 * Opens a chat with the user whose id is order.xiaomishu_uid, under a fixed nickname.
	 */
	public void contactXiaomeshu(Context context) {
		IMUser iMUser = new IMUser();
		iMUser.userId = order.xiaomishu_uid;
		iMUser.nickname = "快决小秘书";

		try {
			// Saves that user in the local database before the chat opens; on SQLException the
			// trace is printed and the chat opens anyway.
			DatabaseHelper.getHelper().getUserDao().createOrUpdate(iMUser);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, ChatSessionFragActivity.class);
		intent.putExtra("chat_id", iMUser.userId);
		context.startActivity(intent);
	}
}
