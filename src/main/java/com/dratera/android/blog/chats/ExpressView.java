package com.dratera.android.blog.chats;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.message.chat.ExpressAdapter;
import com.dratera.zhislandim.message.chat.ExpressParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression panel: pages of expression pictures to swipe through, with page dots under them. A
 * tap reports the expression's code; the delete key (when shown) reports {@link #DEL}.
 */
public class ExpressView extends LinearLayout {

	/**
	 * What the delete key reports; the editors then remove the expression before the cursor.
	 */
	public static final String DEL = "sadsaddsadasdasdasdasdasdas";

	public interface OnExpressListener {
		void onExpressClicked(String text);
	}

	private OnExpressListener listener;

	private boolean showDel = true;

	private ViewPager pager;

	private LinearLayout dots;

	private final View.OnClickListener cellListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener == null) {
				return;
			}
			Object tag = v.getTag();
			listener.onExpressClicked(tag instanceof String ? (String) tag : DEL);
		}
	};

	public ExpressView(Activity activity) {
		super(activity);
		init();
	}

	public ExpressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		pager = new ViewPager(getContext());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
				ExpressAdapter.EXP_PANNEL_HEIGH - DensityUtil.dip2px(20)));
		dots = new LinearLayout(getContext());
		dots.setGravity(Gravity.CENTER);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(20)));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		buildPages();
	}

	public void setOnExpressListener(OnExpressListener listener) {
		this.listener = listener;
	}

	/**
	 * Whether each page ends with the delete key.
	 */
	public void setShowDel(boolean showDel) {
		if (this.showDel != showDel) {
			this.showDel = showDel;
			buildPages();
		}
	}

	/**
	 * Number of pages of expressions.
	 */
	public int getPageCount() {
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	private void buildPages() {
		List<String> codes = ExpressParser.getInstance(getContext()).getExpressCodes();
		int perPage = ExpressAdapter.cellsPerPage(showDel);
		final ArrayList<GridView> pages = new ArrayList<GridView>();
		for (int from = 0; from < codes.size(); from += perPage) {
			GridView gv = new GridView(getContext());
			gv.setNumColumns(ExpressAdapter.COLUMNS);
			gv.setGravity(Gravity.CENTER);
			gv.setAdapter(new ExpressAdapter(getContext(),
					codes.subList(from, Math.min(codes.size(), from + perPage)), showDel, cellListener));
			pages.add(gv);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		dots.removeAllViews();
		int size = DensityUtil.dip2px(6);
		for (int i = 0; i < pages.size(); i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = lp.rightMargin = size / 2;
			dots.addView(dot, lp);
		}
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundColor(i == position ? 0xff888888 : 0xffd0d0d0);
		}
	}
}
