/*
 * Builds a personal-tool row with a title on the left, a count just to its right and a selector
 * arrow pinned to the right edge. The title carries 10dp top and bottom margins, so its height
 * sets the row height. setNum shows positive counts and clears the label otherwise. android:text
 * in XML sets the title only when it is a resource reference. Children duplicate the parent's
 * drawable state, so the colour-state lists and the arrow follow the pressed state.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 用于显示个人工具的单元格.
 */
public class IconPersonRow extends IconView<RelativeLayout> {

    private TextView textLabel;
    private TextView numLabel;

    public IconPersonRow(Context context) {
        super(context);
    }

    public IconPersonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconPersonRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setText(CharSequence text) {
        // textLabel exists only after createMainView, so before that the call does nothing.
        if (textLabel != null) {
            textLabel.setText(text);
        }
    }

    public String getText() {
        // Surrounding whitespace is dropped, so "  Tools " returns "Tools". Unlike setText, there
        // is no null check, so calling this before createMainView throws NullPointerException.
        return textLabel.getText().toString().trim();
    }

    public final void setNum(int num) {
        if (numLabel != null) {
            // For example, 3 shows "3", while 0 or a negative count empties the label instead of
            // showing "0".
            if (num > 0) {
                numLabel.setText(String.valueOf(num));
            } else {
                numLabel.setText(null);
            }
        }
    }

    @Override
    protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
        RelativeLayout layout = new RelativeLayout(context);

        // row
        layout.setDuplicateParentStateEnabled(true);

        // title
        textLabel = new TextView(context);
        // The id lets the count's RIGHT_OF rule find the title.
        textLabel.setId(R.id.person_text);
        textLabel.setTextColor(getResources().getColorStateList(
                R.color.black_txt));
        textLabel.setTextSize(18);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtil.dip2px(9);
        layoutParams.topMargin = DensityUtil.dip2px(10);
        layoutParams.bottomMargin = DensityUtil.dip2px(10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLabel.setDuplicateParentStateEnabled(true);
        layout.addView(textLabel, layoutParams);

        // content
        numLabel = new TextView(context);
        numLabel.setTextColor(getResources().getColorStateList(
                R.color.sel_color_black_white));

        numLabel.setTextSize(17);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The count follows the width of the title text and stays 9dp to its right.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, textLabel.getId());
        layoutParams.leftMargin = DensityUtil.dip2px(context, 9);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        numLabel.setDuplicateParentStateEnabled(true);
        layout.addView(numLabel, layoutParams);

        // get xml attribute
        if (attrs != null) {
            // Only a resource reference sets the title; a literal string is skipped.
            int textResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", 0);
            if (textResId != 0) {
                String text = context.getString(textResId);
                textLabel.setText(text);
            }
        }

        return layout;
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        ImageView iv = super.createIconView(context, attrs);
        // The selector arrow plus the duplicated parent state makes the arrow change with the
        // row's pressed state.
        iv.setImageResource(R.drawable.sel_arrow_right);
        iv.setDuplicateParentStateEnabled(true);
        return iv;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        mainPrams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The 3dp right margin plus LEFT_OF the icon id leaves a small gap before the arrow. The
        // arrow itself sits 9dp in from the right edge.
        mainPrams.rightMargin = DensityUtil.dip2px(3);
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // icon在右侧
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.rightMargin = DensityUtil.dip2px(9);
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }
}
