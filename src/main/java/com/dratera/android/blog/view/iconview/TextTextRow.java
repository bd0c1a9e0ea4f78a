/*
 * Builds a text row with a second TextView on the right, which starts hidden. Callers fill it with
 * setRightText and toggle it with showRightText and hideRightText. The left label is built from
 * the XML attributes with fixed color and size, and the row gets a uniform padding.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * Text row with a second text view on the right
 */
public class TextTextRow extends TextRow<TextView> {

    /**
     * Set in createIconView, so the show, hide and set methods need that factory to have run
     * first.
     */
    private TextView rightText;

    /**
     * Converted from 10 dp to pixels once, when the class loads.
     */
    private static final int PADDING = DensityUtil
            .dip2px(10f);

    public TextTextRow(Context context) {
        super(context);
        init(context, null);
    }

    public TextTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextTextRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void hideRightText() {
        // GONE removes the right text from layout entirely, rather than leaving blank space as
        // INVISIBLE would.
        rightText.setVisibility(GONE);
    }

    public void showRightText() {
        rightText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    @Override
    protected TextView createMainView(Context context, AttributeSet attrs) {
        //add main view
        TextView label = new TextView(context, attrs);
        // The label has no background of its own, so only the row's background shows.
        label.setBackgroundDrawable(null);
        label.setClickable(false);
        label.setDuplicateParentStateEnabled(true);
        label.setTextColor(Color.parseColor("#666666"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        if (attrs != null) {
            // Only a resource reference such as @string/name gives a nonzero id; a literal string
            // gives 0 and is skipped.
            int i = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (i != 0) {
                String text = context.getString(i);
                label.setText(text);
            }
        }
        // The padding is applied to the row itself, not to the label being built.
        this.setPadding(PADDING, PADDING, PADDING, PADDING);
        return label;
    }

    @Override
    protected TextView createIconView(Context context, AttributeSet attrs) {
        rightText = new TextView(context);
        // A color state list, so the right text's color changes with the view's state.
        rightText.setTextColor(context.getResources().getColorStateList(R.color.sel_color_black_white));
        rightText.setBackgroundResource(R.drawable.at_user_icon_checked);
        // The right text starts hidden, and only showRightText makes it appear.
        rightText.setVisibility(GONE);
        return rightText;
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

}
