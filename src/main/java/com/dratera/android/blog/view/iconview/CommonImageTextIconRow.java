/*
 * Builds a table row with two parts: on the left, a horizontal strip holding an image followed by
 * a text label; on the right, a separate arrow image pinned to the edge and centred vertically.
 * The overrides supply both views and their RelativeLayout rules to TwoViews. The image size, text
 * size and colour start from the constants, and each instance can override them through the styled
 * attributes read in createMainView. Subclasses reuse the protected iv and tv fields.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.view.icon.TwoViews;
import com.dratera.lib.util.DensityUtil;

/**
 * 图文混排的表格 (箭头在右侧)
 */
public class CommonImageTextIconRow extends TwoViews<LinearLayout, ImageView> {

    private static final int DEF_TEXT_SIZE = 18;
    private static final int DEF_TEXT_COLOR = Color.BLACK;
    private static final int DEF_IMG_SIZE = 38;
    /**
     * Left-hand image and its label are assigned in createMainView and stay null until it runs,
     * which is why subclasses null-check them.
     */
    protected ImageView iv;
    protected TextView tv;

    public CommonImageTextIconRow(Context context) {
        super(context);
    }

    public CommonImageTextIconRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        commonConfig();
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.arrow_right);
        return iv;
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        super.setIconLayoutParams(iconPrams);
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    protected LinearLayout createMainView(Context context, AttributeSet attrs) {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        iv = new ImageView(context);
        tv = new TextView(context);
        tv.setPadding(DensityUtil.dip2px(10), 0, 0, 0);
        tv.setTextSize(DEF_TEXT_SIZE);
        tv.setTextColor(DEF_TEXT_COLOR);
        // The image box is square, 38dp per side by default. The same params object is adjusted
        // below if the size attribute is present.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(DEF_IMG_SIZE),
                DensityUtil.dip2px(DEF_IMG_SIZE));
        ll.addView(iv, param);
        ll.addView(tv);
        // 分析属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Common);
        // Styled attributes are read by index from R.styleable.Common: 0 is the image background,
        // 1 the text, 2 the image size in dp, 3 the text size and 4 the text colour. Each is
        // applied only when present, so absent ones keep the defaults set above.
        if (typedArray.hasValue(0)) {
            Drawable drawable = typedArray.getDrawable(0);
            iv.setBackgroundDrawable(drawable);
        }
        if (typedArray.hasValue(2)) {
            int textSize = typedArray.getInt(2, 50);
            // param was already passed to addView, so changing its fields resizes the image in
            // place. For example, a value of 30 gives a 30dp by 30dp box.
            param.width = DensityUtil.dip2px(textSize);
            param.height = DensityUtil.dip2px(textSize);
        }

        if (typedArray.hasValue(1)) {
            String text = typedArray.getString(1);
            tv.setText(text);
        }
        if (typedArray.hasValue(3)) {
            int textSize = typedArray.getInt(3, DEF_TEXT_SIZE);
            tv.setTextSize(textSize);
        }
        if (typedArray.hasValue(4)) {
            int textColor = typedArray.getColor(4, DEF_TEXT_COLOR);
            tv.setTextColor(textColor);
        }
        // The TypedArray must be recycled once read and must not be used afterwards.
        typedArray.recycle();
        return ll;

    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        super.setMainViewLayoutParams(mainPrams);
        mainPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public void hideIcon() {
        // Hides the left image, not the arrow. GONE also removes its space, so the label moves to
        // the left edge.
        iv.setVisibility(GONE);
    }

}
