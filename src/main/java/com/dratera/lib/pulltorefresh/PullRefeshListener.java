package com.dratera.lib.pulltorefresh;

/**
 * What a pull proxy asks of the screen that owns the list: load the first page, load the page
 * after a cursor, or load what changed since a time.
 * 
 * @param <K>
 *            type of the page cursor
 */
public interface PullRefeshListener<K> {

	/** loads the list from its first page */
	public void loadNormal();

	/** loads the page that follows the cursor */
	public void loadMore(K cursor);

	/** loads what changed after refreshTime, starting from cursor */
	public void loadRefreshMore(K cursor, long refreshTime);

	/**
	 * @return whether the first load shows the refreshing band above the list
	 */
	public boolean shouldRefreshingHeaderOnStart();
}
