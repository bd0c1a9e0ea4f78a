/*
 * The contract every feed item view implements: bind data with fill, release resources with
 * recycle, set a click callback and switch detail browsing on or off.
 */
package com.dratera.afrag.feed;

/**
 * feed布局
 * 
 */
public interface ViewListener
{
	public void fill(Object obj, boolean isVisible, boolean justVisual);

	public void recycle();

	public void setClickCallback(OnCallBack callback);

	public void setDetailBrowsable(boolean browsable);
}
