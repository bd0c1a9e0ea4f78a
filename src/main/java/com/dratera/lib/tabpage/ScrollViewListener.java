/*
 * Callback receiving a view's new and previous scroll coordinates.
 */
package com.dratera.lib.tabpage;

import android.view.View;

public interface ScrollViewListener {

    void onScrollChanged(View view, int x, int y, int oldx, int oldy);
  }
