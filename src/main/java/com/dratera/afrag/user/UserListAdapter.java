/*
 * Adapter for the flat user list. It creates a UserHolder for each new row with the fixed
 * titleRightType and reuses holders through the view tag. It binds each item's uid and data, and
 * recycleView clears a holder before reuse.
 */
package com.dratera.afrag.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.list.BaseListAdapter;

public class UserListAdapter extends BaseListAdapter<ZHNewUser> {

	private final Context context;
	private final int titleRightType;

	public UserListAdapter(Activity context, Handler handler,
			AbsListView listView, int titleRightType) {
		super(handler, listView);
		this.context = context;
		this.titleRightType = titleRightType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// titleRightType is set only at creation, since it is the same for every row.
		if (convertView == null) {
			UserHolder holder = new UserHolder(context);
			holder.setTitleRightType(titleRightType);
			convertView = holder.getView();
		}
		UserHolder holder = (UserHolder) convertView.getTag();
		ZHNewUser item = getItem(position);
		// A null item leaves a reused row showing its previous content.
		if (item != null) {
			holder.setUserId(item.uid);
			holder.fill(item);
		}
		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		UserHolder holder = (UserHolder) view.getTag();
		if (holder != null)
			holder.recycle();
	}
}
