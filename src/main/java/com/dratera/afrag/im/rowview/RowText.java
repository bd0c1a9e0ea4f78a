package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

/**
 * Text message bubble: expression codes show as their pictures and web addresses as links that
 * open in the app's browser.
 */
public class RowText extends BaseRowView {

	private TextView tvContent;

	private final ZHLink.OnLinkClickListener linkListener = new ZHLink.OnLinkClickListener() {
		@Override
		public void onLinkClicked(Context ctx, String schema, String host) {
			Intent intent = new Intent(ctx, WebViewActivity.class);
			intent.putExtra(WebViewActivity.URL_KEY, host);
			intent.putExtra(WebViewActivity.ORIGINAL_URL_KEY, host);
			ctx.startActivity(intent);
		}
	};

	public RowText(Context context) {
		super(context, CONTENT_TYPE_NORMAL);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout container, Context context) {
		tvContent = new TextView(context);
		tvContent.setId(R.id.tv_chat_row_content);
		tvContent.setTextColor(getResources().getColor(R.color.txt_chat));
		tvContent.setTextSize(16);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		container.addView(tvContent);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		fillMenu(tvContent);
		String body = msg.messageBody == null ? "" : msg.messageBody;
		tvContent.setText(ChatViewUtil.instance(context).formatText(body, linkListener,
				tvContent.getLineHeight()));
	}

	@Override
	public void recycle() {
		super.recycle();
		cleanMenu(tvContent);
	}
}
