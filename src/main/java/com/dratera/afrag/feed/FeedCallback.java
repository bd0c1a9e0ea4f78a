/*
 * Turns feed click events into navigation: onClickListener switches on the integer tag and casts
 * tditem and cmtItem to the types that tag implies. Tag 1 opens a user, 6 a square feed detail, 8
 * an info item, 9 an image viewer, and 10 or 11 a media player. Any other tag does nothing here,
 * including the 4 and 5 sent by CommentAndGoldLay. An object of the wrong type for a tag fails
 * with ClassCastException.
 */
package com.dratera.afrag.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dratera.afrag.data.BlogUri;
import com.dratera.afrag.feed.squa.SquareFeedDetail;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.info.ZHInfo;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.StringUtil;
import com.dratera.media.video.FlashPlayerActivity;
import com.dratera.media.video.MediaActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedCallback implements OnCallBack {
    protected Activity activity;

    public FeedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickListener(View v, int tag, Object tditem,
                                Object cmtItem, Object goldItem) {
        switch (tag) {
            case 1:
                // member
                ZHNewUser user = (ZHNewUser) tditem;
                IMUIUtils.jumpDratera(activity, user.uid);
                break;
            case 6:
                // square feed detail
                SquareFeed feed = (SquareFeed) tditem;
                if (feed.isDel <= 0) {// 没有删除
                    feed.isNew = false;
                    DataResolver.instance().notifyChange(
                            BlogUri.getSquareModifyFeedUri(feed.id), feed);
                    Intent intent = new Intent(activity, SquareFeedDetail.class);
                    intent.putExtra("feed",
                            (Serializable) tditem);

                    activity.startActivity(intent);
                }
                break;
            case 8:
                // info
                ZHInfo info = (ZHInfo) tditem;
                info.toDetail(activity, null);
                break;
            case 9:
                // images
                int curIndex = (Integer) cmtItem;
                if (curIndex < 0) {
                    curIndex = 0;
                }
                ArrayList<ZHPicture> images = (ArrayList<ZHPicture>) tditem;
                // Only non-empty URLs go into holders. With 3 images where one has an empty url,
                // holders has 2 entries while max_index is 3.
                ArrayList<String> holders = new ArrayList<String>();
                for (ZHPicture zhPicture : images) {
                    if (!StringUtil.isNullOrEmpty(zhPicture.url)) {
                        holders.add(zhPicture.url);
                    }
                }
                Intent it = new Intent(activity, FreeImageViewer.class);
                it.putExtra("freeimages", (Serializable) images);
                it.putExtra("from_index", curIndex);
                it.putExtra("cur_index", curIndex);
                it.putExtra("max_index", images.size());
                it.putExtra("btn_index", 100);
                it.putExtra("place_holder", holders);
                activity.startActivity(it);
                break;
            case 10:
            case 11:
                // video or voice
                if (tditem == null)
                    return;

                String videoUrl = tditem.toString();
                String videoPic = cmtItem != null ? cmtItem.toString() : null;

                // Below API 12 (HONEYCOMB_MR1) FlashPlayerActivity is used and receives the URL as
                // "url"; later versions use MediaActivity with "media_url". Both get "header_url"
                // only when the picture string is non-empty.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    Intent in = new Intent(activity, FlashPlayerActivity.class);
                    if (!StringUtil.isNullOrEmpty(videoPic)) {
                        in.putExtra("header_url", videoPic);
                    }
                    in.putExtra("url", videoUrl);
                    activity.startActivity(in);
                } else {
                    Intent i = new Intent(activity, MediaActivity.class);
                    i.putExtra("media_url", videoUrl);
                    if (!StringUtil.isNullOrEmpty(videoPic)) {
                        i.putExtra("header_url", videoPic);
                    }
                    activity.startActivity(i);
                }
                break;
            default:
                break;
        }
    }
}
