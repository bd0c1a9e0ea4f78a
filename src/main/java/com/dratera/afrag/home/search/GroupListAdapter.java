/*
 * Adapts ZHNewGroup items to list rows. A GroupListHolder is created once for each row view and
 * then refilled on every getView call. The type given to the constructor is passed to each holder
 * and decides what a row click opens.
 */
package com.dratera.afrag.home.search;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.list.BaseListAdapter;

public class GroupListAdapter extends BaseListAdapter<ZHNewGroup> {
    private final Context context;
    private final int mType;

    public GroupListAdapter(Context context, Handler handler, AbsListView list,
            int type) {
        super(handler, list);
        this.context = context;
        this.mType = type;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; after that the holder stored in
        // the view's tag is reused, so each row's views are looked up once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.connected_group_list_item,
                    null);
            GroupListHolder holder = new GroupListHolder(context, contentView,
                    mType);
            contentView.setTag(holder);
        }
        GroupListHolder holder = (GroupListHolder) contentView.getTag();
        ZHNewGroup item = getItem(position);
        holder.fill(item);
        return contentView;
    }

    @Override
    protected void recycleView(View view) {
        // Views whose tag is not a GroupListHolder are left untouched.
        Object obj = view.getTag();
        if (obj instanceof GroupListHolder) {
            GroupListHolder holder = (GroupListHolder) obj;
            if (obj != null) {
                holder.recycleView();
            }
        }
    }

}
