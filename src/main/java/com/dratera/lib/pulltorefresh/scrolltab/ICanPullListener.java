/*
 * Callback that lets its holder allow or refuse pull-up and pull-down separately.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

public interface ICanPullListener {
    public boolean canPullUp();

    public boolean canPullDown();
}
