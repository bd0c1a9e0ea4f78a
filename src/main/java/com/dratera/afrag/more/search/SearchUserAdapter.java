/*
 * Renders user search results in a list, where a row whose user has uid -1 is shown as a single
 * centered message instead of a user entry. getItemViewType sorts each position into one of two
 * view types, and getView builds or reuses the row for that type. User rows bind avatar, name and
 * approve text through a Holder stored as the view's tag, and open the user's page on tap. The
 * message row shows warm, or a string resource when warm is null or empty.
 */
package com.dratera.afrag.more.search;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PlaceHolderUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

import java.util.List;

public class SearchUserAdapter extends BaseListAdapter<ZHUser> {

    /**
     * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1,
     * here 0 and 1.
     */
    private static final int TYPE_NO = 0;
    private static final int TYPE_USER = 1;

    private final Context context;

    /**
     * Custom message for the placeholder row; the four-argument constructor leaves it null, so the
     * default string resource is used.
     */
    private String warm = null;

    public SearchUserAdapter(Context ctx, Handler handler, AbsListView view,
                             List<ZHUser> users) {
        super(handler, view, users);
        context = ctx;
    }

    public SearchUserAdapter(Context ctx, Handler handler, AbsListView view,
                             List<ZHUser> users, String warm) {
        super(handler, view, users);
        context = ctx;
        this.warm = warm;
    }

    @Override
    public int getViewTypeCount() {
        // With two kinds declared, the list only hands back a recycled view of the same kind,
        // which lets getView cast the tag of a reused user row to Holder.
        return 2;
    }

    @Override
    public int getItemViewType(int pos) {
        ZHUser user = getItem(pos);
        // A uid of -1 marks the placeholder entry; any other uid, such as 0 or 42, is a real user
        // row.
        if (user.uid == -1)
            return TYPE_NO;
        else
            return TYPE_USER;
    }

    @Override
    protected void recycleView(View view) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_USER:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.search_user_item, null);
                    Holder holder = new Holder();
                    holder.image = (CircleImageView) convertView
                            .findViewById(R.id.recommend_user_icon);
                    holder.tvTitle = (TextView) convertView
                            .findViewById(R.id.recommend_user_title);
                    holder.tvDesc = (TextView) convertView
                            .findViewById(R.id.recommend_user_desc);

                    convertView.setTag(holder);
                }

                Holder holder = (Holder) convertView.getTag();
                final ZHUser user = getItem(position);
                // Set on every bind, not only at inflation, so a recycled row opens the user now
                // at this position rather than the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMUIUtils
                                .jumpDratera(context, user.uid);
                    }
                });
                ImageWorkFactory.getCircleFetcher().loadImage(
                        user.profileImageUrlB, holder.image,
                        PlaceHolderUtil.getPlaceHolderByType(0));
                holder.tvTitle.setText(user.name);
                holder.tvDesc.setText(user.approve);
                break;
            case TYPE_NO:
                // The message text depends only on warm, which is fixed per adapter, so a reused
                // placeholder view is returned unchanged.
                if (convertView == null) {
                    TextView tv = new TextView(context);
                    if (StringUtil.isNullOrEmpty(warm))
                        tv.setText(context.getResources().getString(
                                R.string.tabpage_action_user));
                    else
                        tv.setText(warm);
                    tv.setTextColor(context.getResources().getColor(
                            R.color.black));
                    tv.setTextSize(16f);
                    // Sides of 20 dp and a top of 50 dp, converted to pixels, push the message
                    // down from the top of the list.
                    tv.setPadding(DensityUtil.dip2px(20),
                            DensityUtil.dip2px(50), DensityUtil.dip2px(20), 0);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    convertView = tv;
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    private final class Holder {
        protected CircleImageView image;
        protected TextView tvTitle;
        protected TextView tvDesc;
    }

}
