/*
 * Compact feed row for an info item: a 40dp square image on the left, and to its right a title
 * with a gray summary below it, each capped at two lines. fill stores the item as a SquareFeed. A
 * click on the row or the title reports TYPE_COMMENT_FEED with the feed's feedData.info, and a
 * tapped text span reports type 14 with the span's tag and param and the whole feed. recycle only
 * clears the image.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.util.FeedTextClickedListener;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.LinkTextView;

public class TextImageForInfo extends RelativeLayout implements ViewListener,
		android.view.View.OnClickListener, FeedTextClickedListener {

	public ImageView iv;
	public LinkTextView tvTitle;
	public TextView tvSummary;

	protected OnCallBack callback;
	protected SquareFeed curFeed;
	private final static int IMG_LENGTH = DensityUtil.dip2px(40);
	final static int PADDING_TOP = DensityUtil.dip2px(16);
	final static int PADDING = DensityUtil.dip2px(5);
	/**
	 * ARGB color used for the summary text.
	 */
	int color = 0Xff666666;

	public TextImageForInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TextImageForInfo(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void fill(Object obj, boolean _isSquare, boolean shouldLoadImg) {
		// The cast throws ClassCastException for anything but a SquareFeed or null.
		this.curFeed = (SquareFeed) obj;
	}

	@Override
	public void recycle() {
		iv.setImageBitmap(null);
	}

	public void initView(Context context) {
		setOnClickListener(this);
		// PADDING_TOP, 16dp, is applied to all four sides.
		setPadding(PADDING_TOP, PADDING_TOP, PADDING_TOP, PADDING_TOP);
		setDrawingCacheEnabled(false);

		iv = new ImageView(context);
		iv.setId(R.id.feed_info_iv);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams ivParams = new LayoutParams(IMG_LENGTH, IMG_LENGTH);
		ivParams.rightMargin = PADDING;
		ivParams.topMargin = DensityUtil.dip2px(3);
		ivParams.leftMargin = DensityUtil.dip2px(2);
		ivParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(iv, ivParams);

		tvTitle = new LinkTextView(context);
		tvTitle.setOnClickListener(this);
		tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
		tvTitle.setId(R.id.feed_info_title);
		tvTitle.setTextColor(context.getResources().getColor(R.color.black));
		tvTitle.setTextSize(17);
		tvTitle.setMaxLines(2);
		LayoutParams tvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Aligning the title both to the right of the image and to the parent's right edge makes
		// it fill the space between them.
		tvParams.addRule(RelativeLayout.RIGHT_OF, R.id.feed_info_iv);
		addView(tvTitle, tvParams);

		tvSummary = new TextView(context);
		tvSummary.setLineSpacing(0, 1.2f);
		tvSummary.setId(R.id.feed_info_summary);
		tvSummary.setTextColor(color);
		tvSummary.setTextSize(16);
		tvSummary.setMaxLines(2);
		LayoutParams tvContntParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvContntParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvContntParams.addRule(RelativeLayout.RIGHT_OF, R.id.feed_info_iv);
		tvContntParams.addRule(RelativeLayout.BELOW, R.id.feed_info_title);
		addView(tvSummary, tvContntParams);
	}

	@Override
	public void setClickCallback(OnCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void setDetailBrowsable(boolean flag) {

	}

	@Override
	public void onClick(View v) {
		// fill must have been called before a click with a callback set, because curFeed is
		// dereferenced here.
		if (callback != null)
			callback.onClickListener(v, OnCallBack.TYPE_COMMENT_FEED,
					curFeed.feedData.info, null, null);
	}

	@Override
	public void onTextClicked(String tag, Object param) {
		// Unlike TextBase, there is no one-shot switch, so every span tap is reported when a
		// callback is set.
		tvTitle.preventNextClick();
		if (callback != null) {
			callback.onClickListener(tvTitle, 14, tag,
					param, curFeed);
		}
	}

}
