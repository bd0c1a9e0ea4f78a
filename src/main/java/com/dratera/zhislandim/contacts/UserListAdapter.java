/*
 * Adapts a list of IMUser to list rows. getView reuses a recycled row or makes one through
 * createHolder, then fills it through refreshHolder. Subclasses can override both hooks to use
 * other holder types.
 */
package com.dratera.zhislandim.contacts;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.afrag.user.UserHolder;
import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<IMUser> {
    private Context context;

    public UserListAdapter(Context context, Handler handler, AbsListView listView,
                           List<IMUser> data) {
        super(handler, listView, data);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row comes from a fresh holder's view. The holder must have set itself as that
        // view's tag, because the cast below reads it back.
        if (convertView == null) {
            UserHolder holder = createHolder();
            convertView = holder.getView();
        }
        UserHolder holder = (UserHolder) convertView.getTag();

        IMUser user = getItem(position);

        refreshHolder(holder, user);

        return convertView;
    }

    /**
     * Hook for subclasses that want a different holder type.
     */
    protected UserHolder createHolder() {
        return new UserHolder(context);
    }

    protected void refreshHolder(UserHolder holder, IMUser user) {
        // Fills the holder and then sets its user id; user must be non-null.
        holder.fill(user);
        holder.setUserId(user.userId);
    }

    @Override
    protected void recycleView(View view) {
        Object obj = view.getTag();
        // Only UserItemHolder rows are recycled here, which clears their user; other holders are
        // left untouched.
        if (obj instanceof UserItemHolder) {
            UserItemHolder holder = (UserItemHolder) obj;
            holder.recycle();
        }
    }

}
