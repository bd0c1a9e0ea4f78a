/*
 * Base for rows whose right side holds a vertically centred right-arrow icon, while the main
 * RelativeLayout spans the width up to that icon. Subclasses supply that layout through
 * createMainView.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlato.app.R;

/**
 * 通用block row
 */
public abstract class IconRelativeLayoutRow extends IconView<RelativeLayout> {

    public IconRelativeLayoutRow(Context context) {
        super(context);
    }

    public IconRelativeLayoutRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconRelativeLayoutRow(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        ImageView iv = super.createIconView(context, attrs);
        iv.setImageResource(R.drawable.sel_arrow_right);
        // Duplicating the parent state lets the arrow's drawable follow the row's pressed and
        // selected states.
        iv.setDuplicateParentStateEnabled(true);
        return iv;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        mainPrams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF the view with id icon_view_icon makes the MATCH_PARENT width end at the arrow's
        // left edge instead of the row's.
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

}
