/*
 * Pull-to-refresh list built on a ScrollListView, where each pull direction needs both the base
 * readiness check and, when one is set, the ICanPullListener's consent.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;

public class PullToRefreshScrollListView extends
        PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshScrollListView(Context context) {
        super(context);
    }

    public PullToRefreshScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollListView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always returns a ScrollListView.
        return ((ScrollListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {

        ListView lv = new ScrollListView(context);
        // Gives the list the platform's standard list id, a transparent selector and no divider.
        lv.setId(android.R.id.list);
        lv.setSelector(android.R.color.transparent);
        lv.setDivider(null);
        return lv;
    }

    /**
     * Optional; while null, only the base class decides readiness in either direction.
     */
    private ICanPullListener canPull;
    public void setCanPullListener(ICanPullListener canPullListener){
        this.canPull = canPullListener;
    }
    @Override
    protected boolean isReadyForPullDown() {
        boolean base = super.isReadyForPullDown();
        boolean b;
        if(canPull == null){
            b = true;

        }else{
            b = canPull.canPullDown();
        }
        // Both must hold; the base check still runs when the listener refuses.
        return base  && b;
    }

    @Override
    protected boolean isReadyForPullUp() {
        boolean base = super.isReadyForPullUp();
        boolean b;
        if(canPull == null){
            b = true;

        }else{
            b = canPull.canPullUp();
        }
        return base  && b;
    }
}
