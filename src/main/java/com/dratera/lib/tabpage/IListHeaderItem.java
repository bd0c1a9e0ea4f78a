/*
 * Data one header page needs: image address, caption, type icon, detail navigation.
 */
package com.dratera.lib.tabpage;

import android.content.Context;

public interface IListHeaderItem {

	public void toDetail(Context ctx);

	public String getPicUrl();

	public String getText();

	public int getTypeResourceId();
}
