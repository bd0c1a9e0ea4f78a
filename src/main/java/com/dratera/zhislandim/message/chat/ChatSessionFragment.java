/*
 * Runs the chat screen for one session id, which is a user id, or a group id when mIsGroup is set.
 * onCreateView reads both: it loads the first page of PAGE_SIZE messages, the user row of a
 * one-to-one chat, and any stored draft. The list then grows at its bottom from store change
 * notices and at its top when the user scrolls up. Every send first writes a message row keyed by
 * a random UUID, adding an attachment row where needed, and then hands the row to SendUtil,
 * IMProtocolUtils or the session's message module. The session ids, panel flag, camera path and
 * whether the opening request ran are kept through the saved-instance bundle.
 */
package com.dratera.zhislandim.message.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.im.ImSessAdapter;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.chats.ExpressView;
import com.dratera.android.blog.view.AudioCaptureView;
import com.dratera.android.blog.view.AudioListener;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.improtocol.module.IMMessageModule;
import com.dratera.improtocol.proto.ZHMessageEmotionProto;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.view.SwipeView;
import com.dratera.zhislandim.message.MsgSelectContactsFragActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The body of a chat screen: the messages of one session (a user, or a group in the subclass)
 * oldest first, older ones loaded when the list is scrolled to its top, kept current through the
 * message store's change notices, and the input panel that sends text with expressions, big
 * emotions, voice, pictures, video, the current location and contact cards. The host activity
 * passes every activity result here.
 */
public class ChatSessionFragment extends FragBase implements
		ImSessAdapter.OnAdapterListener, ISessController, TextWatcher,
		View.OnClickListener {

	/**
	 * Implemented by the host that can invite people into the session.
	 */
	public interface OnInviteListener {
		/**
		 * Called by the invite cell of the attachment grid; hosts without this interface get no
		 * invite cell.
		 */
		void onInvite();
	}

	/** Intent extras a caller may add to open the chat with something to send at once. */
	public static final String REQ_FROM = "req_from";
	/**
	 * Value of the REQ_FROM extra: handleRequest reads VCARD_UID and sends that user's card once.
	 */
	public static final int REQ_FROM_VCARD = 201;
	/**
	 * Value of REQ_FROM: handleRequest reads FORWARD_MESSAGE_ID and sends a copy of that message
	 * here.
	 */
	public static final int REQ_FROM_FORWARD = 202;
	/**
	 * Value of REQ_FROM: handleRequest reads GROUP_VCARD, which must hold a ZHMessageForwardNews,
	 * and sends it as forwarded news.
	 */
	public static final int REQ_FROM_GROUP_VCARD = 203;
	public static final String VCARD_UID = "vcard_uid";
	public static final String FORWARD_MESSAGE_ID = "forward_message_id";
	public static final String GROUP_VCARD = "group_vcard";

	/**
	 * The attachment grid starts these through the activity; onActivityResult acts on each only
	 * when the result is RESULT_OK.
	 */
	static final int REQ_PICK_IMAGE = 4001;
	static final int REQ_CAPTURE_IMAGE = 4002;
	static final int REQ_CAPTURE_VIDEO = 4003;
	static final int REQ_SELECT_VCARD = 4004;

	/**
	 * Messages read from the store per page.
	 */
	static final int PAGE_SIZE = 20;

	/**
	 * Size passed to ImageResizer when a picture is decoded for its thumbnail.
	 */
	static final int THUMB_SIZE = 160;

	/**
	 * Bundle keys of the state onSaveInstanceState keeps and onCreate restores.
	 */
	private static final String KEY_CHAT_ID = "chat_id";
	private static final String KEY_IS_GROUP = "chat_is_group";
	private static final String KEY_SHOW_PANEL = "chat_show_panel";
	private static final String KEY_CAPTURE_PATH = "chat_capture_path";
	private static final String KEY_REQ_DONE = "chat_req_done";
	/**
	 * Drafts go to one preferences file per logged-in user (this name followed by the user id) and
	 * are keyed by session id, so accounts on one device keep separate drafts.
	 */
	private static final String DRAFT_PREFS = "chat_drafts";

	/**
	 * -1 until the host sets it; it holds a user id or a group id, as mIsGroup says.
	 */
	protected long mChatSessionId = -1;

	protected boolean mIsGroup = false;

	/**
	 * Kept across recreation and applied when the panel is built.
	 */
	protected boolean mShowChatPanel = true;

	/**
	 * The other party of a one-to-one chat.
	 */
	protected IMUser mUser;

	protected ImSessAdapter mChatAdapter;

	protected ListView internalView;

	private View panel;
	private EditText etInput;
	private View btnSend;
	private TextView btnRecord;
	private ImageView btnMode;
	private ExpressView expressView;
	private View bigEmotionPanel;
	private View expressContainer;
	private GridView attachGrid;
	private AudioCaptureView audioCapture;

	/**
	 * voiceMode swaps the text field for the hold-to-talk button and keeps the send button
	 * disabled.
	 */
	private boolean voiceMode = false;
	/**
	 * loadingHistory keeps loadHistory from re-entering. noMoreHistory is set once a page comes
	 * back shorter than PAGE_SIZE, which stops further loads until reloadAll reads the first page
	 * again.
	 */
	private boolean loadingHistory = false;
	private boolean noMoreHistory = false;
	/**
	 * requestHandled makes the opening intent's request run once, not again after recreation.
	 * capturePath names the file the camera writes, because the capture result is read from that
	 * file and not from the returned intent.
	 */
	private boolean requestHandled = false;
	private String capturePath;

	/**
	 * What the next text replies to, set by a message's reply button.
	 */
	private ZHMessageProto.ZHMessageProperty replyProperty;

	public void setChatSessionId(long chatSessionId) {
		mChatSessionId = chatSessionId;
	}

	public void setIsFromGrop(boolean isGroup) {
		mIsGroup = isGroup;
	}

	/**
	 * May be called before or after the view exists: the flag is kept, and initPanel applies it
	 * once the panel is built.
	 */
	public void setShowChatPanel(boolean show) {
		mShowChatPanel = show;
		if (panel != null) {
			panel.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public IMUser getChatUser() {
		return mUser;
	}

	// ------------------------------------------------------------------
	// life cycle
	// ------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored values override what the setters put in; a missing key keeps the current value,
		// except capturePath, which becomes null.
		if (savedInstanceState != null) {
			mChatSessionId = savedInstanceState.getLong(KEY_CHAT_ID, mChatSessionId);
			mIsGroup = savedInstanceState.getBoolean(KEY_IS_GROUP, mIsGroup);
			mShowChatPanel = savedInstanceState.getBoolean(KEY_SHOW_PANEL, mShowChatPanel);
			capturePath = savedInstanceState.getString(KEY_CAPTURE_PATH);
			requestHandled = savedInstanceState.getBoolean(KEY_REQ_DONE, false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_CHAT_ID, mChatSessionId);
		outState.putBoolean(KEY_IS_GROUP, mIsGroup);
		outState.putBoolean(KEY_SHOW_PANEL, mShowChatPanel);
		outState.putString(KEY_CAPTURE_PATH, capturePath);
		outState.putBoolean(KEY_REQ_DONE, requestHandled);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A group chat has no single other user, so mUser stays null and the title and menu hooks
		// do nothing unless a subclass overrides them.
		if (!mIsGroup) {
			mUser = DatabaseHelper.getHelper().getUserDao().getUserById(mChatSessionId);
		}
		// The title is set first, then the host's right title button; the host must be a
		// ChatSessionFragActivity, or the cast throws a ClassCastException.
		updateTitle(getActivity());
		((ChatSessionFragActivity) getActivity()).initRightTitleBtn();

		View root = inflater.inflate(R.layout.chat_sess_im_list, container, false);
		internalView = (ListView) root.findViewById(R.id.list);
		// mChatAdapter is used right below and by every observer, so it must exist once this call
		// returns.
		internalView.setAdapter(adapterToDisplay(internalView));
		internalView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// True from a drag or fling until the list is idle, so a setSelection jump made by
			// code never counts as the user reaching the top.
			private boolean userScrolling = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				userScrolling = scrollState != SCROLL_STATE_IDLE;
				// The adapter listens too: it holds image loading back during a fling.
				mChatAdapter.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				mChatAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Reaching the top while the user scrolls loads the page before the oldest shown.
				if (userScrolling && firstVisibleItem == 0 && totalItemCount > 0) {
					loadHistory();
				}
			}
		});
		internalView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list closes the panels and the keyboard. Returning false leaves the
				// touch to the list for scrolling and clicks.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidePanels();
					collapseSoftInput();
				}
				return false;
			}
		});

		initPanel(root);

		// A first page shorter than PAGE_SIZE (e.g. 7 of 20) means there is nothing older, so
		// noMoreHistory is set at once.
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao()
				.getHistoryMessages(mChatSessionId, mIsGroup, PAGE_SIZE);
		mChatAdapter.appendMessages(msgs);
		noMoreHistory = msgs == null || msgs.size() < PAGE_SIZE;
		// Opening the chat starts at the latest message and clears the session's unread count.
		scrollToBottom();
		markRead();

		// message/<chat>/... of every chat, this chat's kept in msgObserver: beside message/# (a row's
		// own change, e.g. a prompt's result) the process-wide matcher would hide chat ids added later
		DataResolver.instance().registerObserver("message/#/#", msgObserver);
		DataResolver.instance().registerObserver("message/#/messages", msgObserver);
		DataResolver.instance().registerObserver(IMUri.PATH_MESSAGE_ID, msgIdObserver);
		// Registered for upload and download notices alike; any of them only makes the adapter
		// refresh its rows' status.
		ZHLoadManager.Instance().getHttpV1UploadMgr().registerObserver(loadObserver, 4);
		ZHLoadManager.Instance().getHttpV1UploadMgr().registerObserver(loadObserver, 5);
		ZHLoadManager.Instance().getHttpDownMgr().registerObserver(loadObserver, 4);
		ZHLoadManager.Instance().getHttpDownMgr().registerObserver(loadObserver, 5);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs again after recreation; the restored flag keeps a card or forward
		// from being sent twice.
		if (!requestHandled) {
			requestHandled = true;
			handleRequest(getActivity().getIntent());
		}
	}

	@Override
	public void onDestroyView() {
		// The observers are unregistered first, so no change notice reaches an adapter that is
		// being released.
		DataResolver.instance().unregisterObserver(msgObserver);
		DataResolver.instance().unregisterObserver(msgIdObserver);
		DataResolver.instance().unregisterObserver(loadObserver);
		if (etInput != null) {
			String draft = etInput.getText().toString();
			// A blank field stores nothing. Because initPanel already removed the stored draft,
			// clearing the field discards it.
			if (draft.trim().length() > 0) {
				saveLastMessage(draft);
			}
		}
		if (audioCapture != null) {
			audioCapture.release();
		}
		if (mChatAdapter != null) {
			mChatAdapter.release();
		}
		super.onDestroyView();
	}

	/**
	 * Closes an open expression / attachment panel; false when nothing was open, so the activity
	 * handles back itself.
	 */
	public boolean onBackPressed() {
		// && binds before ||, so this reads: the expression panel is open, or the attachment grid
		// is open.
		if (expressContainer != null && expressContainer.getVisibility() == View.VISIBLE
				|| attachGrid != null && attachGrid.getVisibility() == View.VISIBLE) {
			hidePanels();
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------
	// hooks the group chat changes
	// ------------------------------------------------------------------

	/**
	 * The adapter the list shows; it must also be put into mChatAdapter.
	 */
	protected BaseListAdapter<IMMessage> adapterToDisplay(AbsListView absListView) {
		mChatAdapter = new ImSessAdapter(getActivity(), handler, absListView, this);
		mChatAdapter.setUser(mUser);
		return mChatAdapter;
	}

	/**
	 * Shows the other user's name as the title.
	 */
	protected void updateTitle(Activity activity) {
		if (mUser != null && activity instanceof FragBaseActivity) {
			((FragBaseActivity) activity).setTitle(mUser.nickname);
		}
	}

	protected void setMenuHeaderTitle(ContextMenu menu) {
		if (mUser != null) {
			menu.setHeaderTitle(mUser.nickname);
		}
	}

	/**
	 * Keeps an unsent text for the next visit.
	 */
	protected void saveLastMessage(String message) {
		// commit() writes synchronously, so the draft is saved before the view goes away.
		draftPrefs().edit().putString(String.valueOf(mChatSessionId), message).commit();
	}

	/**
	 * The kept text, removed from the store; null when there is none.
	 */
	protected String loadAndCleanLastMessage() {
		SharedPreferences sp = draftPrefs();
		String key = String.valueOf(mChatSessionId);
		String draft = sp.getString(key, null);
		if (draft != null) {
			// Removed on read, so a draft is restored only once; it is stored again only if the
			// field still holds non-blank text when the view is destroyed.
			sp.edit().remove(key).commit();
		}
		return draft;
	}

	private SharedPreferences draftPrefs() {
		// Needs an attached activity; it is called from view setup and teardown.
		return getActivity().getSharedPreferences(
				DRAFT_PREFS + AppPreference.getInstance().getUserID(), Context.MODE_PRIVATE);
	}

	/**
	 * Stores a recorded clip as a voice message to uid and starts its upload; false when the clip
	 * is gone or cannot be copied into the chat folder.
	 */
	protected boolean sendAudio(long uid, String fPath, int time) {
		File file = new File(fPath);
		// uid must be positive; a missing file or a uid of 0 or less sends nothing.
		if (!file.exists() || uid <= 0) {
			return false;
		}
		// The clip is copied under its own name into the chat folder, and the message stores the
		// copy's path, not the recorder's.
		File target = new File(FileManager.getDir(FileManager.CHAT), file.getName());
		if (!FileManager.copyFile(file, target)) {
			return false;
		}
		// The message row is written first; SendUtil then sends that stored row.
		IMMessage msg = DatabaseHelper.getHelper().getMsgDao().insertAudioMessage(
				UUID.randomUUID().toString(), uid, target.getAbsolutePath(), time, 1, true,
				false, 131077);
		if (msg == null) {
			return false;
		}
		SendUtil.sendAudio(getActivity(), msg);
		return true;
	}

	// ------------------------------------------------------------------
	// messages
	// ------------------------------------------------------------------

	private final DataObserver msgObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object change) {
			// Path segment 1 must be this session's id. For example, for chat 42, message/42/17
			// passes and message/43/17 is ignored.
			if (mChatAdapter == null || !String.valueOf(mChatSessionId).equals(uri.getPathSegments().get(1))) {
				return;
			}
			// A notice that carries no IMChange counts as type 0.
			int type = change instanceof IMChange ? ((IMChange) change).type : 0;
			String last = uri.getLastPathSegment();
			// For message/#/# the last segment is a message id. For message/#/messages it does not
			// parse, so msgId stays -1.
			long msgId = -1;
			try {
				msgId = Long.parseLong(last);
			} catch (NumberFormatException e) {
				msgId = -1;
			}
			// Type 0 appends what is newer than the shown messages. Type 2 redraws one row in
			// place, and falls back to appending when there is no id or the adapter does not hold
			// it. Any other type removes that row, or reloads the first page when there is no id.
			switch (type) {
			case 0:
				showNewMessages();
				break;
			case 2:
				if (msgId < 0 || !mChatAdapter.refreshMessage(msgId)) {
					showNewMessages();
				}
				break;
			default:
				if (msgId >= 0) {
					mChatAdapter.removeMessage(msgId);
				} else {
					reloadAll();
				}
				break;
			}
		}
	};

	/** A message of this chat changed in place: show it again as stored (others are not shown). */
	private final DataObserver msgIdObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object change) {
			if (mChatAdapter != null) {
				mChatAdapter.refreshMessage(Long.parseLong(uri.getLastPathSegment()));
			}
		}
	};

	private final DataObserver loadObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object change) {
			if (mChatAdapter != null) {
				mChatAdapter.refreshRowStatus();
			}
		}
	};

	private void showNewMessages() {
		// Only messages with ids above the highest shown are read, so several notices in a row
		// never append a message twice.
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao().getNewMessages(
				mChatSessionId, mIsGroup, 0, mChatAdapter.getHighestMessageId());
		if (msgs == null || msgs.isEmpty()) {
			return;
		}
		// Measured before appending: being within the last two rows counts as the bottom. For
		// example, with 30 rows a last visible position of 28 follows new messages, and 20 does
		// not.
		boolean atBottom = internalView.getLastVisiblePosition() >= mChatAdapter.getCount() - 2;
		// A message the user sent always scrolls down, even while the user is reading further up.
		boolean mine = false;
		for (IMMessage m : msgs) {
			mine |= m.outgoing;
		}
		mChatAdapter.appendMessages(msgs);
		if (atBottom || mine) {
			scrollToBottom();
		}
		markRead();
	}

	private void reloadAll() {
		// Clears the rows and takes the first page again; the scroll position is not kept.
		mChatAdapter.clearItems();
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao()
				.getHistoryMessages(mChatSessionId, mIsGroup, PAGE_SIZE);
		mChatAdapter.appendMessages(msgs);
		noMoreHistory = msgs == null || msgs.size() < PAGE_SIZE;
	}

	/**
	 * Puts the page before the oldest shown message above it, keeping the row in view.
	 */
	void loadHistory() {
		if (loadingHistory || noMoreHistory) {
			return;
		}
		// Older messages are requested below the lowest id shown; a negative id means there is
		// nothing to page from.
		long lowest = mChatAdapter.getLowestMessageId();
		if (lowest < 0) {
			noMoreHistory = true;
			return;
		}
		loadingHistory = true;
		List<IMMessage> older = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(
				mChatSessionId, mIsGroup, PAGE_SIZE, lowest);
		noMoreHistory = older == null || older.size() < PAGE_SIZE;
		// prependMessages returns how many rows went in at the top. Selecting that position keeps
		// the row that was first in view: with 20 rows added, the former row 0 is now position 20.
		final int added = mChatAdapter.prependMessages(older);
		if (added > 0) {
			internalView.setSelection(added);
		}
		// The load runs synchronously on the calling thread, and the flag is held only for its
		// duration.
		loadingHistory = false;
	}

	private void scrollToBottom() {
		if (mChatAdapter.getCount() > 0) {
			// Selecting the last index brings the newest message into view; an empty list is left
			// alone.
			internalView.setSelection(mChatAdapter.getCount() - 1);
		}
	}

	/**
	 * The session's messages count as read while it is shown.
	 */
	private void markRead() {
		MsgFeedDao dao = DatabaseHelper.getHelper().getMsgFeedDao();
		// A group feed is looked up by its id and a one-to-one feed by the other user's id. The
		// count is written only when it is above zero, so repeated notices do not rewrite it.
		IMMsgFeed feed = mIsGroup ? dao.getFeedById(mChatSessionId) : dao.getFeedByUid(mChatSessionId);
		if (feed != null && feed.unReadMsgCount > 0) {
			dao.setFeedUnreadMsg(0, feed.msgId, mChatSessionId);
		}
	}

	private IMMessageModule module() {
		// Group sends go through the group module, all others through the message module.
		return mIsGroup ? IMClient.getInstance().getGroupModule()
				: IMClient.getInstance().getMessageModule();
	}

	// ------------------------------------------------------------------
	// sending
	// ------------------------------------------------------------------

	/**
	 * Sends text; text that is empty or only blanks is not sent.
	 */
	@Override
	public void onSend(String text) {
		// The reply target and hint are cleared only after something was sent; a blank send keeps
		// them for the next try.
		if (!sendText(text, replyProperty)) {
			return;
		}
		replyProperty = null;
		if (etInput != null) {
			etInput.setText("");
			etInput.setHint(R.string.chat_input_hint);
		}
	}

	/**
	 * Stores and sends a text message; false (nothing sent) for empty or blank text.
	 */
	boolean sendText(String text, ZHMessageProto.ZHMessageProperty property) {
		if (text == null || text.trim().length() == 0) {
			return false;
		}
		IMProtocolUtils.sendTextMessage(text, property, mChatSessionId, mIsGroup, getActivity(), null);
		return true;
	}

	@Override
	public void onSendAudio(String audioPath, int audioLength) {
		// A clip that is missing or could not be copied is reported with a toast.
		if (!sendAudio(mChatSessionId, audioPath, audioLength)) {
			Toast.makeText(getActivity(), R.string.chat_send_audio_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStartRecordAudio() {
		if (audioCapture == null) {
			return;
		}
		// Any playing voice message is stopped before recording starts.
		AudioPlayer.instance().stop();
		audioCapture.setVisibility(View.VISIBLE);
		audioCapture.startRecording();
	}

	@Override
	public void onInviteMemeberClicked() {
		// Does nothing when the host cannot invite.
		if (getActivity() instanceof OnInviteListener) {
			((OnInviteListener) getActivity()).onInvite();
		}
	}

	/**
	 * A big emotion cell was tapped; its tag is the emotion.
	 */
	@Override
	public void OnBigEmotionClick(View view) {
		Object tag = view.getTag();
		if (!(tag instanceof BigEmotionParser.BigEmotionItem)) {
			return;
		}
		BigEmotionParser.BigEmotionItem item = (BigEmotionParser.BigEmotionItem) tag;
		// A missing emotion name is sent as an empty string, and the package name is set only when
		// there is one.
		ZHMessageEmotionProto.ZHMessageEmotion.Builder builder = ZHMessageEmotionProto.ZHMessageEmotion
				.newBuilder().setType(0).setName(item.fileName)
				.setEmotionName(item.emotionName == null ? "" : item.emotionName);
		if (item.pkgName != null) {
			builder.setPkgName(item.pkgName);
		}
		sendEmotion(builder.build());
	}

	private void sendEmotion(ZHMessageEmotionProto.ZHMessageEmotion emotion) {
		IMMessage msg = DatabaseHelper.getHelper().getMsgDao().insertMessage(
				UUID.randomUUID().toString(), emotion, true, mChatSessionId,
				AppPreference.getInstance().getUserID(), 1, -1, mIsGroup, true);
		if (msg != null) {
			module().sendEmotionMsg(msg, emotion, getActivity(), null);
		}
	}

	/**
	 * Stores a picture file as a picture message with its thumbnail and starts the upload.
	 */
	void sendImage(String path) {
		// The file is decoded down toward THUMB_SIZE. An unreadable file yields null, and the send
		// stops with a toast before any row is written.
		Bitmap bm = ImageResizer.decodeSampledBitmapFromFile(path, THUMB_SIZE);
		byte[] thumb = bm == null ? null
				: thumbnailBytes(IMProtocolUtils.getPicMessageThumbnail(bm, path));
		if (thumb == null) {
			Toast.makeText(getActivity(), R.string.chat_send_file_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		IMMessage msg = insertMediaMessage(131073, path, thumb, 0);
		if (msg != null) {
			SendUtil.sendImage(getActivity(), msg);
		}
	}

	/**
	 * Stores a video file as a video message with a frame as thumbnail and starts the upload.
	 */
	void sendVideo(String path) {
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(path,
				MediaStore.Images.Thumbnails.MINI_KIND);
		byte[] thumb = frame == null ? null
				: thumbnailBytes(IMProtocolUtils.getVideoMessageThumbnail(frame, path));
		if (thumb == null) {
			Toast.makeText(getActivity(), R.string.chat_send_file_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		long seconds;
		// The duration comes back as text in milliseconds; "65432", for example, gives 65 seconds
		// after integer division.
		try (MediaMetadataRetriever mmr = new MediaMetadataRetriever()) {
			mmr.setDataSource(path);
			String ms = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			seconds = ms == null ? 0 : Long.parseLong(ms) / 1000;
		} catch (java.io.IOException | RuntimeException e) {
			// A video whose length cannot be read is sent with length 0.
			seconds = 0;
		}
		IMMessage msg = insertMediaMessage(131075, path, thumb, seconds);
		if (msg != null) {
			SendUtil.sendVideo(getActivity(), msg, seconds);
		}
	}

	private IMMessage insertMediaMessage(int type, String path, byte[] thumb, long seconds) {
		MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
		// The message row is inserted first so its id can key the attachment; if the attachment
		// insert throws, the row is deleted again, so no message is left without its file.
		IMMessage msg = dao.insertMessage(UUID.randomUUID().toString(), mChatSessionId, type,
				mIsGroup, 1);
		if (msg == null) {
			return null;
		}
		String hashcode = IMProtocolUtils.generateHashCode(
				AppPreference.getInstance().getUserID(), mChatSessionId);
		try {
			IMAttachment attach = DatabaseHelper.getHelper().getAttachmentDao().insert(
					msg.messageId, path, null, hashcode, thumb);
			// A video attachment also gets its duration and file size in bytes, written in a
			// second update.
			if (type == 131075) {
				attach.time = seconds;
				attach.size = (int) new File(path).length();
				DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(attach);
			}
		} catch (java.sql.SQLException e) {
			dao.deleteMessageById(msg.messageId);
			return null;
		}
		return msg;
	}

	private static byte[] thumbnailBytes(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The thumbnail is stored as JPEG at quality 70.
		bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
		return out.toByteArray();
	}

	/**
	 * Sends the last known position of the device.
	 */
	void sendLocation() {
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		// Every enabled provider is asked and the newest fix by time is kept; a provider the app
		// may not read is skipped.
		for (String provider : lm.getProviders(true)) {
			Location l;
			try {
				l = lm.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				l = null;
			}
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		if (best == null) {
			Toast.makeText(getActivity(), R.string.chat_no_location, Toast.LENGTH_SHORT).show();
			return;
		}
		sendLocation(best.getLatitude(), best.getLongitude(), getString(R.string.chat_my_location));
	}

	private void sendLocation(double latitude, double longitude, String title) {
		MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
		// Same order as insertMediaMessage: the row first, then the attachment, with the row
		// deleted again if the attachment fails.
		IMMessage msg = dao.insertMessage(UUID.randomUUID().toString(), mChatSessionId, 131076,
				mIsGroup, 1);
		if (msg == null) {
			return;
		}
		try {
			DatabaseHelper.getHelper().getAttachmentDao().insert(msg.messageId, latitude,
					longitude, title);
		} catch (java.sql.SQLException e) {
			dao.deleteMessageById(msg.messageId);
			return;
		}
		module().sendLocationMsg(msg, getActivity(), null);
	}

	/**
	 * Sends the card of a stored user.
	 */
	void sendVcard(long vcardUid) {
		// Only a stored user can be sent; an unknown id, such as -1 from a missing extra, sends
		// nothing.
		IMUser vcardUser = DatabaseHelper.getHelper().getUserDao().getUserById(vcardUid);
		if (vcardUser == null) {
			return;
		}
		IMMessage msg = DatabaseHelper.getHelper().getMsgDao().insertMessage(
				UUID.randomUUID().toString(), mChatSessionId,
				AppPreference.getInstance().getUserID(), 65538, vcardUser.nickname, mIsGroup, 1,
				-1, vcardUid, true);
		if (msg != null) {
			module().sendVcardMsg(msg, getActivity(), vcardUser, null);
		}
	}

	void sendForwardNews(ZHMessageForwardNewsProto.ZHMessageForwardNews news) {
		IMProtocolUtils.sendForwardNews(news, null, mChatSessionId, mIsGroup, getActivity(), null);
	}

	/**
	 * Sends a copy of a stored message (of any session) into this one.
	 */
	void forwardMessage(long messageId) {
		IMMessage src = DatabaseHelper.getHelper().getMsgDao().getMessageById(messageId);
		if (src == null) {
			return;
		}
		IMAttachment attach = src.getAttachMent();
		// Each kind is sent again through this chat's own send path, so the copy gets a new row in
		// this session. A picture or video goes only while its local file still exists, and other
		// types are dropped.
		switch (src.messgeType) {
		case 65537:
			sendText(src.messageBody, null);
			break;
		case 65538:
			sendVcard(src.vcardId);
			break;
		case 131073:
			if (attach != null && attach.localFileName != null && new File(attach.localFileName).exists()) {
				sendImage(attach.localFileName);
			}
			break;
		case 131075:
			if (attach != null && attach.localFileName != null && new File(attach.localFileName).exists()) {
				sendVideo(attach.localFileName);
			}
			break;
		case 131076:
			if (attach != null) {
				sendLocation(attach.latitude, attach.logintude, attach.getLocationTitle());
			}
			break;
		case 131079:
			sendEmotion(src.getEmotion());
			break;
		case 262148:
			if (src.getNews() != null) {
				sendForwardNews(src.getNews());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends what the opening intent asked for: a card, a forwarded message or a group card.
	 */
	private void handleRequest(Intent intent) {
		if (intent == null) {
			return;
		}
		// A missing extra reads as 0, which matches no case.
		switch (intent.getIntExtra(REQ_FROM, 0)) {
		case REQ_FROM_VCARD:
			sendVcard(intent.getLongExtra(VCARD_UID, -1));
			break;
		case REQ_FROM_FORWARD:
			forwardMessage(intent.getLongExtra(FORWARD_MESSAGE_ID, -1));
			break;
		case REQ_FROM_GROUP_VCARD: {
			Object vcard = intent.getSerializableExtra(GROUP_VCARD);
			if (vcard instanceof ZHMessageForwardNewsProto.ZHMessageForwardNews) {
				sendForwardNews((ZHMessageForwardNewsProto.ZHMessageForwardNews) vcard);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that is not RESULT_OK goes to the superclass untouched.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case REQ_PICK_IMAGE: {
			// The picked URI is turned into a file path; a URI that yields no path sends nothing.
			String path = data == null ? null : pathOf(data.getData());
			if (path != null) {
				sendImage(path);
			}
		}
			break;
		case REQ_CAPTURE_IMAGE:
			// The camera wrote to capturePath, which is restored from the bundle if the fragment
			// was recreated meanwhile.
			if (capturePath != null && new File(capturePath).exists()) {
				sendImage(capturePath);
			}
			break;
		case REQ_CAPTURE_VIDEO: {
			String path = data == null ? null : pathOf(data.getData());
			if (path != null) {
				sendVideo(path);
			}
		}
			break;
		case REQ_SELECT_VCARD:
			// Only a user can be sent as a card; a selected group is ignored.
			if (data != null && !data.getBooleanExtra("selected_is_group", false)) {
				sendVcard(data.getLongExtra("selected_id", -1));
			}
			break;
		case ImSessAdapter.REQ_FORWARD_DEST: {
			// The adapter holds the id of the message whose forward started this request; destId 0
			// means no destination came back.
			long msgId = mChatAdapter.takeForwardMessageId();
			long destId = data == null ? 0 : data.getLongExtra(
					SelectForwardDestFragActivity.SELECTED_DEST_ID, 0);
			if (msgId >= 0 && destId > 0) {
				// destId > 0 implies data was not null here.
				if (data.getBooleanExtra(SelectForwardDestFragActivity.SELECTED_DEST_IS_GROUP, false)) {
					IMUIUtils.launchGroupForwardSession(getActivity(), destId, msgId);
				} else {
					IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(destId);
					if (user != null) {
						IMUIUtils.launchForwardSessionByUser(getActivity(), user, msgId);
					}
				}
			}
		}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	private String pathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		// file: URIs carry the path themselves; other schemes, such as content:, are resolved by
		// FileManager.
		return "file".equals(uri.getScheme()) ? uri.getPath()
				: FileManager.getRealPathFromURI(getActivity(), uri);
	}

	// ------------------------------------------------------------------
	// adapter callbacks
	// ------------------------------------------------------------------

	@Override
	public void onReplyClicked(ZHMessageProto.ZHMessageProperty property) {
		replyProperty = property;
		if (etInput != null && property != null) {
			// The hint names who is being replied to, and the next onSend uses replyProperty.
			etInput.setHint(getString(R.string.chat_reply_hint, property.getNickname()));
			etInput.requestFocus();
		}
	}

	@Override
	public void onUserAt(String nickname) {
		// @-mentions are offered only in group chats.
		if (mIsGroup) {
			atUser(nickname, true);
		}
	}

	@Override
	public void onCreateMessageMenu(ContextMenu menu, IMMessage msg) {
		setMenuHeaderTitle(menu);
	}

	/**
	 * Puts "@name " into the input at the cursor. When the user typed the "@" that opened the
	 * picker (fromLongPress false), only the name follows it.
	 */
	protected void atUser(String name, boolean fromLongPress) {
		if (etInput == null || name == null) {
			return;
		}
		String insert = (fromLongPress ? "@" : "") + name + " ";
		// With no cursor, getSelectionStart gives -1, so the insert goes at 0. A three-letter name
		// from a long press inserts 5 characters, and the cursor ends after them.
		int pos = Math.max(etInput.getSelectionStart(), 0);
		etInput.getText().insert(pos, insert);
		etInput.setSelection(pos + insert.length());
		etInput.requestFocus();
	}

	// ------------------------------------------------------------------
	// input panel
	// ------------------------------------------------------------------

	private void initPanel(View root) {
		panel = root.findViewById(R.id.chat_panel);
		// Uses mShowChatPanel, which setShowChatPanel may have changed before the view existed.
		panel.setVisibility(mShowChatPanel ? View.VISIBLE : View.GONE);
		etInput = (EditText) root.findViewById(R.id.et_chat_input);
		btnSend = root.findViewById(R.id.btn_chat_send);
		btnRecord = (TextView) root.findViewById(R.id.btn_chat_record);
		btnMode = (ImageView) root.findViewById(R.id.btn_chat_mode);
		expressContainer = root.findViewById(R.id.view_emotion);
		expressView = (ExpressView) root.findViewById(R.id.ev_chat);
		bigEmotionPanel = root.findViewById(R.id.view_big_emotion);
		attachGrid = (GridView) root.findViewById(R.id.gv_chat_attach);
		audioCapture = (AudioCaptureView) root.findViewById(R.id.view_audio_capture);

		etInput.addTextChangedListener(this);
		etInput.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnMode.setOnClickListener(this);
		root.findViewById(R.id.btn_chat_express).setOnClickListener(this);
		root.findViewById(R.id.btn_chat_attach).setOnClickListener(this);
		root.findViewById(R.id.iv_express_tabbar).setOnClickListener(this);
		root.findViewById(R.id.iv_large_express_tabbar).setOnClickListener(this);

		expressView.setShowDel(true);
		expressView.setOnExpressListener(new ExpressView.OnExpressListener() {
			@Override
			public void onExpressClicked(String text) {
				// The delete cell removes an expression before the cursor through ExpressParser;
				// any other cell inserts its text at the cursor.
				if (ExpressView.DEL.equals(text)) {
					ExpressParser.getInstance(getActivity()).removeExp(etInput);
				} else {
					int pos = Math.max(etInput.getSelectionStart(), 0);
					etInput.getText().insert(pos, text);
				}
			}
		});
		initBigEmotions((LinearLayout) bigEmotionPanel);
		initAttachments();

		audioCapture.setAudioListener(new AudioListener() {
			@Override
			public void onAudioFileSelected(String path, int duration) {
				// The capture view is hidden for either outcome; an empty path sends nothing.
				audioCapture.setVisibility(View.GONE);
				if (path != null && path.length() > 0) {
					onSendAudio(path, duration);
				}
			}

			@Override
			public void onAudioFileCanceled(String path) {
				audioCapture.setVisibility(View.GONE);
			}
		});
		btnRecord.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Pressing starts the recording, and the label changes to release-to-send.
				case MotionEvent.ACTION_DOWN:
					btnRecord.setText(R.string.chat_release_to_send);
					onStartRecordAudio();
					return true;
				case MotionEvent.ACTION_MOVE:
					// Sliding up out of the button turns the release into a cancel.
					if (event.getY() < 0) {
						audioCapture.prepareCancel();
					} else {
						audioCapture.gobackCapture();
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					btnRecord.setText(R.string.chat_hold_to_talk);
					// Release or a cancelled gesture restores the label and hides the capture
					// view.
					audioCapture.cancelRecord();
					audioCapture.setVisibility(View.GONE);
					return true;
				default:
					return false;
				}
			}
		});

		String draft = loadAndCleanLastMessage();
		if (draft != null) {
			// The stored draft is formatted back into expressions at the field's line height, and
			// the cursor is moved to its end.
			etInput.setText(ChatViewUtil.instance(getActivity()).formatText(draft, null,
					etInput.getLineHeight()));
			etInput.setSelection(etInput.getText().length());
		}
		// Sets the send button for the restored text, or for none.
		refreshSendButton();
	}

	private void initBigEmotions(LinearLayout container) {
		final BigEmotionParser parser = BigEmotionParser.getInstance(getActivity());
		ArrayList<BigEmotionParser.BigEmotionItem> items = parser.buildLargeToRes(
				R.array.big_emotion_img_emotion, R.array.big_emotion_img_name, null);
		final View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnBigEmotionClick(v);
			}
		};
		SwipeView sv = new SwipeView(getActivity());
		container.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ExpressAdapter.EXP_PANNEL_HEIGH));
		// Each page holds 4 × LINE_TOTAL_NUM cells, and the page count is rounded up: if that were
		// 8, 17 emotions would make 3 pages, numbered from 1. Each BigEmotionAdapter adds its page
		// to the SwipeView.
		int columns = 4;
		int perPage = columns * BigEmotionAdapter.LINE_TOTAL_NUM;
		int pages = (items.size() + perPage - 1) / perPage;
		for (int page = 1; page <= pages; page++) {
			GridView gv = new GridView(getActivity());
			new BigEmotionAdapter(getActivity(), gv, page, columns, items, null, click).init(sv);
		}
	}

	/**
	 * The two arrays run in parallel and in the order of onAttachmentClicked's cases. Invite must
	 * stay last, because hosts that cannot invite simply get one cell fewer.
	 */
	private static final int[] ATTACH_ICONS = { R.drawable.sel_chat_attach_pic,
			R.drawable.sel_chat_camera, R.drawable.sel_chat_attach_video,
			R.drawable.sel_chat_attach_location, R.drawable.sel_chat_attach_vcard,
			R.drawable.sel_chat_attach_invite };

	private static final int[] ATTACH_NAMES = { R.string.chat_attach_picture,
			R.string.chat_attach_camera, R.string.chat_attach_video,
			R.string.chat_attach_location, R.string.chat_attach_vcard,
			R.string.chat_attach_invite };

	private void initAttachments() {
		// Inviting is offered only where the host can invite.
		final int count = getActivity() instanceof OnInviteListener ? ATTACH_ICONS.length
				: ATTACH_ICONS.length - 1;
		attachGrid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Object getItem(int position) {
				return ATTACH_NAMES[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A cell is reused when the old view is a TextView.
				TextView tv = convertView instanceof TextView ? (TextView) convertView
						: new TextView(getActivity());
				tv.setGravity(android.view.Gravity.CENTER);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, ATTACH_ICONS[position], 0, 0);
				tv.setText(ATTACH_NAMES[position]);
				return tv;
			}
		});
		attachGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the case number in onAttachmentClicked.
				hidePanels();
				onAttachmentClicked(position);
			}
		});
	}

	/**
	 * Runs the attachment at position of the attachment grid.
	 */
	void onAttachmentClicked(int position) {
		switch (position) {
		case 0: {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			getActivity().startActivityForResult(intent, REQ_PICK_IMAGE);
		}
			break;
		case 1: {
			File dir = FileManager.getDir(FileManager.CHAT);
			// A new timestamped file in the chat folder each time; its path is stored before the
			// camera starts, so the result can find it.
			File f = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
			capturePath = f.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			getActivity().startActivityForResult(intent, REQ_CAPTURE_IMAGE);
		}
			break;
		case 2: {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Recording is limited to 60 seconds.
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
			getActivity().startActivityForResult(intent, REQ_CAPTURE_VIDEO);
		}
			break;
		case 3:
			sendLocation();
			break;
		case 4:
			getActivity().startActivityForResult(
					new Intent(getActivity(), MsgSelectContactsFragActivity.class), REQ_SELECT_VCARD);
			break;
		case 5:
			onInviteMemeberClicked();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			onSend(etInput.getText().toString());
			break;
		case R.id.btn_chat_mode:
			// Switching mode closes the panels and the keyboard and recomputes the send button.
			voiceMode = !voiceMode;
			etInput.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
			btnRecord.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
			btnMode.setImageResource(voiceMode ? R.drawable.sel_chat_text
					: R.drawable.sel_chat_audio_record);
			hidePanels();
			collapseSoftInput();
			refreshSendButton();
			break;
		case R.id.btn_chat_express:
			togglePanel(expressContainer);
			break;
		case R.id.btn_chat_attach:
			togglePanel(attachGrid);
			break;
		case R.id.iv_express_tabbar:
			expressView.setVisibility(View.VISIBLE);
			bigEmotionPanel.setVisibility(View.GONE);
			break;
		case R.id.iv_large_express_tabbar:
			expressView.setVisibility(View.GONE);
			bigEmotionPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.et_chat_input:
			// Tapping the field closes both panels.
			hidePanels();
			break;
		default:
			break;
		}
	}

	private void togglePanel(View show) {
		// Read before hidePanels, which hides everything. Tapping the open panel's button closes
		// it; tapping the other button switches to that panel.
		boolean open = show.getVisibility() != View.VISIBLE;
		hidePanels();
		if (open) {
			collapseSoftInput();
			// Opening a panel leaves voice mode and shows the text field again.
			if (voiceMode) {
				voiceMode = false;
				etInput.setVisibility(View.VISIBLE);
				btnRecord.setVisibility(View.GONE);
				btnMode.setImageResource(R.drawable.sel_chat_audio_record);
			}
			show.setVisibility(View.VISIBLE);
		}
	}

	private void hidePanels() {
		if (expressContainer != null) {
			expressContainer.setVisibility(View.GONE);
		}
		if (attachGrid != null) {
			attachGrid.setVisibility(View.GONE);
		}
	}

	private void collapseSoftInput() {
		if (etInput == null || getActivity() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a window token the field is detached, and there is no keyboard to hide.
		if (etInput.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
		}
	}

	private void refreshSendButton() {
		if (btnSend != null) {
			// Send is enabled only in text mode with non-blank text.
			btnSend.setEnabled(!voiceMode && etInput.getText().toString().trim().length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Typing changes whether there is something to send.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		refreshSendButton();
	}
}
