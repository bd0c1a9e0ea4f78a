/*
 * Binds one ZHNewGroup to a row's title, description, avatar and certification badge, and handles
 * taps on the row's root layout. fill must run before a tap so that item is set. onClick then
 * opens the join-group screen for search rows or the group chat for joined-group rows, and does
 * nothing for any other type.
 */
package com.dratera.afrag.home.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class GroupListHolder implements View.OnClickListener {

    /**
     * Row types passed in by the adapter; onClick uses them to choose the action.
     */
    public static final int TYPE_JOIN_GROUP_LIST_ITEM = 100;
    public static final int TYPE_SEARCH_GROUP_LIST_ITEM = 101;

    private final TextView tvTitle;
    private final TextView tvDes;
    private final ImageView ivGroup;
    private final ImageView ivGroupCert;

    private ZHNewGroup item;
    private int mType = -1;
    private final Context ctx;

    public interface ConnectedGroupListItemListener {
        public void OnClick(ZHNewGroup item);
    }

    public GroupListHolder(Context context, View view, int type) {
        this.ctx = context;
        this.mType = type;
        tvTitle = ((TextView) view.findViewById(R.id.item_group_name));
        tvDes = ((TextView) view.findViewById(R.id.item_group_des));
        ivGroup = (ImageView) view.findViewById(R.id.item_group_icon);
        ivGroupCert = (ImageView) view.findViewById(R.id.item_group_cert_icon);

        RelativeLayout rlRoot = (RelativeLayout) view
                .findViewById(R.id.rl_item_root);
        rlRoot.setOnClickListener(this);
    }

    public void fill(ZHNewGroup zsd) {
        this.item = zsd;
        tvTitle.setText(item.name);
        tvDes.setText(item.groupDes);

        ImageWorkFactory.getFetcher().loadImage(item.avatarUrl, ivGroup,
                R.drawable.group_default_260);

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
     * Drops the bound group, so fill must run again before the row is tapped.
     */
    public void recycle() {
        this.item = null;
    }

    @Override
    public void onClick(View v) {
        if (mType == TYPE_SEARCH_GROUP_LIST_ITEM) {
            IMUIUtils
                    .launchJoinGroup(ctx, item, 2);
        }
        if (mType == TYPE_JOIN_GROUP_LIST_ITEM) {
            IMUIUtils.launchGroupChatSession(ctx, item);
        }
    }
}
