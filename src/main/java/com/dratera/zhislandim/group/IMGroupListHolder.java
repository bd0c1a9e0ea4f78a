/*
 * Builds one row of a group list from the group_im_item layout and binds an IMGroup to it. The
 * constructor inflates the row once and caches its child views. fill can then be called again and
 * again to rebind the same row, and recycleView drops the avatar bitmap.
 */
package com.dratera.zhislandim.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class IMGroupListHolder {
	protected LayoutInflater inflater = null;

	View convertView;
	ImageView logo;
	ImageView status;
	TextView name;
	TextView groupDesc;
	Context mContext;

	public IMGroupListHolder(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout_* attributes on the layout's root are not applied
		// until a list adds the view.
		convertView = inflater.inflate(R.layout.group_im_item, null);
		logo = (ImageView) convertView.findViewById(R.id.iv_group_item);
		name = (TextView) convertView.findViewById(R.id.tv_group_name);
		status = (ImageView) convertView.findViewById(R.id.iv_group_status);
		groupDesc = (TextView) convertView.findViewById(R.id.tv_group_desc);
		this.mContext = context;
	}

	public View getContentView() {
		return convertView;
	}

	public void fill(IMGroup group) {
		ImageWorkFactory.getFetcher().loadImage(
				group.avatarUrl, logo,
				R.drawable.group_defalut_icon);
		// An auth_type above zero shows the status badge. Zero or below hides it with GONE, so it
		// takes no space.
		if (group.auth_type>0) {
			status.setVisibility(View.VISIBLE);
		} else {
			status.setVisibility(View.GONE);
		}
		name.setText(group.groupName);
		groupDesc.setText(group.profile);
	}

	/**
	 * Only the avatar is cleared; the name and description keep their text until the next fill.
	 */
	public void recycleView() {
		logo.setImageBitmap(null);
	}
}
