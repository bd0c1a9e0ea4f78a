/*
 * Callback that receives the clicked span's tag and its token, which is a ZHSubFeed or a URL
 * string.
 */
package com.dratera.android.util;

public interface FeedTextClickedListener
{
	public void onTextClicked(String tag, Object token);
}
