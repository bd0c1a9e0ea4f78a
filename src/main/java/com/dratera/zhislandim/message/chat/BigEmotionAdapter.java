/*
 * Fills one page of a paged emotion picker: each adapter drives its own GridView of at most two
 * rows, taking the slice of the shared item list that belongs to its 1-based page. Call init once
 * after construction; it configures the grid, binds this adapter to it and adds the grid to the
 * SwipeView. Each cell shows an asset bitmap from the shared BigEmotionParser cache with the
 * emotion name below it. The caller's click listener receives the image view, which is tagged with
 * its BigEmotionItem.
 */
package com.dratera.zhislandim.message.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.SwipeView;

import java.util.ArrayList;

public class BigEmotionAdapter  extends BaseAdapter {
    /**
     * Rows per page; the constructor multiplies it by columnNum to get how many items fit on one
     * page.
     */
    public static final int LINE_TOTAL_NUM = 2;

    // 表情的宽和高(px)
    public static final int EMOTION_WIDTH = DensityUtil.dip2px(74);

    /**
     * Cell height in px; getView gives every cell EMOTION_WIDTH by EMOTION_HEIGH.
     */
    public static final int EMOTION_HEIGH = DensityUtil.dip2px(80);

    private final Context context;

    private int padding;

    /**
     * 1-based page number, so page 1 starts at item 0 of emotionItems.
     */
    private final int page;

    private final int columnNum;

    private final int count;

    private final BigEmotionParser parser;

    private final ArrayList<BigEmotionParser.BigEmotionItem> emotionItems;

    private final String pkgName;

    /**
     * Total item count across all pages, read once in the constructor, so getCount does not follow
     * later changes to the list.
     */
    private final int expCount;

    private final View.OnClickListener clickListener;

    /**
     * Share of the cell width (H) and cell height (V) given to the image; the name text takes the
     * height left below it.
     */
    public static final float EMOTION_IMG_FACTOR_H = 0.8f;

    public static final float EMOTION_IMG_FACTOR_V = 0.7f;

    private final GridView gv;

    public BigEmotionAdapter(Context context, GridView gv, int page,
        int columnNum, ArrayList<BigEmotionParser.BigEmotionItem> emotionItems,
        String pkgName, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.page = page;
        this.columnNum = columnNum;
        // Items per page, for example 4 columns times 2 rows gives 8.
        this.count = columnNum * LINE_TOTAL_NUM;
        this.parser = BigEmotionParser.getInstance(context);
        this.emotionItems = emotionItems;
        this.pkgName = pkgName;
        this.expCount = this.emotionItems.size();
        this.clickListener = clickListener;
        this.gv = gv;
    }

    public void init(SwipeView sv) {
        gv.setGravity(Gravity.CENTER);
        gv.setNumColumns(columnNum);
        gv.setAdapter(this);
        // Splits the spare screen width into columnNum + 2 equal parts. For example, a 1000 px
        // screen with 4 columns of 200 px gives (1000 - 800) / 6 = 33 px on every side of the
        // grid.
        int gvPadding = (DensityUtil.getWidth() - columnNum * EMOTION_WIDTH)
            / (columnNum + 2);
        gv.setPadding(gvPadding, gvPadding, gvPadding, gvPadding);
        sv.addView(gv);
        padding = (ExpressAdapter.EXP_PANNEL_HEIGH - gvPadding * 2 - EMOTION_HEIGH
            * 2) / 4;
    }

    @Override
    public int getCount() {
        // Only the last page is short. With 20 items and 8 per page, page 3 has 3 * 8 = 24 > 20,
        // so it shows 20 - 16 = 4 items, while page 2 (16 <= 20) shows the full 8.
        return page * count > expCount ? expCount - (page - 1) * count : count;
    }

    @Override
    public Integer getItem(int position) {
        // Turns a grid position into an index into the whole list. For example, position 1 on page
        // 3 with 8 per page is index 17.
        return (page - 1) * count + position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout llv;
        ImageView iv;
        TextView tv;
        AbsListView.LayoutParams lp;
        Holder holder;
        // Cells are built in code only when there is no recycled view; a recycled view's Holder
        // already points at its image and text.
        if (convertView == null) {
            llv = new LinearLayout(context);
            llv.setOrientation(LinearLayout.VERTICAL);
            llv.setPadding(0, 0, 0, 0);
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only the image is clickable, so the view passed to the listener is always the
            // ImageView whose tag is set below.
            iv.setOnClickListener(clickListener);
            int imgHeight = (int) (EMOTION_HEIGH*EMOTION_IMG_FACTOR_V);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (EMOTION_WIDTH*EMOTION_IMG_FACTOR_H), imgHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            llv.addView(iv, params);
            tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.SmallestTextSize));
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            llv.addView(tv, paramsTv);
            lp = new AbsListView.LayoutParams(EMOTION_WIDTH, EMOTION_HEIGH);
            llv.setLayoutParams(lp);
            convertView = llv;
            holder = new Holder();
            holder.iv = iv;
            holder.tv = tv;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The index comes from getItem, so it must stay within emotionItems; getCount keeps
        // position small enough for this.
        int index = getItem(position);
        BigEmotionParser.BigEmotionItem item = emotionItems.get(index);
        holder.iv.setImageBitmap(parser.getBitmap(item.fileName, pkgName));
        // The tag is refreshed on every bind because recycled cells move to other items, and the
        // click listener reads it to know which emotion was tapped.
        holder.iv.setTag(item);
        holder.tv.setText(item.emotionName);
        return convertView;
    }

    private class Holder {
        public TextView tv;
        public ImageView iv;
    }

}
