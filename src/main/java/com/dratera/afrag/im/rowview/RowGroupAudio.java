/*
 * Renders a voice message row in a group chat, routing playback through an
 * ImSessGroupAdapter.GroupAudioMgr whose curMsg marks the message being played. A tap on the icon
 * stops whatever is playing and starts this message unless it was already the one playing, so a
 * second tap on the same row acts as stop. fill and the refresh methods show upload state for
 * outgoing messages, and download and read state for incoming ones, by looking up the transfer
 * record for the attachment's token in ZHLoadManager. setAudioMgr has to be called before fill or
 * a click, since both read the manager.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;

import com.dratera.afrag.im.ImSessGroupAdapter;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;

public class RowGroupAudio extends RowAudio {

	/**
	 * Supplies curMsg, which decides which row animates; null until setAudioMgr is called.
	 */
	private ImSessGroupAdapter.GroupAudioMgr groupAudioMgr;

	public RowGroupAudio(Context context) {
		super(context);
	}

	public void setAudioMgr(ImSessGroupAdapter.GroupAudioMgr audioMgr) {
		groupAudioMgr = audioMgr;
	}

	@Override
	public void onClick(View v) {
		if (v == iv) {
			// curMsg is read before stop() so the comparison below sees the message that was
			// playing at the tap: tapping the playing row only stops it, tapping another row
			// switches playback to this one.
			IMMessage oldMsg = groupAudioMgr.curMsg;
			groupAudioMgr.stop();

			if (oldMsg != msg) {
				groupAudioMgr.playAudio(msg);
			}

			// After a play request the transfer indicators are refreshed for this message's
			// direction.
			if (msg.outgoing == false) {
				refreshHttpDownStatus();
			} else {
				refreshHttpUpStatus();
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void performOnClick() {
		// A programmatic click goes through the icon so it takes the same play or stop path as a
		// tap.
		iv.performClick();
	}



	@Override
	public void refreshHttpUpStatus() {
		// With no attachment or a token of zero or below there is no upload to track, so both
		// indicators are hidden.
		if (msg == null || msg.getAttachMent() == null
				|| msg.getAttachMent().uploadToken <= 0) {
			ivError.setVisibility(View.GONE);
			this.pbSending.setVisibility(View.GONE);
			return;
		}

		HttpUploadInfo up = ZHLoadManager.Instance()
				.getHttpV1UploadMgr().getLoadInfo(msg.getLatestAttachMent().uploadToken);
		if (up != null) {
			// Status 10 shows the spinner, 20 the error icon, 30 hides both; any other status
			// leaves the views as they were.
			switch (up.status) {
			case 10:
				this.pbSending.setVisibility(View.VISIBLE);
				this.ivError.setVisibility(View.GONE);
				break;
			case 20:
				this.ivError.setVisibility(View.VISIBLE);
				this.pbSending.setVisibility(View.GONE);
				break;
			case 30:
				this.ivError.setVisibility(View.GONE);
				this.pbSending.setVisibility(View.GONE);
				break;
			}
		} else {
			this.ivError.setVisibility(View.GONE);
			this.pbSending.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshHttpDownStatus() {
		// The unread marker follows msg.isRead() on every refresh.
		if (msg.isRead()) {
			this.ivReadStatus.setVisibility(View.GONE);
		} else {
			this.ivReadStatus.setVisibility(View.VISIBLE);
		}

		if (msg == null || msg.getLatestAttachMent() == null
				|| msg.getLatestAttachMent().downloadToken <= 0) {
			ivError.setVisibility(View.GONE);
			this.pbSending.setVisibility(View.GONE);
			return;
		}

		// Same status mapping as the upload path, applied to the download record for the latest
		// attachment's token.
		HttpDownloadInfo up = ZHLoadManager.Instance()
				.getHttpDownMgr().getLoadInfo(msg.getLatestAttachMent().downloadToken);
		if (up != null) {
			switch (up.status) {
			case 10:
				this.pbSending.setVisibility(View.VISIBLE);
				this.ivError.setVisibility(View.GONE);
				break;
			case 20:
				this.ivError.setVisibility(View.VISIBLE);
				this.pbSending.setVisibility(View.GONE);
				break;
			case 30:
				this.ivError.setVisibility(View.GONE);
				this.pbSending.setVisibility(View.GONE);
				break;
			}
		} else {
			this.ivError.setVisibility(View.GONE);
			this.pbSending.setVisibility(View.GONE);
		}

	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);

		if (msg.outgoing) {
			refreshHttpUpStatus();

			if (msg == groupAudioMgr.curMsg) {
				startAnimation();
			} else {
				stopAnimation();
			}
		} else {
			refreshHttpDownStatus();

			long token = msg.getAttachMent().downloadToken;

			if (msg == groupAudioMgr.curMsg) {
				// The current message animates only when it has no download token or the download
				// manager reports a finish status above zero, so a selected clip that is still
				// downloading stays still.
				if ((token <= 0)
						|| ZHLoadManager.Instance().getHttpDownMgr()
								.getFinishStatus(token) > 0) {
					startAnimation();
				} else {
					stopAnimation();
				}

			} else {
				stopAnimation();
			}
		}
	}

	@Override
	public void refreshPlayStatus(IMMessage msgPlaying) {
		super.refreshPlayStatus(msgPlaying);
		// After the base class updates play state, the unread marker is synced again from
		// msg.isRead().
		if (msg.isRead()) {
			this.ivReadStatus.setVisibility(View.GONE);
		} else {
			this.ivReadStatus.setVisibility(View.VISIBLE);
		}
	}
}
