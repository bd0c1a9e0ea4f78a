/*
 * Adds queued voice playback to the session adapter for group chats. Rows of item type 3 share one
 * GroupAudioMgr. It plays a message's audio attachment, downloading it first when needed, then
 * moves on to the next unread audio message in the adapter's data. Finished downloads arrive
 * through a DataObserver registered with the HTTP download manager, whose URI carries the download
 * token. That token drives downloadFinished, which plays the current message if its token matches
 * and then prefetches the next one. Rows collected in rowListeners receive the status and
 * animation refreshes.
 */
package com.dratera.afrag.im;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.im.rowview.RowGroupAudio;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.AudioListener;
import com.dratera.zhislandim.message.chat.AudioPlayer;

import java.io.File;

public class ImSessGroupAdapter extends ImSessAdapter {
	
	private final static String TAG = "groupchat";
	
	/**
	 * Used by loadMsg for the audio folder and file name, so setFriendId should run before an
	 * attachment without a token is downloaded; until then it is 0.
	 */
	private long friendId;

	public ImSessGroupAdapter(Context context, Handler handler,
			AbsListView lvList, OnAdapterListener adapterListener) {
		super(context, handler, lvList, adapterListener);
		// The observer and groupAudioMgr initialisers run after super() and before this line, so
		// observer is already set here.
		ZHLoadManager.Instance().getHttpDownMgr()
		.registerObserver(observer, 4);
	}

	DataObserver observer = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object obj) {
			// The last path segment must be a numeric download token; otherwise parseLong throws
			// NumberFormatException.
			long token = Long.parseLong(uri.getLastPathSegment());
			groupAudioMgr.downloadFinished(token);
		}

	};
	
	protected void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the previous message's sender, so the users are rebound for
		// this position before delegating.
		if (null != convertView) {
			Object tag = convertView.getTag();
			if (tag instanceof OnRowListener) {
				IMMessage msg = getItem(position);
				IMUser userOther = msg.getSender();
				((OnRowListener) tag).setUsers(userSelf, userOther);
			}
		}
		return super.getView(position, convertView, parent);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		item.getItemId();
		return super.onMenuItemClick(item);
	}

	@Override
	protected void fillView(int position, View view) {
		IMMessage msg = getItem(position);
		Object tag = view.getTag();

		if (tag instanceof OnRowListener) {
			OnRowListener listener = (OnRowListener) tag;
			if (null != listener) {
				IMUser userOther = msg.getSender();
				listener.setUsers(userSelf, userOther);
			}
			
			listener.fill(msg);

			// Each filled row is recorded once, so refreshAnimations and updateStaus can reach it;
			// the contains check stops recycled views from being added twice.
			if (!rowListeners.contains(listener)) {
				rowListeners.add(listener);
			}

		}
	}
	
	@Override
	protected OnRowListener createRowListener(Context c, int itemType) {
		OnRowListener listener = null;
		switch (itemType) {
		// Audio rows get the shared player, so all of them drive and show one playback state.
		case 3: {
			RowGroupAudio rowAudio  = new RowGroupAudio(c);
			rowAudio.setAudioMgr(groupAudioMgr);
			rowAudio.setOnCreateMenuListener(this);
			listener = rowAudio;
		}
			break;
		default:
			listener = super.createRowListener(c, itemType);
			break;
		}
		return listener;
	}

	@Override
	public void release() {
		DataResolver.instance().unregisterObserver(observer);
		if (null != groupAudioMgr) {
			groupAudioMgr.stop();
		}
	}
	
	private final GroupAudioMgr groupAudioMgr = new GroupAudioMgr();

	/**
	 * stoped tells a manual stop apart from a natural end, so player callbacks advance only when
	 * stop() was not called.
	 */
	public class GroupAudioMgr implements AudioListener {

		public IMMessage curMsg;
		protected IMMessage loadingMsg;
		protected boolean stoped = false;

		public void playAudio(IMMessage msg) {
			stoped = false;
			curMsg = msg;
			// A positive token means a download was started earlier. A finish status of 0 or above
			// counts as done, so the token is cleared and saved before the readiness check.
			if (msg.getAttachMent().downloadToken > 0) {
				int ret = ZHLoadManager.Instance().getHttpDownMgr()
						.getFinishStatus(msg.getAttachMent().downloadToken);
				if (ret >= 0) {
					msg.getAttachMent().downloadToken = 0;
					DatabaseHelper.getHelper().getAttachmentDao()
							.updateAttachment(msg.getAttachMent());
				}
			}

			// A missing local file or a remaining token means the audio is not ready, so it is
			// fetched and playback waits for downloadFinished. Otherwise the message is marked
			// read in the database and in memory, then played.
			if ((null == msg.getAttachMent() || StringUtil
					.isNullOrEmpty(msg.getAttachMent().localFileName))
					|| msg.getAttachMent().downloadToken > 0) {
				loadMsg(msg);
			} else {
				DatabaseHelper.getHelper().getMsgDao().readMsg(msg.messageId);
				msg.setReaded(true);
				refreshAnimations(msg);
				MLog.d(TAG, "play audio " + msg.getAttachMent().localFileName);
				AudioPlayer.instance().play(msg.getAttachMent().localFileName,
						this);
			}
			updateStaus();
		}

		void downloadFinished(long token) {
			if (null != curMsg) {
				MLog.d(TAG, "load finish " + token);
				updateStaus();
				// Any finished download refreshes row status, but only the one matching the
				// current message's token starts playback.
				if (curMsg.getAttachMent().downloadToken == token) {
					curMsg.getAttachMent().downloadToken = 0;
					DatabaseHelper.getHelper().getAttachmentDao()
							.updateAttachment(curMsg.getAttachMent());
					DatabaseHelper.getHelper().getMsgDao()
							.readMsg(curMsg.messageId);
					curMsg.setReaded(true);
					refreshAnimations(curMsg);
					AudioPlayer.instance().play(
							curMsg.getAttachMent().localFileName, this);
				}
				// Prefetches the next unread audio after the last loaded one: for data [A loading,
				// B text, C unread audio] this loads C.
				loadingMsg = nextLoadMsg();
				if (null != loadingMsg) {
					loadMsg(loadingMsg);
				}
			}
		}

		private void loadMsg(IMMessage msg) {
			loadingMsg = msg;
			// An existing token restarts that known download. Otherwise a new download writes to
			// the friendId audio folder as hash.amr, and its token and path are saved on the
			// attachment.
			if (msg.getAttachMent().downloadToken > 0) {
				ZHLoadManager.Instance().getHttpDownMgr()
						.startByToken(context, msg.getAttachMent().downloadToken);
				updateStaus();
			} else {
				File f;

				String hashcode = IMProtocolUtils.generateHashCode(friendId,
						AppPreference.getInstance().getUserID());
				f = new File(FileManager.getAudioFolder(friendId), hashcode + ".amr");
				long token = ZHLoadManager.download(context, -1, msg.getAttachMent().remoteUrl,
						f.getAbsolutePath(), msg.friendId);

				IMAttachment attach = msg.getAttachMent();
				attach.downloadToken = token;

				msg.getAttachMent().localFileName = f.getAbsolutePath();
				DatabaseHelper.getHelper().getAttachmentDao()
						.updateAttachment(attach);
			}
			MLog.d(TAG, "load start " + msg.getAttachMent().downloadToken);
		}

		private IMMessage nextLoadMsg() {
			if (null == data) {
				return null;
			}
			int index = data.indexOf(loadingMsg);
			// Null when loadingMsg is absent from data or is the last item, since nothing can
			// follow it.
			if (index < 0 || index >= data.size() - 1) {
				return null;
			}
			for (int i = index + 1; i < data.size(); i++) {
				IMMessage msg = data.get(i);
				// The first unread message with type code 131074 after the index is chosen.
				if (msg.messgeType == 131074
						&& !msg.isRead()) {
					return msg;
				}
			}
			return null;
		}

		protected void refreshAnimations(IMMessage msgPlaying) {
			// animation
			for (OnRowListener listener : rowListeners) {
				if (listener instanceof RowGroupAudio) {
					((RowGroupAudio) listener).refreshPlayStatus(msgPlaying);
				}
			}
		}

		private void updateStaus() {
			for (OnRowListener listener : rowListeners) {
				if (listener instanceof RowGroupAudio) {
					listener.refreshHttpDownStatus();
					listener.refreshHttpUpStatus();
				}
			}
		}

		/**
		 * stoped is set before the player stops, so onError and onCompletion do not chain into
		 * playNext.
		 */
		public void stop() {
			curMsg = null;
			stoped = true;
			refreshAnimations(null);
			AudioPlayer.instance().stop();
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (!stoped) {
				playNext();
			}
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (!stoped) {
				playNext();
			}
		}

		/**
		 * The next message is found from curMsg before curMsg is cleared, because nextAudioMsg
		 * needs its position in data.
		 */
		private void playNext() {
			refreshAnimations(null);
			IMMessage msg = nextAudioMsg(curMsg);
			curMsg = null;
			if (null != msg) {
				playAudio(msg);
			}
		}

		/**
		 * Same forward scan as nextLoadMsg, but from the given message.
		 */
		public IMMessage nextAudioMsg(IMMessage mes) {
			if (null == data) {
				return null;
			}
			int index = data.indexOf(mes);
			if (index < 0 || index >= data.size() - 1) {
				return null;
			}
			for (int i = index + 1; i < data.size(); i++) {
				IMMessage msg = data.get(i);
				if (msg.messgeType == 131074
						&& !msg.isRead()) {
					return msg;
				}
			}
			return null;
		}
	}
}
