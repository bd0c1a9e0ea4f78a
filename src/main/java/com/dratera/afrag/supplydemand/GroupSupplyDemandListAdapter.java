package com.dratera.afrag.supplydemand;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.lib.list.BaseListAdapter;

/**
 * Rows of supply/demand posts; each row is bound through a GroupSupplyDemandListHolder kept in the
 * row view's tag.
 */
public class GroupSupplyDemandListAdapter extends BaseListAdapter<ZHIMSupplyDemand> {

	private final Context context;

	public GroupSupplyDemandListAdapter(Context context, Handler handler, AbsListView absListView) {
		super(handler, absListView);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_supply_demand_list_item, null);
			convertView.setTag(new GroupSupplyDemandListHolder(context, convertView));
		}
		GroupSupplyDemandListHolder holder = (GroupSupplyDemandListHolder) convertView.getTag();
		ZHIMSupplyDemand item = getItem(position);
		if (holder != null && item != null) {
			holder.fill(item);
		}
		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof GroupSupplyDemandListHolder) {
			((GroupSupplyDemandListHolder) tag).recycleView();
		}
	}
}
