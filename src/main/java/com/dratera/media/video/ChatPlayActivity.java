/*
 * Plays the chat video attached to the message whose id arrives in the MES_ID extra, downloading
 * the file first when it is not yet on disk. onCreate loads the message and finishes if it is
 * absent. onStart then resumes a download by its saved token, starts a new download and saves its
 * token, or plays at once. Download progress reaches the DownloadPreview through the observer.
 * play() runs from onFinish, from the replay icon, or directly. Both the back key and the title
 * back button pause the video and finish.
 */
package com.dratera.media.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;
import com.dratera.zhislandim.message.chat.DownloadPreview;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * 聊天视频播放Activity
 */
public class ChatPlayActivity extends BaseActivity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, DownloadPreview.OnDownloadListener {

	private static final String TAG = "chatplay";
	public static final String MES_ID = "chat_mes_id";

	/** 返回按钮ID */
	private final int BACK_TAG = 201;
	/** Title */
	private final String Title = "聊天视频播放";

	private VideoView playView;
	private TextView tvFileInfo;
	private ImageView ivPlayIcon;
	private ImageView downloadErr;
	private IMMessage mes;
	private DownloadPreview preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_im_play_video);

		// A missing extra yields -1. Calling finish() inside onCreate makes Android skip onStart,
		// which would otherwise dereference a null mes.
		long msgId = getIntent().getLongExtra(MES_ID, -1);
		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		mes = msgDao.getMessageById(msgId);
		if (mes == null) {
			finish();
			return;
		}
		// 设置Title
		setTitle(Title);
		// 返回按钮
		View backBtn = TitleCreatorFactory.style2Creator().createArrowButton(
				this, "返回");
		addLeftTitleButton(backBtn, BACK_TAG);

		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = mes.getAttachMent();
		// A null localFileName means the video is not on disk yet. A positive downloadToken means
		// a download was started earlier, so it is resumed by token instead of starting a second
		// one.
		if (att != null && att.localFileName == null) {
			preview.build(mes);
			if (att.downloadToken > 0) {
				ZHLoadManager.Instance().getHttpDownMgr()
						.startByToken(this, att.downloadToken);
			} else {
				// New downloads get a random UUID name with an .mp4 suffix under the chat
				// directory. The returned token is stored on the attachment and saved, so the next
				// onStart resumes by that token.
				String filename = String.format("%s.%s", UUID.randomUUID()
						.toString(), "mp4");
				String filepath = FileManager.getFilepath("chat", filename);
				long token = ZHLoadManager.download(this, -1, att.remoteUrl,
						filepath, mes.friendId);
				att.downloadToken = token;
				att.update(att);
				attDao.updateAttachment(att);
			}
		} else {
			play();
		}
		// The same observer is registered under the keys 3, 4 and 5. Each change only asks the
		// preview to refresh this message's download status.
		ZHLoadManager.Instance().getHttpDownMgr()
				.registerObserver(observer, 3);
		ZHLoadManager.Instance()
				.getHttpDownMgr()
				.registerObserver(observer, 4);
		ZHLoadManager.Instance().getHttpDownMgr()
				.registerObserver(observer, 5);
	}

	@Override
	protected void onDestroy() {
		DataResolver.instance().unregisterObserver(observer);
		super.onDestroy();
	}

	@Override
	public void onFinish(IMMessage msg) {
		play();
	}

	@Override
	public void onError() {
		preview.hide();
		downloadErr.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when the message has no attachment. The background is set to transparent only
	 * once the player reports that it is prepared.
	 */
	private void play() {
		IMAttachment att = mes.getAttachMent();
		if (att != null) {
			ivPlayIcon.setVisibility(View.GONE);
			preview.hide();
			playView.setVideoPath(att.localFileName);
			playView.setOnCompletionListener(this);
			setFileInfo();
			playView.requestFocus();
			playView.start();
			playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					playView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		}

	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected String getGAName() {
		return "视频播放";
	}

	@Override
	public void onTitleClicked(View v, int tagId) {
		switch (tagId) {
		case BACK_TAG:
			stop();
			break;
		default:
			break;
		}
		super.onTitleClicked(v, tagId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_video_play_icon:
			play();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Showing the icon again lets a click on it replay the video through onClick.
		ivPlayIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// The back key is consumed by returning true and handled by stop(). Every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stop();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	private void initView() {
		playView = (VideoView) findViewById(R.id.vv_video_play);
		tvFileInfo = (TextView) findViewById(R.id.tv_video_play_file_info);
		ivPlayIcon = (ImageView) findViewById(R.id.iv_video_play_icon);
		downloadErr = (ImageView) findViewById(R.id.iv_video_play_err);
		ivPlayIcon.setVisibility(View.GONE);
		ivPlayIcon.setOnClickListener(this);
		preview = new DownloadPreview(findViewById(R.id.rl_video_preview), this);
	}

	private void setFileInfo() {
		IMAttachment att = mes.getAttachMent();

		// The size is shown in whole kilobytes through integer division. For example, 2,560,000
		// bytes gives 2500, shown as "2500K" followed by three spaces and the duration text.
		long size = 0;
		if (att != null) {
			File file = new File(att.localFileName);
			if (file != null) {
				size = file.length() / 1024;
			}
			String duration = IMProtocolUtils.getVideoDuration(att.time);
			String str = String.format(Locale.getDefault(), "%dK   %s", size,
					duration);
			tvFileInfo.setText(str);
		}

	}

	private void stop() {
		// Pauses a running video rather than stopping it, then finishes. Both back paths end up
		// here.
		if (playView.isPlaying()) {
			playView.pause();
		}
		finish();
	}

	private final DataObserver observer = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object obj) {
			MLog.d(TAG, "update");
			preview.updateDownStatus(mes);
		}
	};
}
