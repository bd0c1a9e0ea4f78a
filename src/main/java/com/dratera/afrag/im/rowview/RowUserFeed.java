/*
 * Chat row for several recommendation message kinds that all expose the IMesUserFeed interface.
 * fill deserializes the message, picks the messageData field that matches its type, and writes
 * title, name and description. The activity kind shows a calendar in place of the avatar. The
 * chosen item stays in curMuf so onClick can open its URI, and recycle restores the default
 * visibility and clears the texts.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.blog.view.CalendaView;
import com.dratera.android.dto.chat.MesActivity;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class RowUserFeed extends BaseRowListenerImpl {

	private View rootView = inflater.inflate(R.layout.chat_row_rec_user_feed,
			null);
	public ImageView ivIcon = (ImageView) rootView
			.findViewById(R.id.iv_chat_icon);
	public TextView tvTitle = (TextView) rootView
			.findViewById(R.id.tv_chat_title);
	public TextView tvName = (TextView) rootView
			.findViewById(R.id.tv_chat_name);
	public TextView tvDesc = (TextView) rootView
			.findViewById(R.id.tv_chat_desc);
	// Activity的逻辑
	public CalendaView cal = (CalendaView) rootView
			.findViewById(R.id.cal_chat);

	private final View bottomContainer;

	private IMesUserFeed curMuf;

	public RowUserFeed(Context context) {
		super(context);
		// These defaults match what recycle restores, so a new row and a recycled row start the
		// same.
		ivIcon.setVisibility(View.VISIBLE);
		cal.setVisibility(View.GONE);
		bottomContainer = rootView.findViewById(R.id.chat_bottom);
		bottomContainer.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);

		ZHMes mes = (ZHMes) msg
				.getBlogCommonMes(BlogMesDeserializer.instance());
		IMesUserFeed obj = null;
		// Each known type selects one field; any other type leaves obj null, which leaves the
		// texts untouched and makes clicks do nothing.
		switch (mes.type) {
		case 524321: {
			obj = mes.messageData.categoryUserRecommend;
			break;
		}
		case 524322: {
			obj = mes.messageData.areaUserRecommend;
			break;
		}
		case 524324: {
			obj = mes.messageData.dayAsk;
			break;
		}
		case 524325: {
			obj = mes.messageData.feedRecommend;
			break;
		}
		case 524323: {
			obj = mes.messageData.groupRecommend;
			break;
		}
		case 524327: {
			obj = mes.messageData.activityRecommend;
			break;
		}
		case 524369: {
			obj = mes.messageData.followed;
			break;
		}
		default:
			break;
		}

		if (obj != null) {
			curMuf = obj;
			tvTitle.setText(obj.title());
			tvName.setText(obj.name());
			tvDesc.setText(obj.desc());

			if (mes.type == 524327) {
				MesActivity act = mes.messageData.activityRecommend;
				// The activity time is treated as seconds and scaled to milliseconds, so 1 becomes
				// 1000.
				cal.update(act.time * 1000L);
				cal.setVisibility(View.VISIBLE);
				ivIcon.setVisibility(View.GONE);

			} else {
				// Every type other than the activity one shows a circular avatar loaded from
				// url().
				ImageWorkFactory.getCircleFetcher().loadImage(obj.url(), ivIcon,
						R.drawable.defaultavatar100);
			}
		}

		fillMenu(bottomContainer);
	}

	@Override
	public void recycle() {
		super.recycle();
		cleanMenu(bottomContainer);
		curMuf = null;
		ivIcon.setVisibility(View.VISIBLE);
		cal.setVisibility(View.GONE);
		tvTitle.setText(null);
		tvName.setText(null);
		tvDesc.setText(null);
		ivIcon.setImageBitmap(null);
		bottomContainer.setTag(R.id.chat_data_mes, null);
	}

	@Override
	public void onClick(View v) {
		// Only the bottom area responds, and only while a feed item is bound.
		if (v == bottomContainer && curMuf != null) {
			UriMgr.instance().viewRes(tvTitle.getContext(), curMuf.uri());
		}
	}

	/**
	 * uri() is the address opened on click, and url() is the image address.
	 */
	public static interface IMesUserFeed {
		CharSequence title();

		String uri();

		String url();

		CharSequence name();

		CharSequence desc();
	}

}
