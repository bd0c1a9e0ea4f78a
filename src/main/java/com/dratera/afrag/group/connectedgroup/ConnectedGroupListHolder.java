/*
 * Row holder that keeps the views of one linked-group row, fills them from a ZHNewGroup, and opens
 * the group chat for the bound group when the row itself is clicked. The adapter creates it once
 * per inflated row and calls fill every time the row is bound.
 */
package com.dratera.afrag.group.connectedgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class ConnectedGroupListHolder implements View.OnClickListener {

	private final TextView tvTitle;
	private final TextView tvDes;
	private final ImageView ivGroup;
	private final ImageView ivGroupCert;
	/**
	 * The group bound by the last fill call; the click handler reads it.
	 */
	private ZHNewGroup item;

	public ConnectedGroupListHolder(Context context, View convertView) {
		tvTitle = (TextView) (convertView.findViewById(R.id.item_group_name));
		tvDes = (TextView) (convertView.findViewById(R.id.item_group_des));
		ivGroup = (ImageView) (convertView.findViewById(R.id.item_group_icon));
		ivGroupCert = (ImageView) (convertView
				.findViewById(R.id.item_group_cert_icon));
		// The holder is the row's click listener, so clicks use whatever item was bound last.
		convertView.setOnClickListener(this);
	}

	public void fill(ZHNewGroup imGroup) {
		item = imGroup;

		tvTitle.setText(item.name);
		tvDes.setText(item.groupDes);

		ImageWorkFactory.getRoundFetcher().loadImage(item.avatarUrl, ivGroup,
				R.drawable.group_default_260);

		// Only authType 1 shows the badge. Any other value sets GONE explicitly, so a recycled row
		// cannot keep a badge from an earlier item.
		if (item.authType == 1) {
			ivGroupCert.setVisibility(View.VISIBLE);
			ivGroupCert.setImageResource(R.drawable.msg_tile_auth_v);
		} else {
			ivGroupCert.setVisibility(View.GONE);
		}

	}

	public void recycleView() {
	}

	/**
	 * Drops the bound group; a click after this passes null to the chat launcher.
	 */
	public void recycle() {
		item = null;
	}

	@Override
	public void onClick(View v) {
		// Uses a view's Context, since the holder stores none itself.
		IMUIUtils.launchGroupChatSession(tvDes.getContext(), item);
	}

	public interface ConnectedGroupListItemListener {
		public void OnClick(ZHNewGroup item);
	}
}
