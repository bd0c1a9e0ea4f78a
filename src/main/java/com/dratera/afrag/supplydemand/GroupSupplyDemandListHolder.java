/*
 * Binds one supply/demand item to a row's views and routes clicks on the row. fill must run before
 * any click, since onClick uses the item and the detail launcher that fill creates; recycle clears
 * the item. Each text line is built from a string resource format with the value and rendered as
 * HTML.
 */
package com.dratera.afrag.supplydemand;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.datacache.PostSupDemMgr;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class GroupSupplyDemandListHolder implements View.OnClickListener {

	private ZHIMSupplyDemand item;
	private final Context context;
	private ImageView opIcon;
	private final TextView opTitle;
	private final TextView opDesc;
	private final ImageView opImg;
	private final TextView opLocation;
	private final TextView opOwner;
	private final TextView opTime;
	private GroupSupplyDemandDetailLauncher sdLauncher;

	/** ctor */
	public GroupSupplyDemandListHolder(Context context, View view) {
		this.context = context;

		view.setOnClickListener(this);

		this.opTitle = (TextView) view.findViewById(R.id.opportunity_title_text);
		this.opDesc = (TextView) view.findViewById(R.id.opportunity_desc_text);
		this.opImg = (ImageView) view.findViewById(R.id.opportunity_avator);
		this.opLocation = (TextView) view.findViewById(R.id.opportunity_location_text);
		this.opOwner = (TextView) view.findViewById(R.id.opportunity_owner_text);
		this.opTime = (TextView) view.findViewById(R.id.opportunity_time_text);
		this.opIcon = (ImageView) view.findViewById(R.id.opportunity_title_icon);
	}

	public void fill(ZHIMSupplyDemand zsd) {
		this.item = zsd;
		// A new launcher is made on each fill so that a reused row opens the detail of the item it
		// currently shows.
		sdLauncher = new GroupSupplyDemandDetailLauncher(context, item.id, item.type);

		opTitle.setText("           " + zsd.title);
		// Type 1 gets the provide icon; every other type gets the needs icon.
		opIcon.setImageResource(zsd.type == 1 ? R.drawable.opportunity_provide_icon : R.drawable.opportunity_needs_icon);

		String desc = context.getString(R.string.opportunity_field_desc, zsd.des);
		opDesc.setText(Html.fromHtml(desc));

		// With no city, or an empty full name, the location line falls back to a fixed all-regions
		// label.
		if (zsd.city_info != null && !StringUtil.isNullOrEmpty(zsd.city_info.getFullName())) {
			String location = context.getString(R.string.opportunity_field_location, zsd.city_info.getFullName());
			opLocation.setText(Html.fromHtml(location));
		}else {
			String allLocation =context.getString(R.string.opportunity_field_location, "全部地区");
			opLocation.setText(Html.fromHtml(allLocation));
		}

		// The owner line is hidden when the user or the name is missing, and set visible again
		// otherwise because rows are reused.
		if (zsd.user != null && !StringUtil.isNullOrEmpty(zsd.user.name)) {
			String ownerStr = context.getString(R.string.opportunity_field_promoter, zsd.user.name);
			opOwner.setText(Html.fromHtml(ownerStr));
			opOwner.setVisibility(View.VISIBLE);
		} else {
			opOwner.setVisibility(View.GONE);
		}

		String time = context.getString(R.string.opportunity_field_time, zsd.getPostTime());
		opTime.setText(Html.fromHtml(time));
		ArrayList<ZHPicture> comProFocusPic = zsd.pic_url;

		// Only the first picture is shown; the early return keeps the image visible after loading,
		// while a missing list or empty url hides it.
		if (comProFocusPic != null && comProFocusPic.size() > 0 && comProFocusPic.get(0) != null) {
			String str = comProFocusPic.get(0).url();
			if (!StringUtil.isNullOrEmpty(str)) {
				ImageWorkFactory.getFetcher().loadImage(str, opImg,R.drawable.focus_gallery_default);
				opImg.setVisibility(View.VISIBLE);
				return;
			}
		}
		opImg.setVisibility(View.GONE);
	}

	public void recycle() {
		this.item = null;
	}

	/** 视图复用 */
	public void recycleView() {
	}

	@Override
	public void onClick(View v) {
		// The delete id deletes the post by its token; every other view id opens the detail.
		int id = v.getId();
		switch (id) {
		case R.id.tv_supdem_delete:
			PostSupDemMgr.Instance().deleteByToken(item.postToken);
			break;
		default:
			sdLauncher.launchDetail();
		}
	}
}
