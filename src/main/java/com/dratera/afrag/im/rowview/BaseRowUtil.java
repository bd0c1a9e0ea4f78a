/*
 * Applies chat bubble backgrounds and padding for one's own messages and for the other party's,
 * and attaches or clears the context-menu data a bubble view carries. Each side's base horizontal
 * padding is read once, from the first view configured, and kept in static fields shared by every
 * row. Later calls add the extra padding to that cached base, not to the view's current padding.
 */
package com.dratera.afrag.im.rowview;

import android.view.View;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.DensityUtil;

public class BaseRowUtil
{
    /**
     * Cached base padding per side; a value of zero or less means it has not been captured yet.
     */
    static int selfPaddingLeft = 0, selfPaddingRight = 0, otherPaddingLeft = 0,
            otherPaddingRight = 0;

    static final int PADDING = DensityUtil.dip2px(8);

    static final int PADDING_BLOCK = DensityUtil.dip2px(6);

    public static void configSelfBackground(View view, int contenType)
    {
        view.setBackgroundResource(R.drawable.sel_bg_chat_my);
        // Read after setBackgroundResource, so the base includes any padding the bubble drawable
        // supplies. Caching it keeps repeated calls on a recycled view from adding PADDING again
        // and again.
        if (selfPaddingRight <= 0)
        {
            selfPaddingLeft = view.getPaddingLeft();
            selfPaddingRight = view.getPaddingRight();
        }
        // Example with a cached left of 20, a cached right of 30 and PADDING of 16 px: the default
        // case gives (36, 16, 46, 16). CONTENT_TYPE_BLOCK adds PADDING_BLOCK to the base sides and
        // uses it for top and bottom. CONTENT_TYPE_NONE keeps the bare base sides, with PADDING
        // only on top and bottom.
        switch (contenType)
        {
        case BaseRowView.CONTENT_TYPE_BLOCK:
            view.setPadding(selfPaddingLeft + PADDING_BLOCK, PADDING_BLOCK,
                    selfPaddingRight + PADDING_BLOCK, PADDING_BLOCK);
            break;
        case BaseRowView.CONTENT_TYPE_NONE:
            view.setPadding(selfPaddingLeft, PADDING, selfPaddingRight,
                    PADDING);
            break;
        default:
            view.setPadding(selfPaddingLeft + PADDING, PADDING,
                    selfPaddingRight + PADDING, PADDING);
            break;
        }
    }

    public static void configOtherBackground(View view, int contenType)
    {
        view.setBackgroundResource(R.drawable.sel_bg_chat_their);
        // Captured on the first call whose cached left value is still zero or less.
        if (otherPaddingLeft <= 0)
        {
            otherPaddingLeft = view.getPaddingLeft();
            otherPaddingRight = view.getPaddingRight();
        }
        switch (contenType)
        {
        case BaseRowView.CONTENT_TYPE_BLOCK:
            view.setPadding(otherPaddingLeft + PADDING_BLOCK, PADDING_BLOCK,
                    otherPaddingRight + PADDING_BLOCK, PADDING_BLOCK);
            break;
        case BaseRowView.CONTENT_TYPE_NONE:
            view.setPadding(otherPaddingLeft, PADDING, otherPaddingRight,
                    PADDING);
            break;
        default:
            view.setPadding(otherPaddingLeft + PADDING, PADDING,
                    otherPaddingRight + PADDING, PADDING);
            break;
        }
    }

    /**
     * Removes the background and all padding. The cached base values are not touched.
     */
    public static void cleanSelfOtherBackground(View view)
    {
        view.setBackgroundDrawable(null);
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * @param view
     * @param createMenuListener
     * @param msg
     * @param rowListener
     *            the BaseRowView
     */
    public static void fillMenu(View view,
            View.OnCreateContextMenuListener createMenuListener, IMMessage msg,
            OnRowListener rowListener)
    {
        // fill menu
        view.setOnCreateContextMenuListener(createMenuListener);

        // viewId for ContextMenu
        view.setTag(R.id.chat_data_mes, msg);
        // viewId for ContextMenu, store the BaseRowview to handle the adapter's
        // onUserAt();
        view.setTag(R.id.chat_data_listener, rowListener);
    }

    /**
     * @param view
     *            the parent view
     */
    public static void cleanMenu(View view)
    {
        // Clears the menu listener and both tags, so a recycled view no longer hands the previous
        // message and row to a context menu.
        view.setOnCreateContextMenuListener(null);
        // viewId for ContextMenu
        view.setTag(R.id.chat_data_mes, null);
        // viewId for ContextMenu
        view.setTag(R.id.chat_data_listener, null);
    }

}
