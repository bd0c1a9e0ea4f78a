/*
 * Adapter that turns each group in the list into a row, inflating a row layout only when no
 * recycled view is offered and binding data through a ConnectedGroupListHolder stored in the
 * view's tag.
 */
package com.dratera.afrag.group.connectedgroup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.list.BaseListAdapter;

public class ConnectedGroupListAdapter extends BaseListAdapter<ZHNewGroup> {
	private final Context context;

	public ConnectedGroupListAdapter(Context context, Handler handler,
			AbsListView view) {
		super(handler, view);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row gets its holder attached once; recycled rows reuse the tagged holder, so
		// every view the list hands back must have come from this method.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.connected_group_list_item, null);
			ConnectedGroupListHolder holder = new ConnectedGroupListHolder(
					context, convertView);
			convertView.setTag(holder);
		}
		ConnectedGroupListHolder holder = (ConnectedGroupListHolder) convertView
				.getTag();
		ZHNewGroup data = getItem(position);
		// Binding runs on every call, so recycled rows always show the item at the current
		// position.
		holder.fill(data);
		return convertView;
	}

	@Override
	protected void recycleView(View cachedView) {
		Object obj = cachedView.getTag();
		if (obj instanceof ConnectedGroupListHolder && null != obj) {
			((ConnectedGroupListHolder) obj).recycleView();
		}
	}
}
