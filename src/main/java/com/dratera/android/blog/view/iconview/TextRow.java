/*
 * Provides an abstract single-line row: a TextView as the main view, aligned to the left and
 * centered vertically, with a right-hand view of type T supplied by subclasses. Subclasses also
 * give the right-hand view its layout rules.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dratera.lib.view.icon.TwoViews;

/**
 * TextRow 是一行：左边是一个 text view（main view），右边是一个 icon view。
 */
public abstract class TextRow<T extends View> extends TwoViews<TextView, T> {

    /*
     * constructor
	 */
    public TextRow(Context context) {
        super(context);
        init(context, null);
    }

    public TextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The default label is built without attrs, so XML text attributes are not applied to it.
     * Subclasses override this to pass them on.
     */
    @Override
    protected TextView createMainView(Context context, AttributeSet attrs) {
        //add main view
        return new TextView(context);
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

}
