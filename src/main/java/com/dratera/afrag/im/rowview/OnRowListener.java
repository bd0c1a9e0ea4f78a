package com.dratera.afrag.im.rowview;

import android.view.View;

import com.dratera.afrag.im.ImSessAdapter;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;

/**
 * One chat row as the session adapter sees it: the adapter keeps the row in the view's tag, fills
 * it with a message and asks it to refresh its sending / loading state.
 */
public interface OnRowListener {

	/**
	 * Shows msg; the row keeps it until recycle().
	 */
	void fill(IMMessage msg);

	/**
	 * The view the adapter hands to the list.
	 */
	View getView();

	/**
	 * Acts as if the user tapped the row's content.
	 */
	void performOnClick();

	/**
	 * Drops the message and the listeners fill() attached.
	 */
	void recycle();

	void refreshHttpDownStatus();

	void refreshHttpUpStatus();

	void refreshStatus();

	void refreshTcpLoadStatus();

	/**
	 * May be null.
	 */
	void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener);

	void setOnCreateMenuListener(View.OnCreateContextMenuListener listener);

	void setShowReply(boolean showReply);

	void setUsers(IMUser userSelf, IMUser userOther);
}
