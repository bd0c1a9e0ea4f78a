/*
 * Binds a square feed to a list row. It sets the author's name and avatar, a time whose colour
 * depends on whether the feed is new, the comment and gold counts, and medal icons. It then passes
 * the feed to the content, nested and comment sub-views. User taps and browse taps go to the
 * callback together with the feed's data.
 */
package com.dratera.afrag.feed.squa;

import android.view.View;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.feed.FeedHolder;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.android.dto.profile.Medal;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class SquareFeedHolder extends FeedHolder {
    /**
     * Opaque ARGB colours for the time text, one for new feeds and one for old ones.
     */
    private static final int NEW_COLOR = 0xff459f57;
    private static final int OLD_COLOR = 0xff979797;

    public SquareFeedHolder(View view, OnCallBack callback,
                            OnCallBack callbackRoot) {
        super(view, callback, callbackRoot);
    }

    @Override
    public void fill(Object feed, boolean shouldLoadImg) {
        super.fill(feed, shouldLoadImg);
        SquareFeed tmp = (SquareFeed) feed;
        // iconUrl stays null when the feed has no user, and loadImage is still called with it when
        // images may load.
        String iconUrl = null;
        if (tmp.user != null) {
            tvName.setText(tmp.user.name);
            iconUrl = tmp.user.url;
        }
        if (shouldLoadImg) {
            ImageWorkFactory.getCircleFetcher().loadImage(iconUrl, ivIcon,
                    R.drawable.defaultavatar100);
        } else {
            ImageWorkFactory.getCircleFetcher().setImageResource(ivIcon,
                    R.drawable.defaultavatar100);
        }
        // timestamp is multiplied by 1000L, which makes the product long, so 1200 becomes 1200000
        // before conversion.
        tvTime.setText(StringUtil.convertFrom(tmp.timestamp * 1000L));
        if (tmp.isNew) {
            tvTime.setTextColor(NEW_COLOR);
        } else {
            tvTime.setTextColor(OLD_COLOR);
        }
        tvTrancomment.setText(getText(" 转评 ", tmp.commentCount));
        tvCoin.setText(getText(" 加金 ", tmp.goldCount));
        // The gold button is disabled on the feed whose uid matches the user ID held by
        // PreferenceUtil.
        if (tmp.uid == PreferenceUtil.getUserID()) {
            tvCoin.setEnabled(false);
        } else {
            tvCoin.setEnabled(true);
        }
        // Medal icons are 15sp squares. The first has 5dp on both sides, the second has no margin,
        // the third has 5dp on the left, and any later icon keeps its current layout params.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.sp2px(15),
                DensityUtil.sp2px(15));
        params1.leftMargin = params1.rightMargin = DensityUtil.dip2px(5);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DensityUtil.sp2px(15),
                DensityUtil.sp2px(15));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DensityUtil.sp2px(15),
                DensityUtil.sp2px(15));
        params3.leftMargin = DensityUtil.dip2px(5);
        if (tmp.user != null && tmp.user.medals != null && tmp.user.medals.size() != 0) {
            ArrayList<Medal> list = tmp.user.medals;
            int size = list.size();
            // Medal i loads into the ivMedals slot with the same index, so there must be at least
            // as many slots as medals.
            for (int i = 0; i < size; i++) {
                ImageWorkFactory.getFetcher().loadImage(list.get(i).feed_icon_url,
                        ivMedals.get(i));
                if (i == 0) {
                    ivMedals.get(i).setLayoutParams(params1);
                } else if (i == 1) {
                    ivMedals.get(i).setLayoutParams(params2);
                } else if (i == 2) {
                    ivMedals.get(i).setLayoutParams(params3);
                }
                ivMedals.get(i).setVisibility(View.VISIBLE);
            }
        }
        listener.fill(feed, false, shouldLoadImg);
        if (listenerRoot != null) {
            // An info or article feed serves as its own nested content, and any other feed shows
            // its forwarded root in the nested view.
            if (tmp.isInfoOtArticle()) {
                listenerRoot.fill(feed, true, shouldLoadImg);
            } else {
                listenerRoot.fill(tmp.root, true, shouldLoadImg);
            }
        }
        if (listenerCommentList != null) {
            listenerCommentList.fill(tmp, false, shouldLoadImg);
        }
    }

    /**
     * userClicked reports the author with code 1, and browse reports the whole feed with code 6.
     */
    @Override
    protected void userClicked(View v) {
        if (callback != null) {
            SquareFeed feed = (SquareFeed) curFeed;
            callback.onClickListener(v, 1,
                    feed.user, null, null);
        }
    }

    @Override
    protected void browse(View v) {
        if (callback != null) {
            SquareFeed feed = (SquareFeed) curFeed;
            callback.onClickListener(v, 6, feed, null,
                    null);
        }
    }
}
