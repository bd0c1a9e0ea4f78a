/*
 * Builds one profile row entirely in code: a pressable RelativeLayout holding a fixed-width title
 * on the left, an arrow centred vertically on the right, and a description squeezed between them,
 * followed by a thin divider underneath. Both constructors run initView, which creates every child
 * view, so the setters only act on views that already exist and may be called any time after
 * construction. Callers fill and tune the row through those setters, and any attributes passed in
 * are only handed to the superclass.
 */
package com.dratera.afrag.im.profile;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class ProfileRowView extends LinearLayout {

    private static final int DESC_TEXT_SIZE = 18;

    private static final int TITLE_TEXT_SIZE = 18;

    private static final int LEFTR_PADDING = DensityUtil.dip2px(10);

    private static final int TOPB_PADDING = DensityUtil.dip2px(10);

    /**
     * These fixed ids let the description's RelativeLayout rules refer to the title and arrow
     * siblings, so the three values must stay distinct within the row.
     */
    private static final int TVTITLE_ID = 100001;

    private static final int TVDESC_ID = 100002;

    private static final int IVARROW_ID = 100003;

    private static final int TV_PADDING = DensityUtil.dip2px(6);

    private TextView tvTitle, tvDesc;
    private ImageView ivArrow;
    private View divView;

    public ProfileRowView(Context context) {
        super(context);
        initView();
    }

    public ProfileRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout contain = new RelativeLayout(getContext());
        contain.setBackgroundResource(R.drawable.sel_feed_item_bg);
        contain.setPadding(LEFTR_PADDING, TOPB_PADDING, LEFTR_PADDING,
                TOPB_PADDING);

        tvTitle = new TextView(getContext());
        tvTitle.setId(TVTITLE_ID);
        tvTitle.setTextSize(TITLE_TEXT_SIZE);
        // The title column is as wide as four copies of one glyph measured at the title text size,
        // plus 4 px. Titles up to about four such characters fit on one line, and longer ones wrap
        // inside that fixed width.
        int width = (int) tvTitle.getPaint().measureText("木木木木") + 4;
        tvTitle.setTextColor(getContext().getResources().getColor(
                R.color.gray_txt));
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.TRUE);
        contain.addView(tvTitle, tvLayoutParams);

        ivArrow = new ImageView(getContext());
        ivArrow.setId(IVARROW_ID);
        ivArrow.setBackgroundResource(R.drawable.sel_arrow_right);
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        ivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        contain.addView(ivArrow, ivLayoutParams);

        tvDesc = new TextView(getContext());
        tvDesc.setId(TVDESC_ID);
        tvDesc.setGravity(Gravity.LEFT);
        // By default the description shows at most three lines, with an ellipsis at the end;
        // setDescMaxLines changes this limit later.
        tvDesc.setMaxLines(3);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc.setTextColor(getContext().getResources().getColor(
                R.color.black_txt));
        tvDesc.setTextSize(DESC_TEXT_SIZE);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The description fills the gap between the title and the arrow and starts at the title's
        // top edge, so a multi-line description grows downward while the title stays level with
        // its first line. The extra 35dp right margin keeps the text clear of the arrow.
        descLayoutParams.addRule(RelativeLayout.LEFT_OF, IVARROW_ID);
        descLayoutParams.addRule(RelativeLayout.RIGHT_OF, TVTITLE_ID);
        descLayoutParams.addRule(RelativeLayout.ALIGN_TOP, TVTITLE_ID);
        descLayoutParams.setMargins(TV_PADDING, 0, DensityUtil.dip2px(35), 0);

        contain.addView(tvDesc, descLayoutParams);

        addView(contain);

        // The divider is added after the content container, so in this vertical layout it always
        // sits below the row.
        divView = getLackDiv();
        addView(divView);
    }

    /**
     * Returns a new full-width divider about 0.6dp tall, inset by 10dp on each side and coloured
     * with the profile divider resource. Each call makes a fresh view.
     */
    private View getLackDiv() {
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(0.6f));
        divParams.leftMargin = divParams.rightMargin = DensityUtil.dip2px(10);
        LinearLayout div = new LinearLayout(getContext());
        div.setBackgroundResource(R.color.profile_divider);
        div.setLayoutParams(divParams);

        return div;
    }

    /**
     * Takes the View visibility constants, such as View.GONE, and applies them to the divider line
     * only.
     */
    public void setDivVisibility(int vis) {
        divView.setVisibility(vis);
    }

    public void setArrow(int vis) {
        ivArrow.setVisibility(vis);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setDescColor(int color) {
        tvDesc.setTextColor(color);
    }

    public void setDescMaxLines(int lines) {
        tvDesc.setMaxLines(lines);
    }

    /**
     * Sets the movement method on the description, not on the title, for example so that links in
     * spanned text can be clicked.
     */
    public void setMovementMethodSecond(MovementMethod m) {
        tvDesc.setMovementMethod(m);
    }

    /**
     * A String argument resolves to the String overload above, so this one receives the other
     * CharSequence types, such as styled spans. Both overloads put their text into the description
     * view.
     */
    public final void setDesc(CharSequence text) {
        tvDesc.setText(text);
    }

}
