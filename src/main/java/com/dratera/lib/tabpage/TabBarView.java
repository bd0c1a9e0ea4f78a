package com.dratera.lib.tabpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;

import java.util.ArrayList;

/**
 * A row of tabs. Each tab view (made by the create listener, or a title text by default) sits in
 * a cell of its own; the selected tab is marked by an indicator under its cell, and a divider
 * line may run under the whole bar. A tap asks the listener whether to select the tab, then tells
 * it the tab was selected.
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

	/** tbMode: all cells share the width equally */
	public static final int MODE_AVG = 0;
	/** tbMode: each cell as wide as its tab */
	public static final int MODE_WRAP = 1;
	/** tbMode: cells as wide as their tabs, stretched to fill the bar */
	public static final int MODE_WRAP_FILL = 2;

	private final ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
	private final ArrayList<View> tabViews = new ArrayList<View>();
	private final ArrayList<FrameLayout> cells = new ArrayList<FrameLayout>();

	private TabBarViewListener listener;
	private TabBarOnCreateListener createListener;

	private int selectedIndex = -1;
	private int mode = MODE_AVG;

	private Drawable indicator;
	private Drawable cellDivider;
	private boolean bottomIndicator = true;
	private int indicatorHeight;
	/** left edge of the indicator; moves from cell to cell */
	private float indicatorLeft = -1;
	private float indicatorWidth = 0;
	private ValueAnimator indicatorAnim;

	private final Paint dividerPaint = new Paint();
	private int bottomDividerColor = 0;
	private int bottomDividerHeight;

	private int leftEdgeRes = R.id.invalidResId;
	private int rightEdgeRes = R.id.invalidResId;

	private int textColor;
	private int selectedTextColor;

	public TabBarView(Context context) {
		super(context);
		init(context, null);
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density + 0.5f);
		bottomDividerHeight = Math.max(1, (int) (density + 0.5f));
		textColor = getResources().getColor(R.color.gray);
		selectedTextColor = getResources().getColor(R.color.tab_highlight);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabBar);
			indicator = a.getDrawable(R.styleable.TabBar_tbIndicator);
			mode = a.getInt(R.styleable.TabBar_tbMode, MODE_AVG);
			cellDivider = a.getDrawable(R.styleable.TabBar_tbDivider);
			a.recycle();
		}
		if (indicator == null) {
			indicator = new ColorDrawable(selectedTextColor);
		}
		if (cellDivider != null) {
			setDividerDrawable(cellDivider);
			setShowDividers(SHOW_DIVIDER_MIDDLE);
		}
	}

	public void setListener(TabBarViewListener listener) {
		this.listener = listener;
	}

	public void setCreateListener(TabBarOnCreateListener createListener) {
		this.createListener = createListener;
	}

	/**
	 * Replaces the tabs; the first one becomes the selected one (without telling the listener).
	 */
	public void setTabs(ArrayList<ZHTabInfo> infos) {
		removeAllViews();
		tabs.clear();
		tabViews.clear();
		cells.clear();
		selectedIndex = -1;
		if (infos == null) {
			return;
		}
		for (int i = 0; i < infos.size(); i++) {
			ZHTabInfo info = infos.get(i);
			View tabView = createListener != null ? createListener.createTabView(this, info, i)
					: null;
			if (tabView == null) {
				tabView = createDefaultTabView(info);
			}
			FrameLayout cell = new FrameLayout(getContext());
			FrameLayout.LayoutParams tlp;
			ViewGroup.LayoutParams given = tabView.getLayoutParams();
			if (given != null) {
				tlp = new FrameLayout.LayoutParams(given.width, given.height, Gravity.CENTER);
			} else {
				tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			}
			cell.addView(tabView, tlp);
			cell.setTag(Integer.valueOf(i));
			cell.setOnClickListener(this);
			addView(cell, cellParams());
			tabs.add(info);
			tabViews.add(tabView);
			cells.add(cell);
			unSelect(i);
		}
		applyEdges();
		if (!tabs.isEmpty()) {
			select(0, false, false);
		}
	}

	private LinearLayout.LayoutParams cellParams() {
		switch (mode) {
		case MODE_WRAP:
			return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		case MODE_WRAP_FILL:
			return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		default:
			return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		}
	}

	private View createDefaultTabView(ZHTabInfo info) {
		TextView tv = new TextView(getContext());
		tv.setText(info.name);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setSingleLine();
		return tv;
	}

	public View getTabView(int index) {
		if (index < 0 || index >= tabViews.size()) {
			return null;
		}
		return tabViews.get(index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof Integer)) {
			return;
		}
		int index = (Integer) tag;
		if (listener != null && !listener.shouldSelectTab(this, tabs.get(index), index)) {
			return;
		}
		setSelectedIndex(index, true, true);
	}

	/**
	 * Makes the tab at index the selected one.
	 * 
	 * @param follow
	 *            whether the bar only follows a page the caller has already shown (the indicator
	 *            slides to it); false selects the tab as a tap would, and the listener is told
	 * @param notify
	 *            whether the listener is told (didSelectTabBar) of a followed selection too
	 */
	public void setSelectedIndex(int index, boolean follow, boolean notify) {
		select(index, follow, notify || !follow);
	}

	private void select(int index, boolean animate, boolean notify) {
		if (index < 0 || index >= tabs.size()) {
			return;
		}
		if (index != selectedIndex) {
			if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
				unSelect(selectedIndex);
			}
			selectedIndex = index;
			View tabView = tabViews.get(index);
			if (createListener != null) {
				createListener.selectTabView(tabView, tabs.get(index));
			} else if (tabView instanceof TextView) {
				((TextView) tabView).setTextColor(selectedTextColor);
			}
			moveIndicator(animate);
		}
		if (notify && listener != null) {
			listener.didSelectTabBar(this, tabs.get(index), index);
		}
	}

	/**
	 * Selects the tab with the id tabId, without telling the listener.
	 */
	public void selectByTabId(int tabId) {
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).tabId == tabId) {
				setSelectedIndex(i, true, false);
				return;
			}
		}
	}

	private void unSelect(int index) {
		View tabView = tabViews.get(index);
		if (createListener != null) {
			createListener.unSelectTabView(tabView);
		} else if (tabView instanceof TextView) {
			((TextView) tabView).setTextColor(textColor);
		}
	}

	// ------------------------------------------------------------ look

	/** whether the selected tab is marked by a bar under it */
	public void setBottomIndicator(boolean show) {
		bottomIndicator = show;
		invalidate();
	}

	/** color of the line under the whole bar; 0 for none */
	public void setBottomDividerColor(int color) {
		bottomDividerColor = color;
		invalidate();
	}

	/**
	 * Backgrounds of the first and the last cell (e.g. rounded ends); R.id.invalidResId for none.
	 */
	public void setEdgeIndicator(int leftRes, int rightRes) {
		leftEdgeRes = leftRes;
		rightEdgeRes = rightRes;
		applyEdges();
	}

	private void applyEdges() {
		if (cells.isEmpty()) {
			return;
		}
		if (leftEdgeRes != R.id.invalidResId) {
			cells.get(0).setBackgroundResource(leftEdgeRes);
		}
		if (rightEdgeRes != R.id.invalidResId) {
			cells.get(cells.size() - 1).setBackgroundResource(rightEdgeRes);
		}
	}

	private void moveIndicator(boolean animate) {
		if (selectedIndex < 0 || selectedIndex >= cells.size()) {
			return;
		}
		final View cell = cells.get(selectedIndex);
		if (cell.getWidth() == 0) {
			// not laid out yet: onLayout places it
			indicatorLeft = -1;
			invalidate();
			return;
		}
		if (indicatorAnim != null) {
			indicatorAnim.cancel();
		}
		if (!animate || indicatorLeft < 0) {
			indicatorLeft = cell.getLeft();
			indicatorWidth = cell.getWidth();
			invalidate();
			return;
		}
		final float fromLeft = indicatorLeft;
		final float fromWidth = indicatorWidth;
		indicatorAnim = ValueAnimator.ofFloat(0f, 1f);
		indicatorAnim.setDuration(200);
		indicatorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				indicatorLeft = fromLeft + (cell.getLeft() - fromLeft) * f;
				indicatorWidth = fromWidth + (cell.getWidth() - fromWidth) * f;
				invalidate();
			}
		});
		indicatorAnim.start();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (selectedIndex >= 0 && selectedIndex < cells.size()) {
			View cell = cells.get(selectedIndex);
			if (indicatorLeft < 0 || changed) {
				indicatorLeft = cell.getLeft();
				indicatorWidth = cell.getWidth();
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int h = getHeight();
		if (bottomDividerColor != 0) {
			dividerPaint.setColor(bottomDividerColor);
			canvas.drawRect(0, h - bottomDividerHeight, getWidth(), h, dividerPaint);
		}
		if (bottomIndicator && indicator != null && indicatorLeft >= 0 && indicatorWidth > 0) {
			indicator.setBounds((int) indicatorLeft, h - indicatorHeight,
					(int) (indicatorLeft + indicatorWidth), h);
			indicator.draw(canvas);
		}
	}
}
