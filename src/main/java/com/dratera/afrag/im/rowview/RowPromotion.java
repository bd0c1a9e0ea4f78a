/*
 * Shows a promotion message as a single text view. Each occurrence of the tag text becomes a link
 * whose taps go to the listener passed to the constructor.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.util.text.ZHLinkBuilder;
import com.dratera.zhislandim.message.chat.CreatorFactory;

public class RowPromotion extends BaseRowListenerImpl {

    public static final String tag = "发送好友验证";

    private final View contentView;
    public TextView tvContent;

    private final ZHLink link;
    private final ZHLink.OnLinkClickListener linkListener;

    public RowPromotion(Context context, ZHLink.OnLinkClickListener listener) {
        super(context);

        this.linkListener = listener;
        // The builder registers the literal tag text as a pattern, so formatEditText wraps each
        // match in a span built by the link span creator.
        link = new ZHLinkBuilder()
                .registerPattern(tag, 1,
                        CreatorFactory.getLinkSpanCreator()).create();

        contentView = LayoutInflater.from(context).inflate(R.layout.chat_promotion, null);
        tvContent = (TextView) contentView.findViewById(R.id.tv_chat_row_content);
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);

        fillMenu(contentView);

        // Without this movement method the link spans would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(link.formatEditText(context, msg.messageBody, linkListener));
    }

    @Override
    public void recycle() {
        super.recycle();

        cleanMenu(contentView);
    }

    @Override
    public View getView() {
        return contentView;
    }

}
