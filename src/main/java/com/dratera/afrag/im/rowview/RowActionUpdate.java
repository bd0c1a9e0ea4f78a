/*
 * Chat row that shows an update notice as a title plus formatted body text. fill decodes the blog
 * message and picks one of six payload fields by its type code, then keeps that payload in curMu.
 * onClick uses curMu to open the payload's resource URI, and recycle clears it so a reused row
 * does nothing on tap until it is filled again.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.dto.chat.MesUpdate;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

public class RowActionUpdate extends BaseRowView {
	/**
	 * Payload from the most recent fill; it stays null when the type code matched no case, and
	 * then taps are ignored.
	 */
	private MesUpdate curMu;
	/**
	 * Must be set before fill for links in the body to reach it, because it is handed to the
	 * formatter at fill time.
	 */
	private ZHLink.OnLinkClickListener onLinkListener;
	public View content;
	public TextView tvTitle;
	public TextView tvContent;
	public TextView tvMore;

	public RowActionUpdate(Context context) {
		super(context, 1);
	}

	public void setOnLinkListener(ZHLink.OnLinkClickListener onLinkListener) {
		this.onLinkListener = onLinkListener;
	}

	@Override
	public void addContentView(MaxWidthLinearLayout root, Context context) {
		// Inflated without a parent; root.addView then supplies the layout params.
		this.content = inflater.inflate(R.layout.chat_row_action_update, null);

		this.tvTitle = (TextView) content.findViewById(R.id.tv_chat_title);
		this.tvContent = (TextView) content.findViewById(R.id.tv_chat_content);
		this.tvMore = (TextView) content.findViewById(R.id.tv_chat_more);
		root.addView(content);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		
		// The cast assumes the deserializer produces a ZHMes for every message routed to this row.
		ZHMes mes = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());

		MesUpdate mu = null;
		// Six type codes map to payload fields. Any other code leaves mu null, so the text views
		// keep their previous contents, which are empty after recycle.
		switch (mes.type) {
		case 524376:
			mu = mes.messageData.feedReplied;
			break;
		case 524377:
			mu = mes.messageData.feedAt;
			break;
		case 524384:
			mu = mes.messageData.feedGolded;
			break;
		case 524385:
			mu = mes.messageData.feedPraise;
			break;
		case 524375:
			mu = mes.messageData.companyUpdated;
			break;
		case 524374:
			mu = mes.messageData.profileUpdated;
			break;
		}
		curMu = mu;

		if (mu != null) {
			tvTitle.setText(mu.title);
			// The body goes through the shared chat formatter with the link listener and the
			// current line height, rather than being set as plain text.
			CharSequence trimmedSpanned =  ChatViewUtil.instance(content.getContext()).formatText(mu.content,onLinkListener, tvContent.getLineHeight());
			tvContent.setText(trimmedSpanned);
		}
	}

	@Override
	public void recycle() {
		// Cleared together with the texts so a reused row cannot open the previous message's
		// resource.
		curMu = null;
		content.setTag(R.id.chat_data_mes, null);
		tvTitle.setText(null);
		tvContent.setText(null);
	}

	@Override
	public void onClick(View v) {
		if (curMu != null) {
			String uri = curMu.resourceUri;
			UriMgr.instance().viewRes(content.getContext(), uri);
		}
	}
}
