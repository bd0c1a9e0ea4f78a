package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class HomeTabImageView extends RelativeLayout {
	private TextView tv;
	private ImageView iv;
	private TextView tvMsg;
	private ImageView ivMsg;
	public static final int DEFAULT_IMAGE_SIZE = 40;

	public HomeTabImageView(Context context) {
		super(context);
		this.initBaseView();
	}

	private void initBaseView() {
		iv = new ImageView(getContext());
		iv.setId(R.id.tileButton);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sizes and margins here go through dip2px. The badge size is 18dip and the dot offsets
		// are 3dip and -4dip.
		ivParams.topMargin = DensityUtil.dip2px(6);
		ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// 此属性控制是否当前的view的状态要受其在父view的状态的影响
		iv.setDuplicateParentStateEnabled(true);

		addView(iv, ivParams);

		tv = new TextView(getContext());
		tv.setId(R.id.tileText);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		tvParams.topMargin = DensityUtil.dip2px(4);
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvParams.addRule(RelativeLayout.BELOW, R.id.tileButton);
		// Dip units keep the label size fixed whatever the user's font scale. The count badge
		// below uses the default sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		tv.setTextColor(Color.BLACK);
		tv.setHighlightColor(Color.DKGRAY);

		// 此属性控制是否当前的view的状态要受其在父view的状态的影响
		tv.setDuplicateParentStateEnabled(true);
		addView(tv, tvParams);
		// Removing the font padding brings the label right up to the 4dip gap under the icon.
		tv.setIncludeFontPadding(false);

		// tvMsg (number badge) and ivMsg (red dot) are both pinned to the icon's top-right corner.
		// The setters below show at most one of them.
		tvMsg = new TextView(getContext());
		tvMsg.setBackgroundResource(R.drawable.bg_shape_red_no_frame);
		RelativeLayout.LayoutParams tvMsgParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(18), DensityUtil.dip2px(18));
		tvMsgParams.addRule(RelativeLayout.RIGHT_OF, R.id.tileButton);
		tvMsgParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tileButton);
		// Negative margins move the badge 5dip left and 5dip up, so it overlaps the icon's corner.
		tvMsgParams.leftMargin = -DensityUtil.dip2px(5);
		tvMsgParams.topMargin = -DensityUtil.dip2px(5);
		tvMsg.setTextSize(10f);
		tvMsg.setTextColor(getContext().getResources().getColor(R.color.white));
		tvMsg.setGravity(Gravity.CENTER);
		int paddingValueH = 2;
		int paddingValueW = 1;

		tvMsg.setPadding(DensityUtil.dip2px(paddingValueW),
                DensityUtil.dip2px(paddingValueH),
                DensityUtil.dip2px(paddingValueW),
                DensityUtil.dip2px(paddingValueH));
		TextPaint paint = tvMsg.getPaint();
		paint.setFakeBoldText(true);
		tvMsg.setVisibility(View.GONE);
		addView(tvMsg, tvMsgParams);

		ivMsg = new ImageView(getContext());
		ivMsg.setImageResource(R.drawable.bg_shape_red_dot_small);

		RelativeLayout.LayoutParams ivMsgParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivMsgParams.addRule(RelativeLayout.RIGHT_OF, R.id.tileButton);
		ivMsgParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tileButton);
		ivMsgParams.topMargin = DensityUtil.dip2px(3);
		ivMsgParams.leftMargin = DensityUtil.dip2px(-4);
		ivMsg.setPadding(0, 0, 0, 0);
		ivMsg.setVisibility(GONE);
		addView(ivMsg, ivMsgParams);
	}

	/**
	 * size is ignored. An imgID of 0 or less keeps the current image.
	 */
	public void setImageView(int imgID, int size) {
		if (imgID > 0) {
			iv.setImageResource(imgID);
		}
	}

	public void setText(CharSequence text) {
		this.tv.setText(text);
	}

	/**
	 * Counts of 0 or below hide the badge. Above 99 only the background changes to msg_num_many
	 * and no number is set. For 1 to 99 the number itself is shown.
	 */
	public void setMsgCount(int num) {
		ivMsg.setVisibility(View.GONE);
		int nowNum = num;
		if (nowNum <= 0) {
			tvMsg.setVisibility(View.GONE);
			return;
		}
		if (nowNum > 99) {
			tvMsg.setBackgroundResource(R.drawable.msg_num_many);
		} else {
			tvMsg.setText(String.valueOf(nowNum));
			tvMsg.setBackgroundResource(R.drawable.bg_shape_red_no_frame);
		}
		tvMsg.setVisibility(View.VISIBLE);
	}

	/**
	 * Reuses tvMsg as a plain 10dip dot with no text. The layout params are changed in place.
	 */
	public void setMsgDot(int num) {
		ivMsg.setVisibility(View.GONE);
		int nowNum = num;
		if (nowNum <= 0) {
			tvMsg.setVisibility(View.GONE);
			return;
		}

		RelativeLayout.LayoutParams tvMsgParams = (RelativeLayout.LayoutParams) tvMsg
				.getLayoutParams();
		tvMsgParams.height = DensityUtil.dip2px(10);
		tvMsgParams.width = DensityUtil.dip2px(10);
		tvMsg.setLayoutParams(tvMsgParams);
		tvMsg.setBackgroundResource(R.drawable.bg_shape_red_no_frame_imtab);
		tvMsg.setVisibility(View.VISIBLE);
	}

	/**
	 * resId only decides whether the dot shows: invalidResId hides it, any other id shows it.
	 */
	public void showMsgRemind(int resId) {
		tvMsg.setVisibility(View.GONE);
		if (resId == R.id.invalidResId) {
			ivMsg.setVisibility(View.GONE);
		} else {
			ivMsg.setVisibility(View.VISIBLE);
		}
	}

	public void showMsgRemind() {
		tvMsg.setVisibility(View.GONE);
		ivMsg.setVisibility(View.VISIBLE);
	}

	public void hideMsgRemind() {
		ivMsg.setVisibility(View.GONE);
	}

	public TextView getTextView() {
		return this.tv;
	}

	public ImageView getImageView() {
		return this.iv;
	}

	/**
	 * Caps at 99, e.g. 150 gives 99. Zero and negative values pass through unchanged.
	 */
	public int adjustMessage(int num) {
		return num > 99 ? 99 : num;
	}
}
