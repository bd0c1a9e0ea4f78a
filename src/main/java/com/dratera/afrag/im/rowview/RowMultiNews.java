/*
 * Renders a multi-item news message as one chat row. A top block shows the message itself, a
 * bottom block shows the last news item, and a middle list shows every item before it. Middle item
 * views live in MiddleHolder objects taken from a static pool shared by all rows and returned to
 * it in recycle, so fill and recycle must alternate. Taps on any block reach onClick, which reads
 * the block's tag to open the news detail.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RowMultiNews extends BaseRowListenerImpl {

    /**
     * The pool is shared by every RowMultiNews instance and holds weak references, so idle holders
     * can be garbage collected; getRecycledMiddle skips the cleared ones.
     */
    static final Stack<WeakReference<MiddleHolder>> MIDDLE_ROWS = new Stack<WeakReference<MiddleHolder>>();
    /**
     * Holds the holders attached to this row since the last fill; recycle moves them back into
     * MIDDLE_ROWS.
     */
    private final ArrayList<MiddleHolder> middles = new ArrayList<MiddleHolder>();

    public ImageView ivFirst, ivLast;
    public TextView tvFirst, tvLast;
    public TextView tvComment;
    /** 标题容器 */
    private final View topContainer;
    /** 最后一个条目的容器 */
    private final View bottomContainer;
    private final LinearLayout middleContainer;
    private View rootView;

    public RowMultiNews(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.chat_row_info_multi, null);

        ivFirst = (ImageView) rootView.findViewById(R.id.iv_chat_first);
        tvFirst = (TextView) rootView.findViewById(R.id.tv_chat_first);
        ivLast = (ImageView) rootView.findViewById(R.id.iv_chat_last);
        tvLast = (TextView) rootView.findViewById(R.id.tv_chat_last);
        tvComment = (TextView) rootView.findViewById(R.id.tv_chat_info_comment);
        middleContainer = (LinearLayout) rootView.findViewById(R.id.ll_chat_info_container);

        // getRecycledMiddle later inflates middle rows with this inflater, which uses the middle
        // container's context.
        inflater = LayoutInflater.from(middleContainer.getContext());

        topContainer = rootView.findViewById(R.id.chat_top);
        bottomContainer = rootView.findViewById(R.id.chat_bottom);

        topContainer.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
    }

    @Override
    public void performOnClick() {
        topContainer.performClick();
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);

        fillMenu(topContainer);
        fillMenu(bottomContainer);

        IMAttachment attachment = msg.getAttachMent();
        // A message without properties counts as having no comment, so the comment view is hidden.
        String comment = msg.getProperty() == null ? null : msg.getProperty().getComment();
        if(!StringUtil.isNullOrEmpty(comment)){
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(msg.getProperty().getComment());
        } else {
            tvComment.setVisibility(View.GONE);
        }
        tvFirst.setText(msg.messageBody);
        ImageWorkFactory.getFetcher().loadImage(attachment.getNewsPicUrl(), ivFirst, R.drawable.single_news_pic_default);
        topContainer.setTag(R.id.chat_data, attachment);
        topContainer.setTag(R.id.chat_data_mes, msg);

        // The list must hold at least one item, because the last item is read without a check.
        List<ZHMessageMultiNewsItem> items = attachment.getNewsItems();
        int size = items.size();

        //default last
        ZHMessageMultiNewsItem lastItem = items.get(size - 1);
        tvLast.setText(lastItem.getTitle());
        ImageWorkFactory.getFetcher().loadImage(lastItem.getPicurl(), ivLast,
                R.drawable.single_news_pic_default);
        bottomContainer.setTag(R.id.chat_data, lastItem);
        bottomContainer.setTag(R.id.chat_data_mes, msg);

        //middle items
        if (items.size() > 1) {
            ZHMessageMultiNewsItem info = null;
            for (int i = 0; i < size - 1; i++) {
                info = items.get(i);
                MiddleHolder holder = getRecycledMiddle();
                holder.fill(info.getTitle(), info.getPicurl(), info.getRecommender());
                // Each middle row fills the container's width and wraps its height.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                middleContainer.addView(holder.root, param);
                middles.add(holder);

                // The tag is what onClick reads to find the tapped item.
                holder.content.setTag(R.id.chat_data, info);
                fillMenu(holder.content);
            }
        }

    }

    @Override
    public void recycle() {
        super.recycle();

        ivFirst.setImageBitmap(null);
        tvFirst.setText(null);
        ivLast.setImageBitmap(null);
        tvLast.setText(null);
        // Views are removed before their holders return to the pool. A view that still had a
        // parent could not be added to another row's container.
        middleContainer.removeAllViews();
        cleanMenu(topContainer);
        cleanMenu(bottomContainer);
        for (MiddleHolder middle : middles) {
            cleanMenu(middle.content);
            // Clearing the tag keeps a pooled holder from opening the previous row's item.
            middle.content.setTag(R.id.chat_data, null);
            middle.recycle();
            MIDDLE_ROWS.push(new WeakReference<MiddleHolder>(middle));
        }
        middles.clear();
    }

    private MiddleHolder getRecycledMiddle() {
        MiddleHolder v = null;
        // Pops until it finds a holder that has not been collected, discarding cleared references
        // on the way.
        while (!MIDDLE_ROWS.empty()) {
            v = MIDDLE_ROWS.pop().get();
            if (v != null) {
                break;
            }
        }
        if (v == null) {
            // The row is inflated against middleContainer for its layout params but not attached;
            // fill adds it.
            View root = inflater.inflate(R.layout.chat_row_middle_info, middleContainer,
                    false);
            v = new MiddleHolder(root);
        }
        // A pooled holder may come from another row, so its taps are pointed at this one.
        v.content.setOnClickListener(this);

        return v;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The top block is tagged with the IMAttachment, while the bottom and middle blocks hold a
        // ZHMessageMultiNewsItem. An untagged view, or a row with no message, is ignored.
        Object obj = v.getTag(R.id.chat_data);
        if (obj == null || msg == null) {
            return;
        }

        IMAttachment attach = msg.getAttachMent();
        // classId, description and sender always come from the message's attachment, whichever
        // block was tapped.
        int classId = attach.getClassId();
        String newsUrl = null, title = null, picUrl = null;

        if (obj instanceof IMAttachment) {
            IMAttachment att = (IMAttachment) obj;
            newsUrl = att.getNewsUrl();
            title = msg.messageBody;
            picUrl = att.getNewsPicUrl();
        }
        else if (obj instanceof ZHMessageMultiNewsItem) {
            ZHMessageMultiNewsItem item = (ZHMessageMultiNewsItem) obj;
            newsUrl = item.getNewsUrl();
            title = item.getTitle();
            picUrl = item.getPicurl();
        }

        // If no tag type matched or the item has no URL, the tap opens nothing.
        if (newsUrl != null) {
            NavUtil.showNewsDetail(context, userOther, classId, newsUrl, title,
                    attach.getNewsDesc(), picUrl, attach.getFromId(), attach.getFrom());
        }

    }

    private static class MiddleHolder {

        /** 整个view */
        View root;
        /** 可点击view */
        View content;
        /** 大图标 */
        ImageView iv;
        /** 图标标题 */
        TextView tv;
        /** 推荐人 */
        TextView tvRec;

        public MiddleHolder(View root) {
            this.root = root;
            content = root.findViewById(R.id.chat_middle);
            iv = (ImageView) root.findViewById(R.id.iv_chat_middle);
            tv = (TextView) root.findViewById(R.id.tv_chat_middle);
            tvRec = (TextView) root.findViewById(R.id.tv_chat_middle_recommend);
        }

        void fill(String text, String url, String recommender) {
            tv.setText(text);
            // An empty recommender hides the line; recycle makes it visible again for the next
            // fill. A recommender of A shows as "A 推荐".
            if (StringUtil.isNullOrEmpty(recommender)) {
                tvRec.setVisibility(View.GONE);
            }
            else {
                tvRec.setText(recommender + " 推荐");
            }
            ImageWorkFactory.getFetcher().loadImage(url, iv, R.drawable.defaultavatar100);
        }

        void recycle() {
            tv.setText(null);
            iv.setImageBitmap(null);
            tvRec.setVisibility(View.VISIBLE);
        }
    }
}
