/*
 * Pull-to-refresh grid built on a ScrollGridView, where each pull direction needs both the base
 * readiness check and, when one is set, the ICanPullListener's consent.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;

import com.dratera.lib.pulltorefresh.PullToRefreshGridView;

public class PullToRefreshScrollGridView extends
        PullToRefreshGridView {

    public PullToRefreshScrollGridView(Context context) {
        super(context);
    }

    public PullToRefreshScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollGridView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always returns a ScrollGridView.
        return ((ScrollGridView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {

        return new ScrollGridView(context);
    }

    /**
     * Optional; while null, only the base class decides readiness.
     */
    private ICanPullListener canPull;

    public void setCanPullListener(ICanPullListener canPullListener) {
        this.canPull = canPullListener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        boolean base = super.isReadyForPullDown();
        boolean b;
        if (canPull == null) {
            b = true;

        } else {
            b = canPull.canPullDown();
        }
        // Both must hold; the base check still runs when the listener refuses.
        return base && b;
    }

    @Override
    protected boolean isReadyForPullUp() {
        boolean base = super.isReadyForPullUp();
        boolean b;
        if (canPull == null) {
            b = true;

        } else {
            b = canPull.canPullUp();
        }
        return base && b;
    }
}
