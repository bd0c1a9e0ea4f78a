package com.dratera.afrag.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.im.rowview.BaseRowView;
import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.im.rowview.RowActionUpdate;
import com.dratera.afrag.im.rowview.RowAudio;
import com.dratera.afrag.im.rowview.RowBigEmotion;
import com.dratera.afrag.im.rowview.RowForwardNews;
import com.dratera.afrag.im.rowview.RowGroupFeed;
import com.dratera.afrag.im.rowview.RowImage;
import com.dratera.afrag.im.rowview.RowInvition;
import com.dratera.afrag.im.rowview.RowLocation;
import com.dratera.afrag.im.rowview.RowMsgPrompt;
import com.dratera.afrag.im.rowview.RowMultiNews;
import com.dratera.afrag.im.rowview.RowPromotion;
import com.dratera.afrag.im.rowview.RowSectionTitle;
import com.dratera.afrag.im.rowview.RowShare;
import com.dratera.afrag.im.rowview.RowSingleNews;
import com.dratera.afrag.im.rowview.RowSupplyReq;
import com.dratera.afrag.im.rowview.RowText;
import com.dratera.afrag.im.rowview.RowUserFeed;
import com.dratera.afrag.im.rowview.RowVCard;
import com.dratera.afrag.im.rowview.RowVideo;
import com.dratera.android.blog.IMClient;
import com.dratera.android.dto.chat.MesContentType;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.message.chat.AudioPlayer;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one chat session. It keeps the messages oldest first, puts a time title before a
 * message that comes more than TITLE_INTERVAL after the one above it, builds one row kind per
 * message type and offers the long-press menu of a message (copy, forward, resend, delete).
 */
public class ImSessAdapter extends BaseListAdapter<IMMessage> implements
		View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

	/**
	 * What a row reports back to the chat screen.
	 */
	public interface OnAdapterListener {
		/**
		 * The reply button under a received message was tapped; property names what is replied
		 * to.
		 */
		void onReplyClicked(ZHMessageProto.ZHMessageProperty property);

		/**
		 * A sender's avatar was long-pressed: mention that user.
		 */
		void onUserAt(String nickname);

		/**
		 * The long-press menu of msg is being built; the screen may set its header.
		 */
		void onCreateMessageMenu(ContextMenu menu, IMMessage msg);
	}

	/**
	 * Messages further apart than this (ms) are separated by a time title.
	 */
	public static final long TITLE_INTERVAL = 5 * 60 * 1000;

	/** Row kinds (view types). */
	protected static final int TYPE_TITLE = 0;
	protected static final int TYPE_TEXT = 1;
	protected static final int TYPE_VCARD = 2;
	protected static final int TYPE_AUDIO = 3;
	protected static final int TYPE_IMAGE = 4;
	protected static final int TYPE_VIDEO = 5;
	protected static final int TYPE_LOCATION = 6;
	protected static final int TYPE_BIG_EMOTION = 7;
	protected static final int TYPE_INVITATION = 8;
	protected static final int TYPE_PROMPT = 9;
	protected static final int TYPE_SINGLE_NEWS = 10;
	protected static final int TYPE_MULTI_NEWS = 11;
	protected static final int TYPE_FORWARD_NEWS = 12;
	protected static final int TYPE_GROUP_FEED = 13;
	protected static final int TYPE_PROMOTION = 14;
	protected static final int TYPE_ACTION_UPDATE = 15;
	protected static final int TYPE_SHARE = 16;
	protected static final int TYPE_USER_FEED = 17;
	protected static final int TYPE_SUPPLY_REQ = 18;
	private static final int TYPE_COUNT = 19;

	/** Context menu items. */
	static final int MENU_COPY = 1;
	static final int MENU_FORWARD = 2;
	static final int MENU_RESEND = 3;
	static final int MENU_DELETE = 4;

	/**
	 * Request code the host activity receives when a destination for a forwarded message was
	 * picked; the chat screen then asks {@link #takeForwardMessageId} which message it was.
	 */
	public static final int REQ_FORWARD_DEST = 3001;

	protected final Context context;

	protected final OnAdapterListener adapterListener;

	/**
	 * Every row that has been filled, so status refreshes can reach all visible rows.
	 */
	protected final List<OnRowListener> rowListeners = new ArrayList<OnRowListener>();

	protected IMUser userSelf;

	protected IMUser userOther;

	private IMMessage menuMsg;
	/** The row whose long-press menu is open; it resends its own message. */
	private Object menuRow;

	private long forwardMsgId = -1;

	/**
	 * Tapping "发送好友验证" in a notice sends a friend request to the other user.
	 */
	private final ZHLink.OnLinkClickListener promotionLinkListener = new ZHLink.OnLinkClickListener() {
		@Override
		public void onLinkClicked(Context ctx, String schema, String host) {
			if (userOther != null) {
				IMClient.getInstance().getMessageModule()
						.addContactRequest(ctx, userOther.userId, "", null);
				Toast.makeText(ctx, R.string.friend_request_sent, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public ImSessAdapter(Context context, Handler handler, AbsListView lvList,
			OnAdapterListener adapterListener) {
		super(handler, lvList, new ArrayList<IMMessage>());
		this.context = context;
		this.adapterListener = adapterListener;
		this.userSelf = DatabaseHelper.getHelper().getUserDao()
				.getUserById(AppPreference.getInstance().getUserID());
	}

	/**
	 * The other party of a one-to-one chat.
	 */
	public void setUser(IMUser user) {
		this.userOther = user;
	}

	// ------------------------------------------------------------------
	// data
	// ------------------------------------------------------------------

	/**
	 * Appends newer messages (already oldest first) at the bottom.
	 */
	public void appendMessages(List<IMMessage> msgs) {
		if (msgs == null || msgs.isEmpty()) {
			return;
		}
		List<IMMessage> list = data;
		IMMessage last = lastRealMessage(list);
		for (IMMessage m : msgs) {
			if (indexOfMessageId(m.messageId) >= 0) {
				continue;
			}
			if (last == null || m.timestamp - last.timestamp > TITLE_INTERVAL) {
				list.add(createTitle(m.timestamp));
			}
			list.add(m);
			last = m;
		}
		notifyDataSetChanged();
	}

	/**
	 * Puts older messages (oldest first) above the ones shown and returns how many rows were added,
	 * so the list can keep the row the user was looking at.
	 */
	public int prependMessages(List<IMMessage> msgs) {
		if (msgs == null || msgs.isEmpty()) {
			return 0;
		}
		List<IMMessage> list = data;
		ArrayList<IMMessage> head = new ArrayList<IMMessage>();
		IMMessage last = null;
		for (IMMessage m : msgs) {
			if (indexOfMessageId(m.messageId) >= 0) {
				continue;
			}
			if (last == null || m.timestamp - last.timestamp > TITLE_INTERVAL) {
				head.add(createTitle(m.timestamp));
			}
			head.add(m);
			last = m;
		}
		// The old first title stays only if the old first message is far from the new last one.
		if (last != null && list.size() > 1 && list.get(0).messgeType == MesContentType.TIME_TITLE
				&& list.get(1).timestamp - last.timestamp <= TITLE_INTERVAL) {
			list.remove(0);
		}
		list.addAll(0, head);
		notifyDataSetChanged();
		return head.size();
	}

	/**
	 * Shows a message again as stored; returns false when it is not shown (or no longer stored).
	 */
	public boolean refreshMessage(long messageId) {
		int index = indexOfMessageId(messageId);
		if (index < 0) {
			return false;
		}
		IMMessage stored = DatabaseHelper.getHelper().getMsgDao().getMessageById(messageId);
		if (stored == null) {
			return false;
		}
		// a fresh copy: the shown one caches its attachment and what was read from it
		replaceItem(index, stored);
		return true;
	}

	/**
	 * Removes a message and a time title left without messages under it.
	 */
	public void removeMessage(long messageId) {
		List<IMMessage> list = data;
		int index = indexOfMessageId(messageId);
		if (index < 0) {
			return;
		}
		list.remove(index);
		if (index > 0 && list.get(index - 1).messgeType == MesContentType.TIME_TITLE
				&& (index == list.size() || list.get(index).messgeType == MesContentType.TIME_TITLE)) {
			list.remove(index - 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Id of the newest stored message shown, -1 when none.
	 */
	public long getHighestMessageId() {
		long id = -1;
		List<IMMessage> list = data;
		for (IMMessage m : list) {
			if (m.messgeType != MesContentType.TIME_TITLE && m.messageId > id) {
				id = m.messageId;
			}
		}
		return id;
	}

	/**
	 * Id of the oldest stored message shown, -1 when none.
	 */
	public long getLowestMessageId() {
		long id = -1;
		List<IMMessage> list = data;
		for (IMMessage m : list) {
			if (m.messgeType != MesContentType.TIME_TITLE && (id < 0 || m.messageId < id)) {
				id = m.messageId;
			}
		}
		return id;
	}

	/**
	 * Position of msg (the same object or the same stored message), -1 when absent.
	 */
	public int getItemPosition(IMMessage msg) {
		if (msg == null) {
			return -1;
		}
		List<IMMessage> list = data;
		int index = list.indexOf(msg);
		return index >= 0 ? index : indexOfMessageId(msg.messageId);
	}

	private int indexOfMessageId(long messageId) {
		List<IMMessage> list = data;
		for (int i = 0; i < list.size(); i++) {
			IMMessage m = list.get(i);
			if (m.messgeType != MesContentType.TIME_TITLE && m.messageId == messageId) {
				return i;
			}
		}
		return -1;
	}

	private static IMMessage lastRealMessage(List<IMMessage> list) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).messgeType != MesContentType.TIME_TITLE) {
				return list.get(i);
			}
		}
		return null;
	}

	private static IMMessage createTitle(long timestamp) {
		IMMessage title = new IMMessage();
		title.messageId = -1;
		title.messgeType = MesContentType.TIME_TITLE;
		title.timestamp = timestamp;
		return title;
	}

	// ------------------------------------------------------------------
	// rows
	// ------------------------------------------------------------------

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return rowType(getItem(position));
	}

	/**
	 * Row kind of a message, by its type and, for blog messages, by the type inside their JSON.
	 */
	protected int rowType(IMMessage msg) {
		switch (msg.messgeType) {
		case MesContentType.TIME_TITLE:
			return TYPE_TITLE;
		case 65537:
			return TYPE_TEXT;
		case 65538:
			return TYPE_VCARD;
		case 131073:
			return TYPE_IMAGE;
		case 131074:
		case 131077:
			return TYPE_AUDIO;
		case 131075:
			return TYPE_VIDEO;
		case 131076:
			return TYPE_LOCATION;
		case 131079:
			return TYPE_BIG_EMOTION;
		case 196609:
		case 196610:
			return TYPE_INVITATION;
		case 196614:
			return TYPE_PROMPT;
		case 262145:
		case 327683:
			return TYPE_SINGLE_NEWS;
		case 262147:
			return TYPE_MULTI_NEWS;
		case 262148:
		case 327685:
			return TYPE_FORWARD_NEWS;
		case 327684:
			return TYPE_GROUP_FEED;
		case 327681:
			return blogRowType(msg);
		default:
			return TYPE_PROMOTION;
		}
	}

	private int blogRowType(IMMessage msg) {
		Object obj = msg.getBlogCommonMes(BlogMesDeserializer.instance());
		if (!(obj instanceof ZHMes) || ((ZHMes) obj).messageData == null) {
			return TYPE_PROMOTION;
		}
		switch (((ZHMes) obj).type) {
		case MesContentType.REC_USER_CATEGORY:
		case MesContentType.REC_USER_AREA:
		case MesContentType.REC_GROUP:
		case MesContentType.REC_QUESTION:
		case MesContentType.REC_FEED:
		case MesContentType.REC_ACTIVITY:
		case MesContentType.MES_FOLLOWED:
			return TYPE_USER_FEED;
		case MesContentType.REC_SUPPLY_REQUIRE:
			return TYPE_SUPPLY_REQ;
		case MesContentType.MES_ASK_FOLLOW:
		case MesContentType.MES_APPLY_GOURP:
		case MesContentType.MES_INVITED_TO_GOURP:
			return TYPE_PROMPT;
		case MesContentType.MES_INVITED_TO_ACTIVITY:
		case MesContentType.SHARE_INFO_:
		case MesContentType.SHARE_ARTICLE:
			return TYPE_SHARE;
		case MesContentType.MES_UPDATE_PROFILE:
		case MesContentType.MES_UPDATE_COMPANY:
		case MesContentType.MES_FEED_REPLIED:
		case MesContentType.MES_FEED_AT:
		case MesContentType.MES_FEED_PRAISE:
		case MesContentType.MES_FEED_GOLDED:
			return TYPE_ACTION_UPDATE;
		default:
			return TYPE_PROMOTION;
		}
	}

	/**
	 * Builds the row for a row kind. Subclasses change single kinds and pass the rest here.
	 */
	protected OnRowListener createRowListener(Context c, int itemType) {
		switch (itemType) {
		case TYPE_TITLE:
			return new RowSectionTitle(c);
		case TYPE_TEXT:
			return new RowText(c);
		case TYPE_VCARD:
			return new RowVCard(c);
		case TYPE_AUDIO:
			return new RowAudio(c);
		case TYPE_IMAGE:
			return new RowImage(c);
		case TYPE_VIDEO:
			return new RowVideo(c);
		case TYPE_LOCATION:
			return new RowLocation(c);
		case TYPE_BIG_EMOTION:
			return new RowBigEmotion(c);
		case TYPE_INVITATION:
			return new RowInvition(c);
		case TYPE_PROMPT:
			return new RowMsgPrompt(c);
		case TYPE_SINGLE_NEWS:
			return new RowSingleNews(c);
		case TYPE_MULTI_NEWS:
			return new RowMultiNews(c);
		case TYPE_FORWARD_NEWS:
			return new RowForwardNews(c);
		case TYPE_GROUP_FEED:
			return new RowGroupFeed(c);
		case TYPE_ACTION_UPDATE:
			return new RowActionUpdate(c);
		case TYPE_SHARE:
			return new RowShare(c);
		case TYPE_USER_FEED:
			return new RowUserFeed(c);
		case TYPE_SUPPLY_REQ:
			return new RowSupplyReq(c);
		default:
			return new RowPromotion(c, promotionLinkListener);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null || !(view.getTag() instanceof OnRowListener)) {
			OnRowListener listener = createRowListener(context, getItemViewType(position));
			listener.setOnCreateMenuListener(this);
			listener.setOnAdapterListener(adapterListener);
			listener.setUsers(userSelf, userOther);
			view = listener.getView();
			view.setTag(listener);
		}
		fillView(position, view);
		return view;
	}

	protected void fillView(int position, View view) {
		Object tag = view.getTag();
		if (tag instanceof OnRowListener) {
			OnRowListener listener = (OnRowListener) tag;
			listener.setUsers(userSelf, userOther);
			listener.fill(getItem(position));
			if (!rowListeners.contains(listener)) {
				rowListeners.add(listener);
			}
		}
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof OnRowListener) {
			((OnRowListener) tag).recycle();
		}
	}

	/**
	 * Asks every filled row to show its current sending / loading state again.
	 */
	public void refreshRowStatus() {
		for (OnRowListener listener : rowListeners) {
			listener.refreshHttpUpStatus();
			listener.refreshHttpDownStatus();
		}
	}

	/**
	 * Stops what the rows started (a playing clip).
	 */
	public void release() {
		AudioPlayer.instance().stop();
		rowListeners.clear();
	}

	// ------------------------------------------------------------------
	// context menu
	// ------------------------------------------------------------------

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		Object obj = v.getTag(R.id.chat_data_mes);
		if (!(obj instanceof IMMessage)) {
			return;
		}
		menuMsg = (IMMessage) obj;
		menuRow = v.getTag(R.id.chat_data_listener);
		menu.setHeaderTitle(R.string.chat_menu_title);
		if (adapterListener != null) {
			adapterListener.onCreateMessageMenu(menu, menuMsg);
		}
		if (menuMsg.messgeType == 65537) {
			menu.add(0, MENU_COPY, 0, R.string.chat_menu_copy).setOnMenuItemClickListener(this);
		}
		if (isForwardable(menuMsg)) {
			menu.add(0, MENU_FORWARD, 0, R.string.chat_menu_forward).setOnMenuItemClickListener(this);
		}
		if (menuMsg.outgoing && menuMsg.state == IMMessage.MSG_STATE_ERROR) {
			menu.add(0, MENU_RESEND, 0, R.string.chat_menu_resend).setOnMenuItemClickListener(this);
		}
		menu.add(0, MENU_DELETE, 0, R.string.chat_menu_delete).setOnMenuItemClickListener(this);
	}

	static boolean isForwardable(IMMessage msg) {
		switch (msg.messgeType) {
		case 65537:
		case 65538:
		case 131073:
		case 131075:
		case 131076:
		case 131079:
		case 262148:
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		IMMessage msg = menuMsg;
		if (msg == null) {
			return false;
		}
		switch (item.getItemId()) {
		case MENU_COPY: {
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("message",
					IMProtocolUtils.getMessageFinalBody(msg)));
			return true;
		}
		case MENU_FORWARD: {
			forwardMsgId = msg.messageId;
			Intent intent = new Intent(context, SelectForwardDestFragActivity.class);
			if (context instanceof android.app.Activity) {
				((android.app.Activity) context).startActivityForResult(intent, REQ_FORWARD_DEST);
			}
			return true;
		}
		case MENU_RESEND:
			if (menuRow instanceof BaseRowView) {
				((BaseRowView) menuRow).resendMsg(msg);
			}
			return true;
		case MENU_DELETE:
			DatabaseHelper.getHelper().getMsgDao().deleteMessageById(msg.messageId);
			removeMessage(msg.messageId);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Id of the message whose forward destination is being picked, -1 when none.
	 */
	public long takeForwardMessageId() {
		long id = forwardMsgId;
		forwardMsgId = -1;
		return id;
	}
}
