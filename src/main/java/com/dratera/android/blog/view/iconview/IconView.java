/*
 * Provides an abstract two-view row whose secondary slot is always a plain ImageView, while
 * subclasses choose the main view type. Two helpers work on top of the inherited views: setIcon
 * shows or hides the icon, and setBgRes swaps the background without losing the current padding.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.lib.view.icon.TwoViews;

/**
 * view with icon view in another view. This use left and right.
 */
public abstract class IconView<T extends View> extends TwoViews<T, ImageView> {


    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        return new ImageView(context);
    }

    public void setIcon(int resId) {
        // R.id.invalidResId is the "no icon" value: the icon is set to GONE, so it takes no layout
        // space, instead of showing an empty image.
        if (resId == R.id.invalidResId) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(resId);
        }
    }

    public void setBgRes(int resid) {
        // The padding is read before the background changes because setBackgroundResource can
        // replace it with the drawable's own padding; it is restored afterwards.
        int t = getPaddingTop();
        int r = getPaddingRight();
        int b = getPaddingBottom();
        int l = getPaddingLeft();
        setBackgroundResource(resid);
        setPadding(l, t, r, b);
    }
}
