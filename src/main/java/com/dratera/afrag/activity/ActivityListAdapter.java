/*
 * Turns ZHNewActivity items into list rows. It inflates a row only when no convertView is offered
 * and keeps its ActivityHolder in the view's tag, so recycled rows reuse the holder. Each getView
 * pushes the adapter's current viewType into the holder before fill, so a change made through
 * setViewType affects the rows bound after it.
 */
package com.dratera.afrag.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.lib.list.BaseListAdapter;

public class ActivityListAdapter extends BaseListAdapter<ZHNewActivity>{

	private final Context context;
	
	private int viewType = ActivityHolder.VIEW_TYPE_COMMON;
	
	public ActivityListAdapter(Context context,Handler handler, AbsListView absListView) {
		super(handler, absListView);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, and the holder is attached as the tag right away so the
			// lookup below finds it.
			convertView = inflater.inflate(R.layout.activity_list_item, null);
			ActivityHolder holder = new ActivityHolder(context, convertView);
			convertView.setTag(holder);
		}
		
		ActivityHolder holder = (ActivityHolder)convertView.getTag();
		ZHNewActivity item = getItem(position);
		// When the item is null, the recycled row keeps whatever it showed before.
		if (holder != null && item != null) 
		{
			holder.setViewType(viewType);
			// The base class's shouldLoadImg decides whether the thumbnail is fetched now or left
			// as the default drawable.
			holder.fill(item, shouldLoadImg(item.avatarUrl));
		}
		
		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		// The instanceof test already rules out null, so a view without a holder tag is skipped.
		if (tag instanceof ActivityHolder && tag != null)
        {
            ActivityHolder ah = (ActivityHolder) tag;
            ah.recycleView();
        }
	}

	public void setViewType(int viewType)
	{
		this.viewType = viewType;
	}
}
