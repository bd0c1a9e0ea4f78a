/*
 * Displays an image message with its thumbnail drawn as the bubble background, sized from the
 * thumbnail, plus an upload progress overlay for outgoing messages. Tapping the bubble opens
 * IMChatImageViewer with the message id, friend id and group flag. Upload state comes from the
 * attachment stored in the database and the upload record for its token in ZHLoadManager. On
 * finish it saves the token and message state, and on failure it hands the message to the group or
 * one-to-one transaction delegate. recycle clears the background, bitmap and progress text so a
 * reused row starts empty.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.media.image.IMChatImageViewer;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.transaction.GroupTransactionMgrDelegate;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;

public class RowImage extends BaseRowView {

	View imageViewContent;
	ProgressBar sending;
	RelativeLayout progress;
	ImageView image;
	TextView progressValue;

	public RowImage(Context context) {
		super(context, 2);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.chat_row_container:
			Intent intent = new Intent(context, IMChatImageViewer.class);
			intent.putExtra("message_id", msg.messageId);
			intent.putExtra("fri_id", msg.friendId);
			intent.putExtra("frome_group", msg.groupMessage);
			intent.putExtra("btn_index", 100);
			context.startActivity(intent);
		
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	@Override
	public void addContentView(MaxWidthLinearLayout containerS, Context context) {
		imageViewContent = inflater.inflate(R.layout.chat_row_image, null);
		sending = (ProgressBar) imageViewContent
				.findViewById(R.id.pb_chat_row_sending);
		progress = (RelativeLayout) imageViewContent
				.findViewById(R.id.view_chat_row_progress);
		image = (ImageView) imageViewContent.findViewById(R.id.tv_chat_image);
		progressValue = (TextView) imageViewContent
				.findViewById(R.id.tv_chat_progress_value);
		// The base row's pbSending is hidden here; this row shows upload state through the
		// progress overlay instead.
		pbSending.setVisibility(View.GONE);
		
		containerS.addView(imageViewContent);
	}

	@Override
	public void configMyView() {
		super.configMyView();
		// Zero padding lets the thumbnail background reach the edges of the bubble.
		container.setPadding(0, 0, 0, 0);
		image.setBackgroundResource(R.drawable.chat_right_transparent);
	}

	@Override
	public void configOtherView() {
		super.configOtherView();
		container.setPadding(0, 0, 0, 0);
		image.setBackgroundResource(R.drawable.chat_left_transparent);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		this.fillMenu(container);
		if (msg != null) {
			Bitmap bm = null;
			// A thumbnail that is missing or fails to decode falls back to the placeholder
			// drawable, and bm stays null so resizePicLayout keeps the layout's default size.
			if (msg.getAttachMent().thumbnail != null) {
				bm = BitmapFactory.decodeByteArray(
						msg.getAttachMent().thumbnail, 0,
						msg.getAttachMent().thumbnail.length);
				if (bm != null) {
					BitmapDrawable bd = new BitmapDrawable(bm);
					container.setBackgroundDrawable(bd);
				} else {
					container
							.setBackgroundResource(R.drawable.information_placeholder);
				}
			} else {
				container
						.setBackgroundResource(R.drawable.information_placeholder);
			}

			resizePicLayout(bm);

			if (msg.outgoing) {
				this.refreshHttpUpStatus();
			} else {
				// Incoming images have no upload to show, so the overlay and its percent text are
				// hidden.
				progress.setVisibility(View.GONE);
				progressValue.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		container.setBackgroundDrawable(null);
		image.setImageBitmap(null);
		// Resets the percent text so a reused row does not show the previous message's progress.
		progressValue.setText(" 0%");
		cleanMenu(container);
	}

	/**
	 * 刷新进度
	 */
	@Override
	public void refreshHttpUpStatus() {
		if (msg == null) {
			return;
		}

		// The attachment and message are read back from the database by messageId rather than
		// taken from the row, so the token and state reflect what is stored; the local msg below
		// shadows the field.
		long msgId = msg.messageId;
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = attDao.getAttachmentById(msgId);

		// With no stored attachment the token stays 0, and that is what is looked up.
		long token = 0;
		if (att != null) {
			token = att.uploadToken;
		}

		HttpUploadInfo upInfo = ZHLoadManager.Instance()
				.getHttpV1UploadMgr().getLoadInfo(token);

		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		IMMessage msg = msgDao.getMessageById(msgId);
		if (upInfo != null) {
			switch (upInfo.status) {
			// Status 20 or -1 reports the failure with code -1 to the transaction delegate and
			// shows the error icon.
			case 20:
			case -1:
				handleMessageFailed(msg, -1, null);
				this.ivError.setVisibility(View.VISIBLE);
				this.progress.setVisibility(View.GONE);
				break;
			case 30:
				// Status 30 stores a token of -1 and message state 0, saves the attachment, sets
				// the text to 100% and hides the overlay and error icon.
				att.uploadToken = -1;
				msgDao.updateMessageState(msgId, 0);
				att.update(att);
				attDao.updateAttachment(att);

				progressValue.setText(" 100%");

				this.ivError.setVisibility(View.GONE);
				this.progress.setVisibility(View.GONE);

				break;
			case 1:
			case 10:
				// The current block counts as done: curBlock 3 of totalBlock 10 gives (3 + 1) *
				// 100 / 10 = 40%, and a negative curBlock gives 0%.
				int percent = (int) ((upInfo.curBlock < 0 ? 0
						: upInfo.curBlock + 1) * 100 / upInfo.totalBlock);
				progressValue.setText(" " + percent + "%");
				this.progress.setVisibility(View.VISIBLE);
				this.ivError.setVisibility(View.GONE);
				break;
			case 206:
			case 208:
				// 206 and 208 are passed on as the error code, but the error icon stays hidden.
				handleMessageFailed(msg, upInfo.status, null);
				this.ivError.setVisibility(View.GONE);
				this.progress.setVisibility(View.GONE);
				break;
			}
		} else {
			this.ivError.setVisibility(View.GONE);
			this.progress.setVisibility(View.GONE);
		}
	}

	private void resizePicLayout(Bitmap bm) {
		// no thumbnail: keep the layout's default size
		if (bm == null) {
			return;
		}

		// 重新设定布局大小
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// The image and the overlay both get DensityUtil.dip2px of the thumbnail's width and
		// height, so the overlay covers the image exactly.
		layoutParams.width = DensityUtil.dip2px(bm.getWidth());
		layoutParams.height = DensityUtil.dip2px(bm.getHeight());
		image.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progress.getLayoutParams();
		layoutParams1.width = DensityUtil.dip2px(bm.getWidth());
		layoutParams1.height = DensityUtil.dip2px(bm.getHeight());
		progress.setLayoutParams(layoutParams1);

		progress.setGravity(Gravity.CENTER);
	}

	private void handleMessageFailed(IMMessage msg, int errCode,
			String smsText) {
		// Group and one-to-one messages are failed through different delegates, each given
		// messageId, the error code, the SMS text and friendId.
		if (msg.groupMessage) {
			GroupTransactionMgrDelegate.handleSendMsgFailed(
					msg.messageId, errCode, smsText, msg.friendId);
		} else {
			MessageTransactionMgrDelegate.handleSendMsgFailed(msg.messageId,
					errCode, smsText, msg.friendId);
		}
	}
}
