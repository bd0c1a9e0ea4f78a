/*
 * Shows a group feed message as formatted text beside a divider and arrow whose colours differ for
 * sent and received rows, and opens the attachment's remote URL when the bubble is tapped.
 * addContentView builds and styles the views, configMyView or configOtherView picks the colours
 * for the side, and fill formats the body.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.text.ZHImageSpan;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

/**
 * feed类型消息
 */
public class RowGroupFeed extends BaseRowView {

	private TextView tvContent;
	private View divider;
	private ImageView ivArrow;
	private TextView tvContentType;

	public RowGroupFeed(Context context) {
		super(context, 2);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout containerS, Context context) {
		
		View view = inflater.inflate(R.layout.chat_row_group_feed, null);
		containerS.addView(view);
		
		tvContent = (TextView) view.findViewById(R.id.tv_chat_group_feed);
		tvContent.setTextSize(18);
		tvContent.setIncludeFontPadding(false);
		tvContent.setTextColor(context.getResources().getColor(R.color.black));
		tvContent.setGravity(Gravity.CENTER_VERTICAL);
		// The 1.1 spacing multiplier feeds into getLineHeight, which fill passes to the formatter
		// and to every image span, so images follow the spaced line height.
		tvContent.setLineSpacing(0, 1.1f);
		
		divider = view.findViewById(R.id.tv_chat_group_feed_divider);
		ivArrow = (ImageView) view.findViewById(R.id.tv_chat_group_feed_arrow);
		tvContentType =    (TextView) view.findViewById(R.id.tv_chat_group_feed_type);
		tvContentType.setTextSize(18);
	}

	@Override
	public void configMyView() {
		super.configMyView();
		divider.setBackgroundResource(R.color.chat_row_right_divider);
		ivArrow.setImageResource(R.drawable.msg_gray_arrow);
	}

	@Override
	public void configOtherView() {
		super.configOtherView();
		divider.setBackgroundResource(R.color.chat_row_left_divider);
		ivArrow.setImageResource(R.drawable.msg_blue_arrow);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		if (msg != null) {
			// formatText gets tvContent's line height so inline images can be sized to one line of
			// this text.
			CharSequence msgBody = ChatViewUtil.instance(getContext()).formatText(msg.messageBody, null, tvContent.getLineHeight());
            
            // Each ZHImageSpan in the result gets its textHeight set to the same line height; a
            // plain non-Spanned result is set as is.
            if(msgBody instanceof Spanned) {
                Spanned spanned = (Spanned) msgBody;
                ZHImageSpan[] images = spanned.getSpans(0, spanned.length(), ZHImageSpan.class);
                for(int i = 0; i < images.length; i++) {
                    images[i].textHeight = tvContent.getLineHeight();
                }
            }
            tvContent.setText(msgBody);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// A tap on the bubble container opens the attachment's remoteUrl through UriMgr; any other
		// id goes to the base handler.
		case R.id.chat_row_container:
			UriMgr.instance().viewRes(context, msg.getAttachMent().remoteUrl);
			break;
		default:
			super.onClick(view);
			break;
		}
	}
}
