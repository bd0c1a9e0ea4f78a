/*
 * Contract for a list header view that redraws itself from a list of items.
 */
package com.dratera.lib.tabpage;

import android.view.View;

import java.util.ArrayList;

public interface IListHeader {

	public void refresh(ArrayList<?> headerInfos);

	public View getView();
}
