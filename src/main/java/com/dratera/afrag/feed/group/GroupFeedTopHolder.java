/*
 * A GroupFeedHolder for the pinned block. It sets a tag label when the layout has one, returns the
 * holder's current feed, and sends every click to the callback with type 0 and null arguments.
 */
package com.dratera.afrag.feed.group;

import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.android.dto.group.GroupFeed;

public class GroupFeedTopHolder extends GroupFeedHolder {

    private TextView tvTag;

    public GroupFeedTopHolder(View view, OnCallBack callback, OnCallBack rootCallback) {
        super(view, callback, rootCallback, false);

        tvTag = (TextView) view.findViewById(R.id.tv_group_top_tag);
    }

    public void setTag(String str) {
        // Does nothing for layouts that have no tag view.
        if (tvTag != null) {
            tvTag.setText(str);
        }
    }

    public GroupFeed getGroupFeed() {
        // Casts the base holder's current feed, which may be null before any fill.
        return (GroupFeed) curFeed;
    }

    @Override
    public void onClick(View v) {
        // Every click lands here, whichever view was tapped, so the callback cannot tell which
        // view it was.
        if (callback != null) {
            callback.onClickListener(v, 0, null, null, null);
        }
    }

}
