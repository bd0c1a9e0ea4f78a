/*
 * Binds one feed item view: the constructor finds its child views and sets itself as their click
 * listener, fill stores the feed object, and onClick routes clicks by view id either to the
 * abstract browse and userClicked or to the callback with a FeedClickType code.
 * fillFeedContainfeed and fillComment insert sub-views and hand callbacks to the ViewListeners
 * inside them. recycle clears the feed and the listeners, and onClick ignores clicks while no feed
 * is stored.
 */
package com.dratera.afrag.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * 用于显示Feed的UI
 */
public abstract class FeedHolder implements View.OnClickListener {

    public static final int MAX_COMMENT = 3;
    public static final int TITLE_SIZE = 18;
    public static final int CONTENT_SIZE = 18;
    public static final int SUMMARY_SIZE = 16;
    public static final int OPERATION_SIZE = 15;
    public static final int TIME_SIZE = 11;
    public static final int INFO_SIZE = 17;
    public static final int NAME_SIZE = 16;
    /**
     * Null before fill and after recycle; onClick does nothing while it is null.
     */
    public Object curFeed;
    public ImageView ivIcon;
    public TextView tvName;
    public IconTextView tvPraise;
    public IconTextView tvTrancomment;
    public IconTextView tvCoin;
    public LinearLayout LayComment_gold;
    public View block;
    public LinearLayout feed_contain;
    public TextView tvTime;
    protected final OnCallBack callback;
    /**
     * Given only to the optional feed_listener_root inside the contained feed view; every other
     * listener gets callback.
     */
    protected final OnCallBack rootCallback;
    private final LinearLayout LayMeadl;
    /**
     * Created only when the medal layout exists; it then holds the three medal views, any of which
     * may be null.
     */
    public ArrayList<ImageView> ivMedals;

    public ViewListener listener;
    public ViewListener listenerRoot;
    public ViewListener listenerCommentList;

    public FeedHolder(View block, OnCallBack callback, OnCallBack rootCallback) {
        this.block = block;
        // A click anywhere on the block reaches onClick, which calls browse.
        block.setOnClickListener(this);
        block.setDrawingCacheEnabled(false);
        this.callback = callback;
        this.rootCallback = rootCallback;

        ivIcon = (ImageView) this.block.findViewById(R.id.feed_iv_icon);
        tvName = (TextView) this.block.findViewById(R.id.feed_tv_name);
        feed_contain=(LinearLayout) this.block.findViewById(R.id.feed_contain_feed_lay);
        tvTime = (TextView) this.block.findViewById(R.id.feed_tv_time);

        tvTrancomment = (IconTextView) this.block
                .findViewById(R.id.feed_tv_trancomment);

        tvCoin = (IconTextView) this.block.findViewById(R.id.feed_tv_coin);
        LayComment_gold = (LinearLayout) block
                .findViewById(R.id.feed_comment_gold_lay);
        LayMeadl = (LinearLayout) block.findViewById(R.id.feed_medal_lay);
        if (LayMeadl != null) {
             ivMedals = new ArrayList<ImageView>();
            ivMedals.add((ImageView) block.findViewById(R.id.feed_medal1));
            ivMedals.add((ImageView) block.findViewById(R.id.feed_medal2));
            ivMedals.add((ImageView) block.findViewById(R.id.feed_medal3));
            LayMeadl.setOnClickListener(this);
        }

        // Icon, name and container clicks are registered only when the layout has a coin view.
        if (tvCoin != null) {
            tvCoin.setOnClickListener(this);
            ivIcon.setOnClickListener(this);
            tvName.setOnClickListener(this);
            feed_contain.setOnClickListener(this);
        }
    }

    /**
     * Stores the feed only; subclasses fill the views, and bigsize is not used here.
     */
    public void fill(Object feed, boolean bigsize) {
        this.curFeed = feed;
    }

    /**
     * release some memory, don't use this Holder after this method has be
     * called
     */
    public void recycle() {
        curFeed = null;
        // Clears the avatar bitmap and hides the medals so a reused view shows none of the old
        // feed.
        ivIcon.setImageBitmap(null);
        if (ivMedals != null) {
            int size = ivMedals.size();
            for (int i = 0; i < size; i++) {
                if (ivMedals.get(i) != null) {
                    ivMedals.get(i).setVisibility(View.GONE);
                }
            }
        }
        if (listener != null)
            listener.recycle();
        if (listenerRoot != null)
            listenerRoot.recycle();
        if (listenerCommentList != null)
            listenerCommentList.recycle();

    }

    protected void fillOrHide(TextView tv, String text) {
        // Hides the view for empty text; otherwise shows it with the text.
        if (StringUtil.isNullOrEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    protected String getText(String name, int number) {
        // Example: getText("Likes ", 3) returns "Likes 3", while 0 or a negative count returns
        // "Likes 0".
        return number > 0 ? (name + number) : name + "0";
    }

    protected void fillAudio(ImageView img) {
        img.setBackgroundResource(R.drawable.audio_bg);
        img.setImageResource(R.drawable.audio_play);

    }

    @Override
    public void onClick(View v) {
        // A click on block calls browse and then still runs the switch below on the block's id.
        if (curFeed != null) {
            if (v == block) {
                browse(v);
            }

            // feed_tv_praise and feed_tv_category are handled here though the constructor
            // registers neither; they reach this method only if other code sets this holder as
            // their listener.
            switch (v.getId()) {
                case R.id.feed_iv_icon:
                case R.id.feed_tv_name:
                case R.id.feed_medal_lay:
                    this.userClicked(v);
                    break;
                case R.id.feed_contain_feed_lay:
                    this.browse(v);
                    break;
                case R.id.feed_tv_trancomment:
                    this.callback.onClickListener(v, FeedClickType.COMMENT_ADD,
                            curFeed, null, null);
                    break;
                case R.id.feed_tv_coin:
                    callback.onClickListener(v, FeedClickType.GOLD_ADD, curFeed, null, null);
                    break;
                case R.id.feed_tv_praise:
                    praiseClicked(v);
                    break;
                case R.id.feed_tv_category:
                    this.callback.onClickListener(v,
                            FeedClickType.TAG_CLICKED, curFeed, null, null);
                    break;
            }
        }
    }

    /**
     * Overridable so a subclass can change what a praise click sends.
     */
    protected void praiseClicked(View v) {
        this.callback.onClickListener(v, FeedClickType.PRAISE,
                curFeed, null, null);
    }

    protected abstract void browse(View v);

    protected abstract void userClicked(View v);

    /**
     * 把feed加到contain_feed里面
     */
    public void fillFeedContainfeed(View v) {
        // feed_listener must be inside the added view, as it is used without a null check; the
        // optional root listener gets rootCallback instead.
        feed_contain.addView(v);
        listener = (ViewListener) feed_contain
                .findViewById(R.id.feed_listener);
        listener.setClickCallback(callback);

        listenerRoot = (ViewListener) feed_contain
                .findViewById(R.id.feed_listener_root);
        if (listenerRoot != null) {
            listenerRoot.setClickCallback(rootCallback);
        }
    }

    /**
     * 把评论和赠送标志加到contain_comment_gold里面
     */
    public void fillComment(View graph_lay) {
        // The comment list listener is optional; when present it reports through callback.
        LayComment_gold.addView(graph_lay);
        listenerCommentList = (ViewListener) LayComment_gold
                .findViewById(R.id.feed_listener_comment_list);
        if (listenerCommentList != null)
            listenerCommentList.setClickCallback(callback);
    }

    /**
     * 判断feed是否是资讯或文章
     */
    public boolean isInfoOrArticle(SquareFeed feed) {
        // True when the feed's feedType is 1 or 2, or, for a feed with a root, when the root's
        // feedType is; a null root only checks the feed itself.
        return feed.feedType == 1
                || feed.feedType == 2
                || (feed.root == null ? false : (feed.root.feedType == 1 || feed.root.feedType == 2));
    }

}
