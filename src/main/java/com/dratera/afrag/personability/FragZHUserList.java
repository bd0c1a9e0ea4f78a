/*
 * Lists users page by page in a fragment whose loading is handed to a ZHUserDataListener set from
 * outside. loadNormal and loadMore pass the listener a fresh ZHUserCallback, which forwards the
 * page or the failure to the base list's onLoadSucessfully or onLoadFailed; cacheKey also comes
 * from the listener. Rows are built by ZHUserListAdapter, which keeps a ZHUserHolder as each row's
 * tag, fills it with the user's avatar, name and approve text, and clears it on recycle. Tapping
 * the row or the avatar opens that user's detail.
 */
package com.dratera.afrag.personability;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.util.IMLinkMovementMethod;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class FragZHUserList
        extends
        FragBaseList<String, ZHUser, ListView> {

    /**
     * Read without a null check by loadNormal and loadMore, so it has to be set before the base
     * class starts loading; only cacheKey tolerates null.
     */
    private ZHUserDataListener dataListener;

    public interface ZHUserDataListener {

        void loadNormal(ZHUserCallback callback);

        void loadMore(String maxId, ZHUserCallback callback);

        String cacheKey();
    }

    /**
     * An inner, non-static class, so it can call back into this fragment's load handlers.
     */
    public class ZHUserCallback
            extends
            TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> {

        @Override
        public void onSuccess(ZHPageData<String, ZHUser> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    public void setDataListener(ZHUserDataListener listener) {
        dataListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The list and pull view are only available after the base onCreateView returns, so the
        // divider and background are set afterwards.
        internalView
                .setDivider(getActivity().getResources().getDrawable(
                        R.drawable.line_divider));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(
                R.dimen.list_divider_height));
        pullView.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public void loadNormal() {
        dataListener.loadNormal(new ZHUserCallback());
    }

    @Override
    public void loadMore(String maxId) {
        dataListener.loadMore(maxId, new ZHUserCallback());
    }

    @Override
    protected BaseListAdapter<ZHUser> adapterToDisplay(
            AbsListView view) {
        return new ZHUserListAdapter(getActivity(), handler, view);
    }

    private class ZHUserHolder implements View.OnClickListener {

        private final Context context;
        private static final int RES_ID_ROOT = 1;

        private View root;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvBottom;
        /**
         * Stays -1 until setUserId runs; the adapter sets it on every bind before fill.
         */
        private long userId = -1;

        public ZHUserHolder(Context context, View v) {
            this.context = context;
            initView(v);
        }

        private void initView(View v) {
            this.root = v;
            // Gives the root a fixed id and stores the holder as its tag, so the adapter can
            // recover this holder from a recycled view.
            root.setId(RES_ID_ROOT);
            root.setTag(this);

            ivAvatar = (ImageView) root.findViewById(R.id.iv_avator);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            // Adds 20 percent extra line spacing to the name, with no added pixel offset.
            tvName.setLineSpacing(0.0f, 1.2f);
            tvBottom = (TextView) root.findViewById(R.id.tv_supply);
            tvName.setMovementMethod(new IMLinkMovementMethod(context));
            tvBottom.setMovementMethod(new IMLinkMovementMethod(context));

            root.setOnClickListener(this);
            ivAvatar.setOnClickListener(this);
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void fill(ZHUser item) {
            if (null != item) {
                ImageWorkFactory.getCircleFetcher().loadImage(
                        item.profileImageUrlB, ivAvatar,
                        R.drawable.defaultavatar100);
                tvName.setText(item.name);
                fillApprove(item);
            }

        }

        // 设置认证信息
        private void fillApprove(ZHUser item) {
            // Approve text is held to one line and cut with an ellipsis at the end.
            tvBottom.setSingleLine();
            tvBottom.setEllipsize(TextUtils.TruncateAt.END);
            tvBottom.setText(item.approve);
        }

        /**
         * Called from the adapter's recycleView to drop the avatar bitmap and texts. The listeners
         * it clears are the ones on the name and bottom text; root and avatar keep this holder as
         * their listener.
         */
        public void recycle() {
            ivAvatar.setImageBitmap(null);
            tvBottom.setTag(R.id.arg1, null);
            tvBottom.setText(null);
            tvName.setText(null);
            tvName.setOnClickListener(null);
            tvBottom.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Both root and avatar lead to the same detail screen, for the user id stored at the
            // last bind.
            if (v.equals(root) || v.equals(ivAvatar)) {
                IMUIUtils.launchUserDetail(context, userId);
            }
        }

    }

    private class ZHUserListAdapter
            extends
            BaseListAdapter<ZHUser> {

        private final Context context;

        public ZHUserListAdapter(Activity ctx, Handler handler, AbsListView view) {
            super(handler, view);
            context = ctx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZHUserHolder item;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.base_user_list_item,
                        null);
                item = new ZHUserHolder(context, convertView);
                // The holder already put itself in the tag in initView; this sets the same object
                // again.
                convertView.setTag(item);
            }
            item = (ZHUserHolder) convertView.getTag();

            ZHUser user = getItem(position);

            // The id must be set on each bind because the holder, and with it its click handler,
            // is reused across positions.
            item.setUserId(user.uid);
            item.fill(user);
            return convertView;
        }

        @Override
        protected void recycleView(View view) {
            // Views without a holder tag are skipped.
            ZHUserHolder holder = (ZHUserHolder) view.getTag();
            if (holder != null) {
                holder.recycle();
            }
        }

    }

    @Override
    protected String cacheKey() {
        // Yields null when no listener has been set yet.
        return dataListener == null ? null : dataListener.cacheKey();
    }

}
