/*
 * Builds and binds a chat row for a single news item. The constructor inflates the layout, caches
 * its subviews and makes this row the click listener of the top area, bottom area and image. fill
 * writes the optional comment, the title and the attachment's date, recommender, description and
 * picture into those views, and recycle clears the picture and menus so the row can be reused. A
 * click opens either the news detail screen or the attachment's news URL, depending on the message
 * type.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RowSingleNews extends BaseRowListenerImpl implements
		View.OnClickListener {

	private View rootView;

	private TextView tvContent;
	private TextView tvTitle;
	private TextView tvRecommender;
	private TextView tvTime;
	private ImageView image;
	private View topContainer;
	private View bottomContainer;

	// 评论
	private TextView tvComment;


	public RowSingleNews(Context context) {
		super(context);

		rootView = LayoutInflater.from(context).inflate(
				R.layout.chat_row_info_single, null);
		// Tagging the root view with this row lets code that holds only the view get back to the
		// row object.
		rootView.setTag(this);

		image = (ImageView) rootView.findViewById(R.id.recommend_info_image);
		tvTitle = (TextView) rootView.findViewById(R.id.recommend_info_title);
		// Fake bold draws the title heavier without needing a bold typeface.
		tvTitle.getPaint().setFakeBoldText(true);
		tvContent = (TextView) rootView
				.findViewById(R.id.recommend_info_content);
		tvRecommender = (TextView) rootView
				.findViewById(R.id.recommend_info_recommender);
		tvTime = (TextView) rootView.findViewById(R.id.recommend_info_time);
		topContainer = rootView.findViewById(R.id.chat_top);
		bottomContainer = rootView.findViewById(R.id.chat_bottom);

		tvComment = (TextView) rootView.findViewById(R.id.tv_chat_info_comment);

		topContainer.setOnClickListener(this);
		bottomContainer.setOnClickListener(this);
		image.setOnClickListener(this);
	}
	
	@Override
	public void performOnClick() {
		// A programmatic click takes the same path as tapping the top area.
		topContainer.performClick();
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		// Menus go on the same three views that recycle later cleans, so the fill and recycle
		// lists must stay in step.
		fillMenu(topContainer);
		fillMenu(bottomContainer);
		fillMenu(image);

		// A missing property counts as no comment, and an empty comment hides the view with GONE
		// so it takes no space.
		String comment = msg.getProperty() == null ? null : msg.getProperty().getComment();
		if (!StringUtil.isNullOrEmpty(comment)) {
			tvComment.setVisibility(View.VISIBLE);
			tvComment.setText(msg.getProperty().getComment());
		} else {
			tvComment.setVisibility(View.GONE);
		}
		
		tvTitle.setText(msg.messageBody);
		IMAttachment attachMent = msg.getAttachMent();
		Date date = new Date(attachMent.time);
		// The attachment time is read as milliseconds, and "MM:dd" prints month and day joined by
		// a colon, so a time on 5 March shows "03:05".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM:dd",
				Locale.getDefault());
		tvTime.setText(simpleDateFormat.format(date).toString());
		String tmpStr = attachMent.getRecommenderName();
		// A null name shows empty text; otherwise the suffix is appended, so "abc" becomes "abc
		// 推荐".
		tmpStr = tmpStr == null ? "" : (tmpStr + " 推荐");
		tvRecommender.setText(tmpStr);
		tvContent.setText(attachMent.getNewsDesc());
		ImageWorkFactory.getFetcher().loadImage(attachMent.getNewsPicUrl(),
				image, R.drawable.single_news_pic_default);
	}

	@Override
	public void recycle() {
		super.recycle();
		// Dropping the bitmap keeps a reused row from briefly showing the previous news picture.
		image.setImageBitmap(null);
		cleanMenu(topContainer);
		cleanMenu(bottomContainer);
		cleanMenu(image);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// For type 262145, only clicks from the three registered views open the detail screen;
		// every other type opens the attachment's news URL and does nothing when there is no
		// attachment.
		if (msg.messgeType == 262145) {
			if (view != topContainer && view != bottomContainer
					&& view != image)
				return;

			NavUtil.showNewsDetail(context, userOther, msg);
		} else {
			if (msg.getAttachMent() != null)
				UriMgr.instance().viewRes(context, msg.getAttachMent().getNewsUrl());
		}
	}
}
