/*
 * Single-method callback that receives an item count when data changes.
 */
package com.dratera.lib.list;

public interface OnAdapterChangeListener {
    public void onDataChanged(int count);
}
