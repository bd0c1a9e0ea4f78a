/*
 * Contract for a scrollable nested in a ScrollViewForList: linked to parent and swipe, offset,
 * scrolled, hidden, restored and given a pull veto.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import com.dratera.lib.view.SwipeView;

public interface NestedScrollable {
    void setParentView(ScrollViewForList parent, SwipeView swipe);

    void setTopOffset(int topOffset);

    void smoothScroll(int scrollOffset);

    void moveToUnVisible();

    void restoreToVisible(int offset, int duration);

    void setCanPullListener(ICanPullListener canPullListener);

}
