package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dratera.afrag.im.ImSessAdapter;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;

/**
 * Base of the rows that are not chat bubbles (cards, notices, section titles). Unlike BaseRowView
 * it is not a view itself: a subclass inflates its own layout and returns it from getView().
 */
public abstract class BaseRowListenerImpl implements OnRowListener,
		View.OnClickListener {

	protected final Context context;

	protected LayoutInflater inflater;

	protected IMMessage msg;

	protected IMUser userSelf;

	protected IMUser userOther;

	private View.OnCreateContextMenuListener menuListener;

	public BaseRowListenerImpl(Context context) {
		this.context = context;
		// Set before any subclass field initializer runs, so they may inflate with it.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void fill(IMMessage msg) {
		this.msg = msg;
	}

	@Override
	public void recycle() {
		msg = null;
	}

	/**
	 * Tags view with the message and this row for the context menu and attaches the menu
	 * listener set by the adapter.
	 */
	protected void fillMenu(View view) {
		BaseRowUtil.fillMenu(view, menuListener, msg, this);
	}

	protected void cleanMenu(View view) {
		BaseRowUtil.cleanMenu(view);
	}

	@Override
	public void onClick(View v) {
		// The rows that listen for taps on their views handle them in their own onClick.
	}

	@Override
	public void performOnClick() {
		getView().performClick();
	}

	@Override
	public void refreshHttpDownStatus() {
		// Cards carry no attachment of their own: there is no download state to show.
	}

	@Override
	public void refreshHttpUpStatus() {
		// No upload state either.
	}

	@Override
	public void refreshStatus() {
		// Cards are received or system rows, never in a sending state.
	}

	@Override
	public void refreshTcpLoadStatus() {
		// No TCP transfer belongs to a card.
	}

	@Override
	public void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener) {
		// Cards have no reply button or avatar to report.
	}

	@Override
	public void setOnCreateMenuListener(View.OnCreateContextMenuListener listener) {
		this.menuListener = listener;
	}

	@Override
	public void setShowReply(boolean showReply) {
		// No reply button either.
	}

	@Override
	public void setUsers(IMUser userSelf, IMUser userOther) {
		this.userSelf = userSelf;
		this.userOther = userOther;
	}
}
