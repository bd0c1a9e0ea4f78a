package com.dratera.lib.view.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratera.lib.R;

/**
 * A row of two views side by side: the main view M (id first_view) and the icon view I (id
 * second_view). Subclasses make both views and place them through their layout params. The
 * views are made once, while the constructor runs; later init calls find them made.
 */
public abstract class TwoViews<M extends View, I extends View> extends RelativeLayout {

	protected M mainView;

	protected I ivIcon;

	public TwoViews(Context context) {
		super(context);
		init(context, null);
	}

	public TwoViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TwoViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected abstract M createMainView(Context context, AttributeSet attrs);

	protected abstract I createIconView(Context context, AttributeSet attrs);

	/**
	 * Makes and places the two views, unless they are made already.
	 */
	protected void init(Context context, AttributeSet attrs) {
		if (mainView != null || ivIcon != null) {
			return;
		}
		mainView = createMainView(context, attrs);
		ivIcon = createIconView(context, attrs);

		if (mainView != null) {
			mainView.setId(R.id.first_view);
			RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setMainViewLayoutParams(mainParams);
			addView(mainView, mainParams);
		}
		if (ivIcon != null) {
			ivIcon.setId(R.id.second_view);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setIconLayoutParams(iconParams);
			addView(ivIcon, iconParams);
		}
	}

	/**
	 * Places the main view; by default centred vertically at the left.
	 */
	protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainParams) {
		mainParams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	/**
	 * Places the icon view; by default centred vertically.
	 */
	protected void setIconLayoutParams(RelativeLayout.LayoutParams iconParams) {
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	/**
	 * The look shared by table rows: padding, a minimum height, children centred vertically and
	 * the row clickable.
	 */
	protected void commonConfig() {
		float density = getResources().getDisplayMetrics().density;
		int h = (int) (12 * density + 0.5f);
		int v = (int) (8 * density + 0.5f);
		setPadding(h, v, h, v);
		setMinimumHeight((int) (48 * density + 0.5f));
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
	}

	public M getMainView() {
		return mainView;
	}

	public I getIconView() {
		return ivIcon;
	}

	public void hideIcon() {
		if (ivIcon != null) {
			ivIcon.setVisibility(View.GONE);
		}
	}
}
