/*
 * Builds a ViewPager of GridView pages from ExpressParser's codes, cut into chunks of
 * ExpressAdapter.cellsPerPage(showDel), with a PageControl below that follows the selected page.
 * Every cell shares one click listener, which tells an expression from the delete key by the
 * cell's tag. setShowDel rebuilds all pages, since the number of cells per page depends on it.
 */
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
import com.dratera.lib.view.PageControl;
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

	/**
	 * Starts true, so the pages built during construction include the delete key until
	 * setShowDel(false) is called.
	 */
	private boolean showDel = true;

	private ViewPager pager;

	private PageControl dots;

	private final View.OnClickListener cellListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener == null) {
				return;
			}
			// A String tag is taken as the expression code; any other tag, or none, is reported as
			// the delete key.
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
		// The pager gets the panel height minus the 20dp row reserved for the dots, so together
		// they fill the panel.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
				ExpressAdapter.EXP_PANNEL_HEIGH - DensityUtil.dip2px(20)));
		dots = new PageControl(getContext());
		dots.setColors(0xff888888, 0xffd0d0d0);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(20)));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				dots.setCurrentPage(position);
			}
		});
		// Runs during construction so the panel has pages at once, built with the default showDel.
		buildPages();
	}

	public void setOnExpressListener(OnExpressListener listener) {
		this.listener = listener;
	}

	/**
	 * Whether each page ends with the delete key.
	 */
	public void setShowDel(boolean showDel) {
		// Rebuilds only on a real change, because a rebuild replaces the pager's adapter and
		// resets the dots to page 0.
		if (this.showDel != showDel) {
			this.showDel = showDel;
			buildPages();
		}
	}

	private void buildPages() {
		List<String> codes = ExpressParser.getInstance(getContext()).getExpressCodes();
		int perPage = ExpressAdapter.cellsPerPage(showDel);
		final ArrayList<GridView> pages = new ArrayList<GridView>();
		// With 50 codes and 20 per page, pages start at 0, 20 and 40, and the last holds codes 40
		// to 49 since the end is min(50, 60); an empty list gives no pages and no dots.
		for (int from = 0; from < codes.size(); from += perPage) {
			GridView gv = new GridView(getContext());
			gv.setNumColumns(ExpressAdapter.COLUMNS);
			gv.setGravity(Gravity.CENTER);
			gv.setAdapter(new ExpressAdapter(getContext(),
					codes.subList(from, Math.min(codes.size(), from + perPage)), showDel, cellListener));
			pages.add(gv);
		}
		// The grids are all built above; instantiateItem only adds the existing grid and
		// destroyItem removes it, so a page keeps its grid when swiped back.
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
		// Keeps the dots in step with the new set of pages.
		dots.setPageCount(pages.size());
		dots.setCurrentPage(0);
	}
}
