package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

import java.util.List;

/**
 * One page of the expression panel: COLUMNS x ROWS cells holding expression pictures; with the
 * delete key on, the last cell of the page is the delete key. Each cell's view carries its code
 * (or null for the delete key) as tag for the shared click listener.
 */
public class ExpressAdapter extends BaseAdapter {

	public static final int COLUMNS = 7;

	public static final int ROWS = 3;

	/**
	 * Height of the expression panels (small and big), in px.
	 */
	public static final int EXP_PANNEL_HEIGH = DensityUtil.dip2px(190);

	static final int CELL_HEIGHT = (EXP_PANNEL_HEIGH - DensityUtil.dip2px(30)) / ROWS;

	private final Context context;

	private final List<String> codes;

	private final boolean showDel;

	private final View.OnClickListener clickListener;

	/**
	 * @param codes the codes of this page, at most cellsPerPage(showDel)
	 */
	public ExpressAdapter(Context context, List<String> codes, boolean showDel,
			View.OnClickListener clickListener) {
		this.context = context;
		this.codes = codes;
		this.showDel = showDel;
		this.clickListener = clickListener;
	}

	/**
	 * How many expressions fit on one page.
	 */
	public static int cellsPerPage(boolean showDel) {
		return COLUMNS * ROWS - (showDel ? 1 : 0);
	}

	@Override
	public int getCount() {
		return showDel ? cellsPerPage(true) + 1 : codes.size();
	}

	/**
	 * The code of a cell, null for the delete key and for empty cells.
	 */
	@Override
	public String getItem(int position) {
		return position < codes.size() && !isDeleteKey(position) ? codes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * True for the delete key cell.
	 */
	public boolean isDeleteKey(int position) {
		return showDel && position == getCount() - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView instanceof ImageView) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					CELL_HEIGHT));
		}
		String code = getItem(position);
		if (isDeleteKey(position)) {
			iv.setImageResource(R.drawable.sel_emotion_del);
			iv.setTag(null);
			iv.setOnClickListener(clickListener);
		} else if (code != null) {
			iv.setImageResource(ExpressParser.getInstance(context).getExpRes(code));
			iv.setTag(code);
			iv.setOnClickListener(clickListener);
		} else {
			// An empty cell at the end of the last page.
			iv.setImageDrawable(null);
			iv.setTag(null);
			iv.setOnClickListener(null);
		}
		return iv;
	}
}
