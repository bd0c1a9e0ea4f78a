/*
 * Draws a chat row for a video message: a rounded thumbnail with a play icon, the file size and
 * duration, and, for sent messages, an upload progress strip with a cancel button. addContentView
 * builds the views once, and fill binds a message to them. For outgoing messages, fill calls
 * refreshHttpUpStatus, which reads the attachment and message again from the database and asks the
 * upload manager for the transfer state. That state decides whether the row shows progress, an
 * error icon or nothing. recycle resets the progress text and bar so a reused row does not show an
 * old percentage. Taps open the player or cancel the upload, depending on the clicked view's id.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.transaction.GroupTransactionMgrDelegate;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.bitmap.ImageRoundFetcher;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.media.video.ChatPlayActivity;

public class RowVideo extends BaseRowView {

	/**
	 * Play icon shown over the thumbnail; resizePicLayout gives it the thumbnail's size.
	 */
	public ImageView image;
	public LinearLayout root;
	public RelativeLayout rootImg;
	/**
	 * Overlay inside the thumbnail area, sized like the image, shown only while an upload is
	 * running.
	 */
	public RelativeLayout progress;
	public RelativeLayout videoDes;

	public TextView videoSize;
	public TextView videoDuration;
	public TextView progressValue;
	public ProgressBar progressBar;
	/**
	 * A separate strip holding progressBar and canceBtn, added under the thumbnail in root;
	 * incoming rows hide it.
	 */
	public LinearLayout progressView;

	public View imageViewContent;

	public Button canceBtn;

	public RowVideo(Context context)

	{
		super(context, 2);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout container,
			Context context) {
		// The progress strip is inflated from its own layout and appended to root, so it sits
		// below the thumbnail rather than over it. The cancel button's clicks come back to this
		// row's onClick.
		imageViewContent = inflater.inflate(R.layout.chat_row_video, null);
		root = (LinearLayout) imageViewContent.findViewById(R.id.rl_root);
		rootImg = (RelativeLayout) imageViewContent
				.findViewById(R.id.rl_video_img);
		progress = (RelativeLayout) imageViewContent
				.findViewById(R.id.view_chat_row_progress);
		image = (ImageView) imageViewContent.findViewById(R.id.tv_chat_video);
		progressValue = (TextView) imageViewContent
				.findViewById(R.id.tv_chat_progress_value);

		videoDes = (RelativeLayout) imageViewContent
				.findViewById(R.id.view_chat_video_des);
		videoSize = (TextView) imageViewContent.findViewById(R.id.video_size);

		videoDuration = (TextView) imageViewContent
				.findViewById(R.id.video_duration);

		// The play icon is not clickable, so it does not handle the tap itself.
		image.setClickable(false);
		pbSending.setVisibility(View.GONE);
		container.addView(imageViewContent);

		progressView = (LinearLayout) inflater.inflate(
				R.layout.chat_row_video_progress, null);
		progressView.setBackgroundColor(Color.WHITE);

		progressBar = (ProgressBar) progressView
				.findViewById(R.id.pb_chat_row_sending);
		canceBtn = (Button) progressView.findViewById(R.id.btn_pb_cancel);
		canceBtn.setOnClickListener(this);

		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		root.addView(progressView);

	}

	@Override
	public void configMyView() {
		// Padding is removed and the transparent right-hand background is set last, so it is the
		// background left on imageViewContent after the shared styling.
		super.configMyView();
		BaseRowUtil.cleanSelfOtherBackground(container);
		BaseRowUtil.configSelfBackground(imageViewContent, contentType);
		imageViewContent.setPadding(0, 0, 0, 0);
		imageViewContent
				.setBackgroundResource(R.drawable.chat_right_transparent);
	}

	@Override
	public void configOtherView() {
		super.configOtherView();
		BaseRowUtil.cleanSelfOtherBackground(container);
		BaseRowUtil.configOtherBackground(imageViewContent, contentType);
		// Received videos are never uploaded from this side, so the progress strip is hidden for
		// them.
		progressView.setVisibility(View.GONE);
		imageViewContent.setPadding(0, 0, 0, 0);
		imageViewContent
				.setBackgroundResource(R.drawable.chat_left_transparent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the player and passes only the message id; the player gets everything else from
		// that id.
		case R.id.chat_row_container:
			Intent intent = new Intent(this.context, ChatPlayActivity.class);
			intent.putExtra("chat_mes_id", msg.messageId);
			context.startActivity(intent);
			break;
		case R.id.btn_pb_cancel:
			// Cancelling stops the upload by the token stored on this message's attachment in the
			// database.
			if (msg != null) {
				// 获取对应附件
				IMAttachment att = DatabaseHelper.getHelper().getAttachmentDao()
						.getAttachmentById(msg.messageId);

				ZHLoadManager.Instance().getHttpV1UploadMgr()
						.stopByToken(att.uploadToken);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void fill(IMMessage msg) {
		// Stops early on a null message, before any view is touched.
		super.fill(msg);
		if (msg == null)
			return;
		fillMenu(container);
		setVideoDes(msg);

		Bitmap bm = null;
		Bitmap cordonBitmap = null;
		pbSending.setVisibility(View.GONE);
		ivError.setVisibility(View.GONE);

		// The thumbnail bytes are decoded and given corners of radius 10 before becoming the
		// background. If the bytes are missing or cannot be decoded, a placeholder is used and
		// cordonBitmap stays null.
		if (msg.getAttachMent().thumbnail != null) {
			bm = BitmapFactory.decodeByteArray(msg.getAttachMent().thumbnail, 0,
					msg.getAttachMent().thumbnail.length);

			if (bm != null) {
				cordonBitmap = ImageRoundFetcher.getRoundedCornerBitmap(bm,
						10.0f);
				BitmapDrawable bd = new BitmapDrawable(cordonBitmap);
				rootImg.setBackgroundDrawable(bd);
			} else {
				rootImg.setBackgroundResource(R.drawable.information_placeholder);
			}
		} else {
			rootImg.setBackgroundResource(R.drawable.information_placeholder);
		}

		// Gets null in the placeholder cases, so the layout sizes from the last bind are left as
		// they were.
		resizePicLayout(cordonBitmap);
		// 设置进度条状态
		if (msg.outgoing) {
			refreshHttpUpStatus();
		} else {
			progress.setVisibility(View.GONE);
			progressValue.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
		}

		image.setImageResource(R.drawable.video_play);
	}

	private void setVideoDes(IMMessage msg) {
		IMAttachment att = msg.getAttachMent();
		if (att != null) {
			// Shows the size divided by 1024 with a "K" suffix; the duration text comes from
			// IMProtocolUtils. Both labels keep their old text when there is no attachment.
			videoSize.setText(att.size / 1024 + "K");
			videoDuration.setText(IMProtocolUtils.getVideoDuration(att.time));
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		image.setImageBitmap(null);
		container.setBackgroundDrawable(null);

		cleanMenu(container);
		// Resets the progress display so a recycled row does not flash the previous message's
		// percentage before refreshHttpUpStatus runs.
		progressValue.setText(" " + 0 + "%");
		if (progressBar != null) {
			progressBar.setProgress(0);
		}
	}

	@Override
	public void refreshHttpUpStatus() {
		if (this.msg == null) {
			return;
		}

		HttpUploadInfo upInfo = null;

		// The attachment and message are read from the database again rather than taken from the
		// bound message, so the upload token and send state are current. Token 0 is looked up when
		// no attachment exists.
		long msgId = this.msg.messageId;
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = attDao.getAttachmentById(msgId);

		long token = 0;
		if (att != null)
			token = att.uploadToken;

		upInfo = ZHLoadManager.Instance().getHttpV1UploadMgr()
				.getLoadInfo(token);

		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		IMMessage msg = msgDao.getMessageById(msgId);

		if (upInfo != null) {
			// Status -1 or 20 marks the send as failed and shows the error icon. Status 30 clears
			// the token, sets the message state to 0 and shows 100%. Status 206 or 208 is also
			// passed on as a failure, but the error icon stays hidden. Status 1 or 10 shows
			// progress. Any other status changes nothing.
			switch (upInfo.status) {
			case -1:
			case 20:
				this.handleMessageFailed(msg, -1,
						null);
				ivError.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
				break;
			case 30:
				// Setting the token to -1 and saving the attachment means later refreshes find no
				// upload info for it.
				att.uploadToken = -1L;
				msgDao.updateMessageState(msgId, 0);
				att.update(att);
				attDao.updateAttachment(att);
				ivError.setVisibility(View.GONE);
				progressValue.setText(" " + 100 + "%");
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
				progress.setVisibility(View.GONE);
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				break;
			case 206:
			case 208:
				this.handleMessageFailed(msg, upInfo.status, null);
				ivError.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				break;
			case 1:
			case 10:
				int percent = 0;
				// curBlock is treated as the index of the block being sent, so one is added. For
				// example, curBlock 4 of totalBlock 10 gives 5*100/10 = 50%, and a negative
				// curBlock gives 0%.
				long curBlock = upInfo.curBlock;
				if (curBlock < 0) {
					curBlock = 0;
				} else {
					curBlock = curBlock + 1;
				}

				percent = (int) ((curBlock * 100) / upInfo.totalBlock);

				progressValue.setText(" " + percent + "%");
				if (progressBar != null) {
					progressBar.setProgress(percent);
				}
				progressView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				ivError.setVisibility(View.GONE);
			}
		} else {
			progress.setVisibility(View.GONE);
			if (progressView != null)
				progressView.setVisibility(View.GONE);
		}

	}

	private void resizePicLayout(Bitmap bm) {
		// no thumbnail: keep the current layout
		if (bm == null)
			return;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// The bitmap's pixel size is passed through dip2px, so the views get the thumbnail's size
		// scaled by screen density. The description bar takes only the width, so its height still
		// comes from the layout.
		layoutParams.width = DensityUtil.dip2px(bm.getWidth());
		layoutParams.height = DensityUtil.dip2px(bm.getHeight());
		image.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) progress.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(bm.getWidth());
		layoutParams.height = DensityUtil.dip2px(bm.getHeight());
		progress.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) videoDes.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(bm.getWidth());
		videoDes.setLayoutParams(layoutParams);
	}

	private void handleMessageFailed(IMMessage msg, int err, String exception) {
		// Group and one-to-one sends report failure through different delegates. Both get the
		// message id, error code, exception text and friendId.
		if (msg.groupMessage) {
			GroupTransactionMgrDelegate.handleSendMsgFailed(msg.messageId, err,
					exception, msg.friendId);
		} else {
			MessageTransactionMgrDelegate.handleSendMsgFailed(msg.messageId,
					err, exception, msg.friendId);
		}
	}

}
