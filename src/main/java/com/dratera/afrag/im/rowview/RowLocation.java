package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;

import java.util.Locale;

/**
 * Location message: a map marker with the place's name. A tap shows the place in a map app.
 */
public class RowLocation extends BaseRowView {

	private ImageView ivMap;

	private TextView tvTitle;

	public RowLocation(Context context) {
		super(context, CONTENT_TYPE_BLOCK);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout container, Context context) {
		View content = inflater.inflate(R.layout.chat_row_location, null);
		ivMap = (ImageView) content.findViewById(R.id.iv_chat_row_pic);
		tvTitle = (TextView) content.findViewById(R.id.tv_chat_row_content);
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(content);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		IMAttachment attach = msg.getAttachMent();
		String title = attach == null ? null : attach.getLocationTitle();
		if (title == null || title.length() == 0) {
			title = attach == null ? "" : String.format(Locale.US, "%.5f, %.5f",
					attach.latitude, attach.logintude);
		}
		tvTitle.setText(title);
		ivMap.setImageResource(R.drawable.chat_location);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_row_container && msg != null && msg.getAttachMent() != null) {
			IMAttachment attach = msg.getAttachMent();
			String geo = String.format(Locale.US, "geo:%f,%f?q=%f,%f", attach.latitude,
					attach.logintude, attach.latitude, attach.logintude);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		} else {
			super.onClick(v);
		}
	}
}
