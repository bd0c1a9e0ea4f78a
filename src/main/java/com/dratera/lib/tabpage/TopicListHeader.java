/*
 * Header for a list that shows items as swipeable image pages, with a caption and type icon for
 * the current page. refresh rebuilds the pages from new data, reusing ImageView instances kept
 * across calls, and records the items in headers so that page changes and clicks can look them up
 * by page index. Tapping an image opens the detail of the item on the current page.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.view.PageControl;
import com.dratera.lib.view.SwipeView;

import java.util.ArrayList;

public class TopicListHeader implements SwipeView.OnPageChangedListener, IListHeader,
		View.OnClickListener {

	private View headerView;
	private SwipeView svMain;
	private PageControl page;
	private RelativeLayout topic_header;
	private Activity context;
	private ArrayList<IListHeaderItem> headers;
	private TextView tvTitle;
	private ImageView icon;
	private ArrayList<ImageView> images = null;
	private int curIndex = -1;

	public TopicListHeader(Activity activity,
			SwipeView.InterceptListener interceptListener) {
		context = activity;
		headers = new ArrayList<IListHeaderItem>();
		LayoutInflater inflater = (LayoutInflater) StaticWrapper.APP_CONTEXT
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.topic_header, null);

		topic_header = (RelativeLayout) headerView
				.findViewById(R.id.topic_header);
		svMain = (SwipeView) headerView.findViewById(R.id.topic_swipe);
		page = (PageControl) headerView.findViewById(R.id.topic_page);
		tvTitle = (TextView) headerView.findViewById(R.id.topic_title);
		icon = (ImageView) headerView.findViewById(R.id.topic_icon);
		svMain.setOnPageChangedListener(this);
		svMain.interceptListener = interceptListener;
		images = new ArrayList<ImageView>();
		// Hidden until the first refresh with at least one item.
		topic_header.setVisibility(View.GONE);

	}

	@Override
	public void refresh(ArrayList<?> headerInfos) {

		if (headerInfos != null && headerInfos.size() >= 1) {
			topic_header.setVisibility(View.VISIBLE);
			svMain.removeAllViews();

			// Bitmaps are cleared before reuse so reused views do not show the old picture before
			// the new load starts.
			for (ImageView iv : images) {
				iv.setImageBitmap(null);
			}

			int so = images.size();
			int sn = headerInfos.size();

			// 复用已有的ImageView，数量与新数据保持一致
			if (sn > so) {
				for (int i = 0; i < sn - so; i++) {
					ImageView iv = new ImageView(context);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					images.add(iv);
				}
			} else {
				for (int i = 0; i < so - sn; i++) {
					// remove(int) drops the element at index sn each time; with 5 old and 3 new
					// items it runs twice, removing the last two.
					images.remove(sn);
				}
			}

			headers.clear();
			IListHeaderItem f = null;
			for (int i = 0; i < sn; i++) {

				Object obj = headerInfos.get(i);
				// Entries that are not IListHeaderItem are skipped and get no page.
				if (obj instanceof IListHeaderItem) {

					IListHeaderItem item = (IListHeaderItem) obj;
					headers.add(item);

					ImageView imageView = images.get(i);
					ImageWorkFactory.getFetcher().loadImage(item.getPicUrl(),
							imageView, R.drawable.information_placeholder);

					imageView.setOnClickListener(this);
					svMain.addView(imageView);

					if (f == null) {
						f = item;
					}
				}
			}

			svMain.setPageControl(page);
			svMain.smoothScrollToPage(0);
			if (f != null) {
				curIndex = 0;
				tvTitle.setText(f.getText());
				// invalidResId means no type icon, and 0 clears the background.
				icon.setBackgroundResource(f.getTypeResourceId() == R.id.invalidResId ? 0
						: f.getTypeResourceId());
			}

			// The page indicator is hidden when there is only one entry.
			if (headerInfos.size() == 1) {
				page.setVisibility(View.GONE);
			} else {
				page.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean shouldSelect(int oldPage, int newPage) {

		return true;
	}

	@Override
	public void onPageChanged(int oldPage, int newPage) {

		curIndex = newPage;
		// newPage indexes headers, which holds only the accepted items in page order.
		IListHeaderItem h = headers.get(newPage);
		tvTitle.setText(h.getText());
		icon.setBackgroundResource(h.getTypeResourceId() == R.id.invalidResId ? 0
				: h.getTypeResourceId());
	}

	@Override
	public View getView() {

		return headerView;
	}

	@Override
	public void onClick(View v) {

		// curIndex tracks the page shown; refresh sets it to 0 and onPageChanged updates it.
		IListHeaderItem h = headers.get(curIndex);
		h.toDetail(context);
	}
}
