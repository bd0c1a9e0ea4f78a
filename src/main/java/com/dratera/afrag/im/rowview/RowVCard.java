/*
 * Reuses the forwarded-news row layout to show a contact card. It looks up the user by the
 * message's vcardId and shows nickname, avatar, title and a fixed label, with the source line
 * hidden. Taps on the row container open that user's detail screen; other views fall back to the
 * parent's handling.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class RowVCard extends RowForwardNews {

	public RowVCard(Context context) {
		super(context);
	}

	@Override
	protected void fill(IMMessage msg, boolean showTimeHead) {
		if (msg != null) {
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(msg.vcardId);
			tvNewsTitle.setText(user.nickname);
			ImageWorkFactory.getFetcher().loadImage(user.avatarUrl,
					ivNewsPic, R.drawable.defaultavatar100);
			tvNewsDesc.setText(user.title);
			tvTypeString.setText("个人名片");
			tvFrom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_row_container:
			// The user id comes from getVcardUser rather than from the database lookup that fill
			// uses.
			IMUIUtils.launchUserDetail(context, msg.getVcardUser().userId);
			break;
		default:
			super.onClick(v);
			break;
		}

	}
}
