/*
 * Shows one event's detail and handles signing up for it. The host sets the id with setActivityId
 * (it is also restored from the saved state); onActivityCreated either redraws a detail already
 * held or loads it, and on arrival fill writes every view and tells the OnLoadListener host. sign
 * and cancelSign call the server, then update the local detail (signed flag, count, full flag) and
 * redraw, without reloading. Clicks, sharing and the sign-up list all need the loaded detail, so
 * they do nothing before it arrives.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

/**
 * Detail of one event: title, time, place, organiser, fee, sign-up state and count, description and
 * posters. A member signs up or cancels the sign-up here; the count opens the list of those signed up.
 * The host learns through OnLoadListener when the detail has arrived (it decides on edit or share).
 */
public class ActivityDetailFrag extends FragBase implements View.OnClickListener {

	/**
	 * Implemented by the hosting activity and picked up in onAttach; a host that does not
	 * implement it is simply not told.
	 */
	public interface OnLoadListener {
		void onLoadSuccess(ZHActivityDetail detail);
	}

	private static final String KEY_ACTIVITY_ID = "activity_id";

	/**
	 * -1 means no id has been set yet.
	 */
	private long activityId = -1;
	private ZHActivityDetail detail;
	private OnLoadListener loadListener;
	private ShareMenuHelper shareHelper;
	/**
	 * True while a sign-up or cancel request runs; both callbacks of each request clear it, and
	 * onClick ignores taps while it is set.
	 */
	private boolean signing;

	private ImageView ivThumb;
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvAddress;
	private TextView tvOrganiger;
	private TextView tvPrice;
	private TextView tvStatus;
	private TextView tvRegistedCount;
	private TextView tvDesc;
	private TextView tvLink;
	private TextView btnSign;
	private LinearLayout llPics;

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	/** The loaded detail, null until it has arrived. */
	public ZHActivityDetail getActivityDetail() {
		return detail;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnLoadListener) {
			loadListener = (OnLoadListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved id is used only while no id has been set, so an id given by the host before
		// creation wins.
		if (savedInstanceState != null && activityId == -1) {
			activityId = savedInstanceState.getLong(KEY_ACTIVITY_ID, -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_detail, container, false);
		ivThumb = (ImageView) view.findViewById(R.id.iv_activity_thumb);
		tvTitle = (TextView) view.findViewById(R.id.tv_activity_title);
		tvTime = (TextView) view.findViewById(R.id.tv_activity_time);
		tvAddress = (TextView) view.findViewById(R.id.tv_activity_address);
		tvOrganiger = (TextView) view.findViewById(R.id.tv_activity_organiger);
		tvPrice = (TextView) view.findViewById(R.id.tv_activity_price);
		tvStatus = (TextView) view.findViewById(R.id.tv_activity_status);
		tvRegistedCount = (TextView) view.findViewById(R.id.tv_act_detail_registed_count);
		tvDesc = (TextView) view.findViewById(R.id.tv_activity_desc);
		tvLink = (TextView) view.findViewById(R.id.tv_act_detail_link);
		btnSign = (TextView) view.findViewById(R.id.action_detail_appleregist);
		llPics = (LinearLayout) view.findViewById(R.id.ll_act_detail_pics);

		tvRegistedCount.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		tvLink.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the view is rebuilt while the fragment still holds its detail, the views are
		// refilled without another request.
		if (detail != null) {
			fill();
		} else {
			load();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_ACTIVITY_ID, activityId);
	}

	private void load() {
		ZHBlogEngineFactory.getDrateRaEngineAPI().getActivityDetail(activityId,
				new TaskCallback<ZHActivityDetail, Failture, Object>() {

					@Override
					public void onSuccess(ZHActivityDetail content) {
						// A reply that arrives after the fragment has left its activity is
						// dropped, since its views and getActivity can no longer be used; a null
						// reply leaves the screen as it was, with no error shown.
						if (!isAdded() || content == null) {
							return;
						}
						detail = content;
						fill();
						if (loadListener != null) {
							loadListener.onLoadSuccess(detail);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						if (isAdded()) {
							DialogUtil.showWarningError(getActivity(), failture);
						}
					}
				});
	}

	private void fill() {
		tvTitle.setText(detail.name);
		String time = detail.getStartTime();
		// The end time is appended only when present, giving "start 至 end".
		if (!StringUtil.isNullOrEmpty(detail.getEndTime())) {
			time = time + " 至 " + detail.getEndTime();
		}
		tvTime.setText(time);
		tvAddress.setText(detail.location);
		tvOrganiger.setText(detail.owner);
		// A fee of zero shows 免费; any other amount is shown after a yuan sign.
		tvPrice.setText(detail.money == 0 ? "免费" : "￥" + detail.money);
		tvStatus.setText(detail.state);
		// The light state gets the active background; every other state gets the ended one.
		tvStatus.setBackgroundResource(detail.getIconState() == ZHActivityDetail.STATUS_TYPE_LIGHT
				? R.drawable.bg_activity_status : R.drawable.bg_activity_end);
		// A negative count shows as 0, and a positive limit adds the cap, e.g. 12 signed with
		// limit 30 gives "报名 12/30" followed by the register label; a limit of 0 or less shows no
		// cap.
		String count = "报名 " + Math.max(detail.registedCount, 0);
		if (detail.limited > 0) {
			count = count + "/" + detail.limited;
		}
		tvRegistedCount.setText(count + ActivityHolder.TXT_REGISTER);
		tvDesc.setText(detail.desc);
		tvLink.setVisibility(StringUtil.isNullOrEmpty(detail.desUrl) ? View.GONE : View.VISIBLE);

		if (!StringUtil.isNullOrEmpty(detail.avatarUrl)) {
			ImageWorkFactory.getRoundFetcher().loadImage(detail.avatarUrl, ivThumb, R.drawable.activity_def);
		} else {
			// Without an avatar URL the default picture is set directly, with no load.
			ImageWorkFactory.getRoundFetcher().setImageResource(ivThumb, R.drawable.activity_def);
		}
		fillPics();
		fillSignButton();
	}

	private void fillPics() {
		// Cleared first, because fill runs again after each sign-up or cancel and would otherwise
		// add the posters twice.
		llPics.removeAllViews();
		if (detail.posters == null) {
			return;
		}
		for (ZHPicture pic : detail.getPics()) {
			ImageView iv = new ImageView(getActivity());
			// Full width with wrapped height and adjusted bounds keeps each poster's aspect ratio.
			iv.setAdjustViewBounds(true);
			llPics.addView(iv, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageWorkFactory.getRoundFetcher().loadImage(pic.url, iv, R.drawable.focus_gallery_default);
		}
	}

	/**
	 * Signed up: the button cancels. Not signed up: it signs up while the event takes sign-ups and
	 * is not full; otherwise it only tells why not.
	 */
	private void fillSignButton() {
		// Checked first, so a signed-up user can always cancel, even when the event is full or
		// closed.
		if (detail.isRegisted) {
			btnSign.setText("取消报名");
			btnSign.setEnabled(true);
		} else if (!detail.needSign()) {
			// The event's state text serves as the reason, or 不能报名 when it is empty.
			btnSign.setText(StringUtil.isNullOrEmpty(detail.state) ? "不能报名" : detail.state);
			btnSign.setEnabled(false);
		} else if (detail.isFull) {
			btnSign.setText("报名已满");
			btnSign.setEnabled(false);
		} else {
			btnSign.setText("我要报名");
			btnSign.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignored until the detail has loaded, since every action reads it.
		if (detail == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.action_detail_appleregist:
			if (!signing) {
				if (detail.isRegisted) {
					cancelSign();
				} else {
					sign();
				}
			}
			break;
		case R.id.tv_act_detail_registed_count: {
			Intent intent = new Intent(getActivity(), FragRegistedUsersActivity.class);
			intent.putExtra(FragRegistedUsersActivity.INK_ACTIVITY_ID, detail.id);
			startActivity(intent);
			break;
		}
		case R.id.tv_act_detail_link: {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra(WebViewActivity.URL_KEY, detail.desUrl);
			intent.putExtra("title", detail.name);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	private void sign() {
		signing = true;
		ZHBlogEngineFactory.getActivityApi().registeActivity(detail.id,
				new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						signing = false;
						// The local detail is updated instead of reloaded, e.g. count 29 with
						// limit 30 becomes 30 and marks the event full; this happens even when the
						// fragment is gone, since the detail is kept.
						detail.isRegisted = true;
						detail.registedCount++;
						if (detail.limited > 0 && detail.registedCount >= detail.limited) {
							detail.isFull = true;
						}
						// Views and the notice are touched only while the fragment is still
						// attached.
						if (isAdded()) {
							fill();
							DialogUtil.showWarningFinished(getActivity(), "报名成功");
						}
					}

					@Override
					public void onFailure(Failture failture) {
						signing = false;
						if (isAdded()) {
							DialogUtil.showWarningError(getActivity(), failture);
						}
					}
				});
	}

	private void cancelSign() {
		signing = true;
		ZHBlogEngineFactory.getActivityApi().delRegisteActivity(detail.id,
				new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						signing = false;
						detail.isRegisted = false;
						// The count never drops below zero, and a cancel always frees a place, so
						// the full flag is cleared.
						if (detail.registedCount > 0) {
							detail.registedCount--;
						}
						detail.isFull = false;
						if (isAdded()) {
							fill();
							DialogUtil.showWarningFinished(getActivity(), "已取消报名");
						}
					}

					@Override
					public void onFailure(Failture failture) {
						signing = false;
						if (isAdded()) {
							DialogUtil.showWarningError(getActivity(), failture);
						}
					}
				});
	}

	/** The share sheet for the loaded event (text: its share text, else time, place and organiser). */
	public void showShareDialog() {
		if (detail == null) {
			return;
		}
		// The helper is built once from the detail at the first share, with getShareStr as the
		// text when the event has no share text; later calls reuse it.
		if (shareHelper == null) {
			shareHelper = new ShareMenuHelper(detail.name,
					StringUtil.isNullOrEmpty(detail.shareText) ? detail.getShareStr() : detail.shareText,
					detail.avatarUrl, detail.desUrl);
		}
		shareHelper.showShareDialog(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results of the share-to-friend request that carry data go to the helper; they
		// arrive through the host screen.
		if (requestCode == ActivityDetailFragActivity.REQ_SHARE_FRIEND_ID && shareHelper != null
				&& data != null) {
			shareHelper.onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}
}
