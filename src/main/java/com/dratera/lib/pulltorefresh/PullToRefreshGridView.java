package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dratera.lib.R;

/**
 * Pull to refresh over a GridView. The grid takes its column count from the layout
 * (android:numColumns), or the num_cols integer when built in code.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gv;
		if (attrs == null) {
			gv = new GridView(context);
			gv.setNumColumns(context.getResources().getInteger(R.integer.num_cols));
		} else {
			gv = new GridView(context, attrs);
			// the grid must not take the id of this view from the layout
			gv.setId(android.R.id.list);
		}
		return gv;
	}
}
