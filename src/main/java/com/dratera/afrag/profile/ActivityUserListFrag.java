/*
 * Lists a user's joined or launched activities page by page for FragBaseList, picking the profile
 * API call from the type set through setType. The first page is requested with an empty cursor,
 * and later pages with the timestamp the base class passes to loadMore. Both requests return their
 * results through ActivityListCallback to the base class, and tapping an item opens its detail
 * screen.
 */
package com.dratera.afrag.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.activity.ActivityDetailFragActivity;
import com.dratera.afrag.activity.ActivityListAdapter;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class ActivityUserListFrag extends
        FragBaseList<String, ZHNewActivity, ListView> {

    private long uid;
    /**
     * Stays -1 until setType is called; with -1, loadNormal and loadMore send no request.
     */
    private int type = -1;

    public void setType(long uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        internalView.setDivider(null);
        internalView.setBackgroundResource(R.color.profile_bg);
        pullProxy.setBackGround(R.color.profile_bg);
    }

    @Override
    public void loadNormal() {
        if (type == ActivityUserListActivity.JOIN_ACTIVITY) {
            // An empty string asks for the first page; loadMore passes the timestamp cursor
            // instead.
            ZHBlogEngineFactory.getProfileApi().getUserJoinActivity(uid, "",
                    new ActivityListCallback());
        } else if (type == ActivityUserListActivity.LAUNCH_ACTIVITY) {
            ZHBlogEngineFactory.getProfileApi().getUserLauchActivity(uid, "",
                    new ActivityListCallback());
        }
    }

    @Override
    public void loadMore(String timeStamp) {
        if (type == ActivityUserListActivity.JOIN_ACTIVITY) {
            ZHBlogEngineFactory.getProfileApi().getUserJoinActivity(uid, timeStamp,
                    new ActivityListCallback());
        } else if (type == ActivityUserListActivity.LAUNCH_ACTIVITY) {
            ZHBlogEngineFactory.getProfileApi().getUserLauchActivity(uid, timeStamp,
                    new ActivityListCallback());
        }
    }

    @Override
    protected void onItemClick(ZHNewActivity item) {
        Intent intent = new Intent(getActivity(), ActivityDetailFragActivity.class);
        // The detail screen receives the id under the "activity_id" key.
        intent.putExtra("activity_id", item.id);
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseListAdapter<ZHNewActivity> adapterToDisplay(AbsListView view) {
        return new ActivityListAdapter(getActivity(), handler, view);
    }

    @Override
    protected String cacheKey() {
        // Joins uid and type with a separator: uid 100 with type 1 gives "100_1".
        return uid + "_" + type;
    }

    /**
     * Forwards each page or failure to the base class's onLoadSucessfully or onLoadFailed, which
     * update the list.
     */
    public final class ActivityListCallback
            extends
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> {
        @Override
        public void onSuccess(ZHPageData<String, ZHNewActivity> t) {
            onLoadSucessfully(t);
        }

        @Override
        public void onFailure(Failture f) {
            onLoadFailed(f);
        }
    }

}
