/*
 * Factory that builds a title button view for a given Context.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.View;

public interface ScrollTabTitleViewCreator {
    public View createTitleButton(Context ctx);
}
