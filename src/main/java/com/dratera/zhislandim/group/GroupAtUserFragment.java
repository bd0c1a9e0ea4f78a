/*
 * Lists the other members of one group, sorted by name, and returns the tapped member's nickname
 * to the hosting activity as its result. The group id arrives through setGroupId and survives
 * recreation through the saved state. onViewCreated uses it to read the group from the local
 * database into the adapter once, so pulling to refresh is turned off.
 */
package com.dratera.zhislandim.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.PullConfigFactory;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

/**
 * 选择被@的人
 */
public class GroupAtUserFragment extends IMFragPullAbsList<Long, IMUser, ListView> {

    /**
     * 选择的人的昵称的key
     */
    public static final String USER_NICINAME = "uname";

    /**
     * Assigned in adapterToDisplay; onViewCreated adds rows to it, so that method must have run
     * before the view is set up.
     */
    private GroupAtUserListAdapter mAdapter;

    private long mGroupId;

    @Override
    protected void initPull() {
        // The member list is read once from the database and never reloaded, so pulling is
        // disabled.
        pullProxy.disablePull();
    }

    public void setGroupId(long gid) {
        mGroupId = gid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the id so onCreate can restore it after the fragment is recreated.
        outState.putLong("gid", mGroupId);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A fresh start has no saved state and keeps the value given through setGroupId.
            mGroupId = savedInstanceState.getLong("gid");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setPullConfiguableListener((PullConfigable) PullConfigFactory.getImConfig());
        pullProxy.getInternalView().setFastScrollEnabled(false);

        // 获取群信息
        IMGroup group = DatabaseHelper.getHelper().getGroupDao().getGroupById(mGroupId);
        if (group != null) {
            // The current user is left out, so the user cannot pick themselves.
            List<IMUser> userList = group.allMembersSortByNameNotIncludeMe();
            mAdapter.add(userList);
        }
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_app_common));

        // The divider is set on the internal list after the pull configuration, so these values
        // are the ones applied to it.
        internalView.setDivider(getActivity().getResources().getDrawable(R.drawable.line_divider_dark_bg));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
    }

    @Override
    protected BaseListAdapter<IMUser> adapterToDisplay(
            AbsListView view) {
        mAdapter = new GroupAtUserListAdapter(handler, view, null);
        return mAdapter;
    }

    @Override
    protected void onItemClick(IMUser item) {
        Intent intent = new Intent();
        // Only the nickname goes back, under USER_NICINAME with RESULT_OK, and the hosting
        // activity closes right after.
        intent.putExtra(USER_NICINAME, item.nickname);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private class GroupAtUserListAdapter extends
            BaseListAdapter<IMUser> {

        public GroupAtUserListAdapter(Handler handler, AbsListView listView, List<IMUser> data) {
            super(handler, listView, data);
        }

        public View getView(int idx, View v, ViewGroup parent) {

            // A row is inflated only when no view is given for reuse; its holder is kept in the
            // tag so later binds skip the view lookups.
            if (v == null) {
                v = inflater.inflate(R.layout.atuser_list_item, null);
                UserItemHolder holder = new UserItemHolder();
                holder.ivIcon = (ImageView) v
                        .findViewById(R.id.iv_contacts_avatar);
                holder.tvUserName = (TextView) v.findViewById(R.id.tv_contacts_name);

                v.setTag(holder);
            }
            UserItemHolder contact = (UserItemHolder) v
                    .getTag();

            IMUser userItem = getItem(idx);
            // Loads the member's avatar through the circle fetcher, with defaultavatar100 as the
            // fallback image.
            ImageWorkFactory.getCircleFetcher().loadImage(userItem.avatarUrl,
                    contact.ivIcon, R.drawable.defaultavatar100);
            contact.tvUserName.setText(userItem.nickname);

            return v;
        }

        @Override
        protected void recycleView(View view) {
            Object obj = view.getTag();
            if (obj instanceof UserItemHolder) {
                UserItemHolder holder = (UserItemHolder) obj;
                // Clearing the bitmap drops the image reference of a row that is being recycled.
                holder.ivIcon.setImageBitmap(null);
            }
        }

        public class UserItemHolder {
            public ImageView ivIcon;
            public TextView tvUserName;
        }
    }
}
