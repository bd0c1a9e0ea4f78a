/*
 * Builds the rows of the profile edit screens. Each EditRow is an image on the left and a column
 * of two text lines on the right, under a thin divider drawn across its top. Static factories set
 * a row up as a delete row or an add row, and they attach one click listener to both the row and
 * its image. Type and data tags are stored on both views, so a listener can read them from
 * whichever view was clicked. Divider and block helpers add spacing lines to a container, and
 * removeFromBlock drops a row whose image was clicked.
 */
package com.dratera.afrag.profile;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.icon.TwoViews;

public class EditRow extends TwoViews<ImageView, LinearLayout> {

    /**
     * These pixel values are computed once from dip when the class loads. They are shared by every
     * row and by other screens, for example FragSupDemDisplay reads PADDING_BUS.
     */
    public static final int TOP_MARGIN = DensityUtil.dip2px(23);

    /**
     * This value goes to TextView.setTextSize(float), so it is in scaled pixels, not in the pixel
     * units the neighbouring constants use.
     */
    public static final int EDIT_FONT = 18;

    public static final int PADDING_TXT = DensityUtil.dip2px(7);
    public static final int PADDING_BUS = DensityUtil.dip2px(18);

    public static final int DIVIDER_HEIGHT = DensityUtil.dip2px(0.6f);


    public EditRow(Context context) {
        super(context);
    }

    /**
     * createMainView and createIconView fill these fields. The factories use them right after the
     * constructor, so they must be set by the time it returns.
     */
    ImageView iv;
    TextView tvTop;
    TextView tvBottom;

    /**
     * The tag goes on both the row and its image because setOnClickListener gives both of them the
     * same listener. Either view's listener reads it back with getFirstTag.
     */
    public void setTypeTag(int type) {
        setTag(R.id.arg1, type);
        iv.setTag(R.id.arg1, type);
    }

    /**
     * Same pairing as setTypeTag, stored under key arg2 and read back with getSecondTag.
     */
    public void setDataTag(Object data) {
        setTag(R.id.arg2, data);
        iv.setTag(R.id.arg2, data);
    }

    static TextView createTitle(Context context, String name) {
        TextView tv = new TextView(context);
        tv.setText(name);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(EDIT_FONT);
        tv.setPadding(0, PADDING_TXT, 0, PADDING_TXT);
        return tv;
    }

    /**
     * Light divider inset by PADDING_TXT on both sides, sized with LinearLayout parameters.
     */
    public static View newDivider(Context context) {
        View view = new View(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DIVIDER_HEIGHT);
        param.leftMargin = PADDING_TXT;
        param.rightMargin = PADDING_TXT;
        view.setLayoutParams(param);
        view.setBackgroundResource(R.color.profile_divider);
        return view;
    }

    /**
     * Variant with another background colour and caller-chosen top and left margins; it has no
     * right margin.
     */
    public static View newDivider(Context context, int topMagin, int leftMagin) {
        View view = new View(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DIVIDER_HEIGHT);
        param.leftMargin = leftMagin;
        param.topMargin = topMagin;
        view.setLayoutParams(param);
        view.setBackgroundResource(R.color.divider_white_bg);
        return view;
    }

    /**
     * Adds three children to the container in this order: a divider with TOP_MARGIN above it, the
     * new block, then a divider with no margins below.
     */
    public static EditBlock addBlockWithTitle(Context context,
                                              ViewGroup container, String title, String hint, int dataType,
                                              OnClickListener listener) {
        EditBlock block = new EditBlock(context, title, hint, dataType,
                listener);
        container.addView(newDivider(context, TOP_MARGIN, 0));
        container.addView(block);
        container.addView(newDivider(context, 0, 0));
        return block;
    }

    /**
     * 删除键
     */
    public static EditRow createDelete(Context context, String txtHint,
                                OnClickListener listener) {
        // The bottom line is hidden, so the row shows only txtHint beside the delete image.
        EditRow row = new EditRow(context);
        row.iv.setImageResource(R.drawable.profile_delete);
        // Marks the image as a delete control, so a shared listener can tell it apart through
        // getThirdTag; add rows leave arg3 unset.
        row.iv.setTag(R.id.arg3, EditRow.class);
        row.tvTop.setText(txtHint);
        row.tvTop.setTextSize(EDIT_FONT);
        row.tvTop.setTextColor(Color.BLACK);
        row.tvBottom.setVisibility(View.GONE);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Two-line variant: topTxt is shown in black and bottomTxt in the description colour.
     */
    static EditRow createDelete(Context context, String topTxt,
                                String bottomTxt, OnClickListener listener) {
        EditRow row = new EditRow(context);
        row.iv.setImageResource(R.drawable.profile_delete);
        row.iv.setTag(R.id.arg3, EditRow.class);
        row.tvTop.setText(topTxt);
        row.tvTop.setTextSize(EDIT_FONT);
        row.tvTop.setTextColor(Color.BLACK);
        row.tvBottom.setTextSize(EDIT_FONT);
        row.tvBottom.setTextColor(context.getResources().getColor(R.color.profile_add_desc));
        row.tvBottom.setText(bottomTxt);
        row.setOnClickListener(listener);
        return row;
    }


    /**
     * 添加
     */
    static EditRow createAdd(Context context, String hint,
                              OnClickListener listener) {
        // The top line is a fixed prompt and the hint goes underneath it. The hint line is hidden
        // when the hint is null or empty, so createAdd(ctx, "", l) shows only the prompt.
        EditRow row = new EditRow(context);
        row.iv.setImageResource(R.drawable.profile_add);
        row.tvTop.setText("点击添加");
        row.tvBottom.setText(hint);
        row.tvTop.setTextColor(context.getResources().getColor(
                R.color.profile_add_title));
        row.tvTop.setTextSize(EDIT_FONT);
        row.tvBottom.setTextColor(context.getResources().getColor(
                R.color.profile_add_desc));
        row.tvBottom.setTextSize(EDIT_FONT);
        if (StringUtil.isNullOrEmpty(hint))
            row.tvBottom.setVisibility(View.GONE);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Expects a direct child of an EditRow, such as its clicked image, and removes that whole row
     * from the row's container. If the view's parent is not an EditRow, the cast throws
     * ClassCastException.
     */
    public static void removeFromBlock(View row) {
        EditRow r = (EditRow) row.getParent();
        ViewGroup vg = (ViewGroup) r.getParent();
        vg.removeView(r);
    }

    /**
     * Unchecked cast to the caller's type, so a type mismatch throws at the caller's assignment. A
     * view with no tag gives null.
     */
    public static <T> T getFirstTag(View v) {
        return (T) v.getTag(R.id.arg1);
    }

    public static <T> T getSecondTag(View v) {
        return (T) v.getTag(R.id.arg2);
    }

    public static <T> T getThirdTag(View v) {
        return (T) v.getTag(R.id.arg3);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The divider takes id R.id.arg1 so the image and text column can be ruled BELOW it. It is
        // added before super.init, which makes it the first child.
        View divider = new View(context);
        divider.setId(R.id.arg1);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DIVIDER_HEIGHT);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        divider.setLayoutParams(param);
        divider.setBackgroundResource(R.color.profile_divider);
        this.addView(divider);

        super.init(context, attrs);
    }

    @Override
    protected LinearLayout createIconView(Context context,
                                          AttributeSet attrs) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        tvTop = new TextView(getContext());
        ll.addView(tvTop);

        tvBottom = new TextView(getContext());
        ll.addView(tvBottom);
        ll.setPadding(0, PADDING_TXT, 0, PADDING_TXT);
        return ll;
    }

    @Override
    protected ImageView createMainView(Context context, AttributeSet attrs) {
        iv = new ImageView(context);
        iv.setPadding(0, PADDING_TXT, 0, PADDING_TXT);

        return iv;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        // The image sits under the top divider at the left edge, with a 10 dip gap before the text
        // column.
        mainPrams.addRule(RelativeLayout.BELOW, R.id.arg1);
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainPrams.rightMargin = DensityUtil.dip2px(10);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.BELOW, R.id.arg1);
        // The text column also sits under the divider and is placed to the right of the view with
        // id first_view.
        iconPrams.addRule(RelativeLayout.RIGHT_OF, R.id.first_view);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        iv.setOnClickListener(l);
    }
}
