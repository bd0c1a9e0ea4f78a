/*
 * Builds a profile row with a bold title on the left, a value text filling the rest of the width,
 * a selector arrow on the right and an optional avatar added later. createMainView keeps the
 * context and the LinearLayout. addAvator, run lazily from either setAvator overload, uses them to
 * append a 50dp avatar container at the end of that layout and shrink the value text to its
 * content. Every child duplicates the parent's drawable state, so the colour-state lists and the
 * arrow selector follow the row's pressed state. The title width is fixed from a sample string so
 * titles line up across rows.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * IM个人信息的表格
 */
public class IMUserProfileRow extends IconView<LinearLayout> {

    private static final String MAX_TEXT = "一句话介绍自己下";// 用于计算标题宽度
    /**
     * Kept from createMainView because addAvator builds new views after construction.
     */
    private Context context;
    protected TextView tvFirst;
    private TextView tvSecond;
    private LinearLayout ll;
    /**
     * Null until the first accepted setAvator call, so getAvator returns null before that.
     */
    public ImageView ivAvator;

    public IMUserProfileRow(Context context) {
        super(context);
    }

    public IMUserProfileRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMUserProfileRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets title and value together, while the one-argument setText sets only the value.
     */
    public final void setText(CharSequence text1, CharSequence text2) {
        tvFirst.setText(text1);
        tvSecond.setText(text2);
    }

    public void setText(CharSequence text) {
        tvSecond.setText(text);
    }

    public void setAvator(Bitmap bm) {
        // A null bitmap is ignored and does not create the avatar.
        if (bm != null) {
            addAvator();
            ivAvator.setImageBitmap(bm);
        }
    }

    public void setAvator(int resId) {
        // R.id.invalidResId acts as a "no image" marker and leaves the row without an avatar.
        if (resId != R.id.invalidResId) {
            addAvator();
            ivAvator.setImageResource(resId);
        }
    }

    public ImageView getAvator() {
        return ivAvator;
    }

    private void addAvator() {
        // The null check makes this block run once, and later calls only swap the image. The title
        // is centred vertically. The value drops from MATCH_PARENT to WRAP_CONTENT so the
        // MATCH_PARENT avatar container can take the remaining width and right-align the avatar.
        // The params are edited in place, and the addView at the end requests a new layout that
        // applies them.
        if (ivAvator == null) {
            ((LinearLayout.LayoutParams) tvFirst.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

            LinearLayout.LayoutParams paramSecond = (LinearLayout.LayoutParams) tvSecond
                    .getLayoutParams();
            paramSecond.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            // add avator
            ivAvator = new ImageView(context);
            ivAvator.setDuplicateParentStateEnabled(true);
            ivAvator.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout avatorLayout = new LinearLayout(context);
            LinearLayout.LayoutParams paramAvator = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(50), DensityUtil.dip2px(50));
            avatorLayout.addView(ivAvator, paramAvator);
            avatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams paramAvatorLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramAvatorLayout.rightMargin = DensityUtil.dip2px(5);
            // Index getChildCount() appends the container after the value text.
            ll.addView(avatorLayout, ll.getChildCount(), paramAvatorLayout);
        }
    }

    public void setOrientation(int orientation) {
        ll.setOrientation(orientation);
        // Only the vertical case adjusts the value, giving it a 6dp top gap and left alignment.
        // Switching back to horizontal keeps that padding and gravity.
        if (ll.getOrientation() == LinearLayout.VERTICAL) {
            tvSecond.setPadding(0, DensityUtil.dip2px(6), 0, 0);
            tvSecond.setGravity(Gravity.LEFT);
        }
    }

    public void setFirstWidth(int width) {
        LinearLayout.LayoutParams paramFirst = (LinearLayout.LayoutParams) tvFirst
                .getLayoutParams();
        // Width is in pixels and replaces the measured title width.
        paramFirst.width = width;
        tvFirst.setLayoutParams(paramFirst);
    }

    @Override
    protected LinearLayout createMainView(Context context, AttributeSet attrs) {
        this.context = context;

        ll = new LinearLayout(context);

        // row
        ll.setDuplicateParentStateEnabled(true);

        // title
        tvFirst = new TextView(context);
        tvFirst.setTextColor(context.getResources().getColorStateList(
                R.color.sel_color_black_white));

        tvFirst.setDuplicateParentStateEnabled(true);
        tvFirst.setTextSize(16);
        tvFirst.getPaint().setFakeBoldText(true);
        // Measured after the 16sp size and fake bold are set, so the width matches the drawn
        // title. The extra 2 pixels cover the truncation of the float measurement.
        final int width = (int) tvFirst.getPaint().measureText(MAX_TEXT) + 2;

        LinearLayout.LayoutParams paramFirst = new LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(tvFirst, ll.getChildCount(), paramFirst);

        // content
        tvSecond = new TextView(context);
        tvSecond.setTextColor(context.getResources().getColorStateList(
                R.color.sel_color_darkgray_white));

        tvSecond.setDuplicateParentStateEnabled(true);
        tvSecond.setTextSize(16);
        tvSecond.setMaxLines(3);
        // The value text fills the remaining width, is right-aligned and wraps to at most three
        // lines.
        tvSecond.setGravity(Gravity.RIGHT);
        tvSecond.setPadding(0, 0, DensityUtil.dip2px(8), 0);
        LinearLayout.LayoutParams paramSecond = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(tvSecond, ll.getChildCount(), paramSecond);

        return ll;
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        ImageView iv = super.createIconView(context, attrs);
        iv.setImageResource(R.drawable.sel_arrow_right);
        // Lets the arrow selector switch with the row's pressed state.
        iv.setDuplicateParentStateEnabled(true);
        return iv;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        // There is no super call here. The width spans from the left edge up to the view with id
        // icon_view_icon.
        mainPrams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // icon在右侧
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public String getText() {
        // Returns the title, not the value passed to setText(CharSequence).
        return tvFirst.getText().toString();
    }

}
