/*
 * Shows public accounts as rows that can be narrowed by name, and opens an account's detail screen
 * on tap. Each row is a MsgTile, a RelativeLayout that inflates its own content and keeps the
 * account it shows; getView reuses a recycled tile and refills it. A tap first stores the account
 * as a user vCard in the local database, then starts PublicOPDetailFragActivity with the account's
 * id.
 */
package com.dratera.afrag.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.search.ZHIMPublicAccount;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.zhislandim.contacts.PublicOPDetailFragActivity;

import java.sql.SQLException;

public class PublicAccountAdapter extends
        BaseListFilterAdapter<ZHIMPublicAccount> {
    private final Context context;
    public static final long ID_MSG_FRIEND = -1;

    public PublicAccountAdapter(Context context, Handler handler, AbsListView l) {
        super(handler, l, null);
        this.context = context;
    }

    /**
     * Holds its own views and click handling, so the adapter needs no separate holder; curFeed is
     * the account most recently filled in.
     */
    static class MsgTile extends RelativeLayout implements OnClickListener {

        static final int idIcon = 0x01;

        // tile ui
        Context context;
        ImageView ivIcon;
        TextView tvTitle;
        RelativeLayout rlIcon;
        ZHIMPublicAccount curFeed;

        // constructor
        public MsgTile(Context context) {
            super(context);
            init(context);
        }

        void fill(ZHIMPublicAccount msgFeed) {
            this.curFeed = msgFeed;
            tvTitle.setText(msgFeed.public_name);
            // The avatar URL is mapped through IMUtils.getAvatar_M_Url before loading, with
            // public_acount_default passed as the default image.
            String mUrl = IMUtils.getAvatar_M_Url(msgFeed.url);
            ImageWorkFactory.getFetcher().loadImage(mUrl, ivIcon,
                    R.drawable.public_acount_default);
        }

        void recycle() {
            // Clears the account, the image and the arg1 tag, so a recycled tile keeps no
            // reference to the old account or its bitmap.
            curFeed = null;
            ivIcon.setImageBitmap(null);
            setTag(R.id.arg1, null);
        }

        private void init(Context context) {
            this.context = context;
            this.setGravity(Gravity.CENTER);
            // The inflated item becomes the tile's only child and is centred by the tile's
            // gravity.
            rlIcon = (RelativeLayout) View.inflate(context,
                    R.layout.public_account_list_item, null);
            ivIcon = (ImageView) rlIcon.findViewById(R.id.list_item_icon);
            tvTitle = (TextView) rlIcon.findViewById(R.id.list_item_text);
            this.addView(rlIcon);
            this.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // curFeed must have been set by fill before a click; the vCard copies the account's
            // id, name and avatar URL.
            ZHUserVCardLiteProto.ZHUserVCardLite userVCard = ZHUserVCardLiteProto.ZHUserVCardLite.newBuilder()
                    .setUid(curFeed.public_id)
                    .setNickname(curFeed.public_name)
                    .setAvatarUrl(curFeed.url).build();
            // The detail screen starts only if the insert succeeds. On SQLException the stack
            // trace is printed and the tap does nothing more.
            try {
                DatabaseHelper.getHelper().getUserDao().insert(userVCard);
                Intent i = new Intent(context,
                        PublicOPDetailFragActivity.class);
                i.putExtra("friend_uid", curFeed.public_id);
                context.startActivity(i);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isItemMatched(ZHIMPublicAccount item, String filter) {
        // && binds tighter than ||, so a null filter matches every item. Otherwise the name must
        // be non-null and contain the filter as a case-sensitive substring: "new" matches
        // "newsroom" but not "News".
        return filter == null || item.public_name != null
                && item.public_name.contains(filter);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MsgTile tile = null;
        if (null == contentView) {
            tile = new MsgTile(context);
        } else {
            // Any offered view is taken to be a MsgTile, since this adapter creates no other kind
            // of row.
            tile = (MsgTile) contentView;
        }
        tile.fill(getItem(position));
        return tile;
    }

    @Override
    protected void recycleView(View view) {
        MsgTile tile = (MsgTile) view;
        tile.recycle();
    }
}
