/*
 * Shows a voice message inside a BaseRowView bubble as a speaker icon, the clip length in seconds
 * and, for a received clip not yet heard, a dot. A tap on the icon or the container toggles
 * playback. The static playingMsgId, shared by all rows, records which message is playing, so a
 * reused row filled with that message restarts its animation. play() first downloads a received
 * clip that has no local file, storing the token and target path in the attachment, and plays only
 * once the file exists. AudioPlayer reports the end or an error through onCompletion and onError,
 * which clear the shared id.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.AudioListener;
import com.dratera.zhislandim.message.chat.AudioPlayer;

import java.io.File;
import java.util.Locale;

/**
 * Voice message row: a speaker icon that animates while the clip plays, the clip length and, for
 * received clips, a dot until the clip has been heard. A tap plays or stops the clip.
 */
public class RowAudio extends BaseRowView implements AudioListener {

	/**
	 * Each of the two animation frames shows for 300 ms, so the icon alternates with a 600 ms
	 * period.
	 */
	private static final int FRAME_MS = 300;

	/**
	 * Id of the message whose clip AudioPlayer plays for a one-to-one chat, -1 when none. Shared
	 * by all rows because only one clip plays at a time.
	 */
	private static long playingMsgId = -1;

	protected ImageView iv;

	protected ImageView ivReadStatus;

	protected TextView tvTime;

	public RowAudio(Context context) {
		super(context, CONTENT_TYPE_NORMAL);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout container, Context context) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);

		// The icon carries the tap listener; onClick also accepts taps on the inherited container.
		iv = new ImageView(context);
		iv.setId(R.id.audio_play);
		iv.setImageResource(R.drawable.chat_audio_idle);
		iv.setOnClickListener(this);

		tvTime = new TextView(context);
		tvTime.setTextColor(0xff666666);
		tvTime.setPadding(DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8), 0);

		ivReadStatus = new ImageView(context);
		ivReadStatus.setImageResource(R.drawable.bg_shape_red_dot_small);
		ivReadStatus.setVisibility(View.GONE);

		content.addView(iv, new LinearLayout.LayoutParams(DensityUtil.dip2px(24),
				DensityUtil.dip2px(24)));
		content.addView(tvTime);
		content.addView(ivReadStatus);
		container.addView(content);
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		IMAttachment attach = msg.getAttachMent();
		long seconds = attach == null ? 0 : attach.time;
		// The length shows as whole seconds, e.g. 12"; the bubble width below then comes to 40dp +
		// 12 × 2dp = 64dp, and clips of 60 s or more stay at 160dp. A missing attachment shows 0".
		tvTime.setText(String.format(Locale.getDefault(), "%d\"", seconds));
		// A longer clip gets a wider bubble, up to the row's maximum width.
		int width = DensityUtil.dip2px(40) + (int) Math.min(seconds, 60) * DensityUtil.dip2px(2);
		((View) iv.getParent()).setMinimumWidth(width);
		if (msg.outgoing) {
			ivReadStatus.setVisibility(View.GONE);
		} else {
			// Received clips keep the dot until isRead() is true; outgoing clips never show it.
			ivReadStatus.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
		}
		// Rows are reused, so the animation state is taken from the shared playingMsgId and is not
		// kept per view.
		refreshPlayStatus(msg.messageId == playingMsgId ? msg : null);
	}

	@Override
	public void onClick(View v) {
		if (v == iv || v == container) {
			// A tap on the clip that is playing stops it and clears the shared id; a tap on any
			// other clip goes to play().
			if (msg.messageId == playingMsgId) {
				AudioPlayer.instance().stop();
				playingMsgId = -1;
				stopAnimation();
			} else {
				play();
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void performOnClick() {
		// A programmatic click goes through the icon, so the same toggle runs.
		iv.performClick();
	}

	/**
	 * Plays the local clip; a received clip that only has a URL is downloaded first and plays on
	 * the next tap.
	 */
	private void play() {
		IMAttachment attach = msg.getAttachMent();
		if (attach == null) {
			return;
		}
		// Playback needs a local file that exists; otherwise this tap can only start a download.
		if (StringUtil.isNullOrEmpty(attach.localFileName)
				|| !new File(attach.localFileName).exists()) {
			// A download starts only when there is a remote URL and no stored token (token <= 0),
			// so taps during a running download start no second one.
			if (!StringUtil.isNullOrEmpty(attach.remoteUrl) && attach.downloadToken <= 0) {
				// The target is named after the attachment hash, or after the message id when
				// there is no hash (message 42 gives 42.amr), inside the audio folder for
				// msg.friendId.
				File f = new File(FileManager.getAudioFolder(msg.friendId), attach.hashcode != null
						? attach.hashcode + ".amr" : msg.messageId + ".amr");
				attach.downloadToken = ZHLoadManager.download(context, -1, attach.remoteUrl,
						f.getAbsolutePath(), msg.friendId);
				// The path and the token are saved at once; the next tap still only plays once the
				// file exists on disk.
				attach.localFileName = f.getAbsolutePath();
				DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(attach);
				refreshHttpDownStatus();
			}
			return;
		}
		// The first play of a received clip marks it read, both in the database and in memory, and
		// hides the dot.
		if (!msg.outgoing && !msg.isRead()) {
			DatabaseHelper.getHelper().getMsgDao().readMsg(msg.messageId);
			msg.setReaded(true);
			ivReadStatus.setVisibility(View.GONE);
		}
		// The shared id is set before playback starts, so rows filled meanwhile show this clip as
		// playing.
		playingMsgId = msg.messageId;
		startAnimation();
		AudioPlayer.instance().play(attach.localFileName, this);
	}

	/**
	 * Animates this row when msgPlaying is its message, otherwise shows the still icon.
	 */
	public void refreshPlayStatus(IMMessage msgPlaying) {
		if (msg != null && msgPlaying != null && msgPlaying.messageId == msg.messageId) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}

	protected void startAnimation() {
		// Each start builds a new looping two-frame drawable; stopAnimation replaces it with the
		// still icon.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(getResources().getDrawable(R.drawable.chat_audio_idle), FRAME_MS);
		anim.addFrame(getResources().getDrawable(R.drawable.chat_audio_playing), FRAME_MS);
		anim.setOneShot(false);
		iv.setImageDrawable(anim);
		anim.start();
	}

	protected void stopAnimation() {
		if (iv.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) iv.getDrawable()).stop();
		}
		iv.setImageResource(R.drawable.chat_audio_idle);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion and error both clear the shared id and reset the icon, so no row keeps
		// animating.
		playingMsgId = -1;
		stopAnimation();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		playingMsgId = -1;
		stopAnimation();
		return false;
	}

	@Override
	public void refreshHttpDownStatus() {
		IMAttachment attach = msg == null ? null : msg.getAttachMent();
		// With no attachment or no download token, the progress indicator is hidden.
		if (attach == null || attach.downloadToken <= 0) {
			pbSending.setVisibility(View.GONE);
			return;
		}
		int finish = ZHLoadManager.Instance().getHttpDownMgr().getFinishStatus(attach.downloadToken);
		// A negative finish status from the download manager counts as still running and shows
		// pbSending.
		pbSending.setVisibility(finish < 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void recycle() {
		// The animation is stopped so a reused view starts from the still icon.
		super.recycle();
		stopAnimation();
	}
}
