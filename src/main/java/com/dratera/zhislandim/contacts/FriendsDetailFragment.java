/*
 * Shows one contact's profile and runs the actions a viewer can take on that contact: chat, accept
 * a pending verification, send a friend request, share the contact's card, block or unblock, and
 * delete. onAttach reads the contact id and the origin page from the host activity's intent,
 * points the IMUserFetcher at that id and loads a first IMUser. onCreateView binds the widgets and
 * draws that user, and later fetcher callbacks replace imUser and redraw. The imUser field is
 * shared by drawing, the context menu, click handling and the network requests, and several entry
 * points return early while it is null.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.ImageViewer;
import com.dratera.android.blog.view.iconview.IconAuthInfoRow;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.fetcher.IMUserFetcher;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.AddFriendRequestDialog;
import com.dratera.zhislandim.message.MsgSelectContactsFragActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lifecycle order matters here: onAttach fills uid, intentFrom, veriyReason and imUser before
 * onCreateView draws them. onDetach unregisters the listener that onAttach registered.
 */
public class FriendsDetailFragment extends FragBase implements View.OnClickListener {

	/**
	 * Values of the INTENT_FROM extra; only REQ_VERIFY_MSG is compared against, and it switches
	 * the page into verification mode with a reason line and an accept button.
	 */
	public static final String REQ_VIEW_DETAIL = "req_view_detail";
	public static final String REQ_VERIFY_MSG = "req_verify_msg";
	public static final String INTENT_FROM = "intent_from";
	public static final String VERIFY_REASON = "verify_reason";
	public static final String VCARD_UID = "vcard_uid";

	/**
	 * Request code passed to startActivityForResult when picking who receives the contact card,
	 * and matched again in onActivityResult.
	 */
	private static final int REQ_SELECT_VCARD_RECEIVERS = 201;
	private static final String TAG = "FriendsDetailFragment";

	/**
	 * Context menu item ids built from Menu.FIRST. MENU_ADD_BLOCK is reused for both blocking and
	 * unblocking; showAddBlockDialog decides which one happens.
	 */
	private static final int MENU_SEND_VCARD = Menu.FIRST;
	private static final int MENU_ADD_BLOCK = Menu.FIRST + 1;
	private static final int MENU_DELETE = Menu.FIRST + 2;
	private static final int MENU_CANCEL = Menu.FIRST + 3;

	/**
	 * -1 means no id yet; it is also the default for the friend_uid extra when the intent lacks
	 * it.
	 */
	private long uid = -1;
	private String intentFrom; //从哪个页面带过来
	private String veriyReason; //认证理由
	private IMUser imUser;
	private AddFriendRequestDialog reasonDialog;

	private ImageView ivAvator;
	private TextView tvName;
	private TextView tvArea;
	private TextView tvTrades;
	private IconAuthInfoRow authInfo;
	private TextView tvTitle;
	private TextView tvDescript;
	private TextView tvReason;
	private View viewSend;
	private TextView tvBlockHint;
	private Button btnSend_msg;

	/**
	 * Fetcher callback: each change to the watched user replaces the cached imUser and redraws the
	 * whole page.
	 */
	private final DataFetcher.FetcherListener<IMUser, IMChange> listener = new DataFetcher.FetcherListener<IMUser, IMChange>() {

		@Override
		public void onDataChanged(Uri uri, IMUser value, IMChange data) {
			imUser = value;
			updateView(imUser);
		}
	};

	/**
	 * Built during field initialisation, while uid is still -1, so onAttach must call setUserId
	 * before registering or fetching.
	 */
	private final IMUserFetcher fetcher = new IMUserFetcher(handler, listener,
			uid);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Intent intent = activity.getIntent();
		if (intent != null) {
			// Order matters: the id is set first, then the listener is registered, then a
			// synchronous fetch seeds imUser so the first draw in initView has data.
			uid = intent.getLongExtra("friend_uid", -1);
			fetcher.setUserId(uid);
			fetcher.registerListener();
			imUser = fetcher.fetchData(null, null);
			intentFrom = intent.getStringExtra(INTENT_FROM);
			veriyReason = intent.getStringExtra(VERIFY_REASON);
		} else {
			// With no intent there is no contact to show, so the host activity is closed.
			getActivity().finish();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.friend_detail, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// No items are added while the user is unknown, so the delete and block actions below
		// cannot be reached with a null imUser.
		if (imUser == null) {
			return;
		}
		menu.setHeaderTitle("请选择需要的操作");

		// Sharing the card and deleting are offered only to real friends. The third add() argument
		// sets display order: send card 0, block 1, delete 2, cancel 3.
		if (imUser.isRealFriend()) {
			menu.add(0, MENU_SEND_VCARD, 0, MENU_TEXT_SEND_VCARD);
			menu.add(0, MENU_DELETE, 2, MENU_TEXT_DELETE);
		}

		// Same test as configVisibility and showAddBlockDialog: blocked and not already marked
		// pre-unblocked shows the remove-from-blacklist label, otherwise the add-to-blacklist
		// label.
		if (imUser.isBlocked() && !imUser.isPreUnblocked()) {
			menu.add(0, MENU_ADD_BLOCK, 1, MENU_TEXT_REMOVE_BLOCK);
		} else {
			menu.add(0, MENU_ADD_BLOCK, 1, MENU_TEXT_BLOCK_USER);
		}

		menu.add(0, MENU_CANCEL, 3, MENU_TEXT_CANCEL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_SELECT_VCARD_RECEIVERS:
				boolean isGroup = data.getBooleanExtra(
						"selected_is_group", false);
				// -1 is the fallback when the picker returned no id, and such a result is ignored.
				// Example: selected_is_group=true with selected_id=42 shares this contact's card
				// into group 42.
				long selectedId = data
						.getLongExtra("selected_id", -1);
				if (selectedId != -1) {
					if (isGroup) {
						IMUIUtils.launchGroupSendVcardSession(getActivity(),
								selectedId, uid);
					} else {
						// For a single receiver the id is resolved to a full IMUser from the local
						// database before the send-card session starts.
						UserDao userDao = DatabaseHelper.getHelper()
								.getUserDao();
						IMUser user = userDao.getUserById(selectedId);
						IMUIUtils.launchSendVcardSessionByUser(getActivity(),
								user, uid);
					}
				}
				break;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SEND_VCARD:
			// Opens the contact picker with select_from=1; the started activity's result comes
			// back under REQ_SELECT_VCARD_RECEIVERS.
			Intent intent = new Intent(getActivity(),
					MsgSelectContactsFragActivity.class);
			intent.putExtra("select_from", 1);
			getActivity().startActivityForResult(intent,
					REQ_SELECT_VCARD_RECEIVERS);
			break;
		case MENU_DELETE:
			showDelContactDialog();
			break;
		case MENU_ADD_BLOCK:
			showAddBlockDialog();
			break;
		case MENU_CANCEL:
			// Cancel only closes the menu, but still reports the item as handled by falling
			// through to return true.
			break;

		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Lets the host register a view of its choosing as the long-press target for this fragment's
	 * context menu.
	 */
	public void registerFragContextMenu(View view) {
		registerForContextMenu(view);
	}

	/**
	 * Draws every profile field from the given user, using placeholder text for a missing region,
	 * industry, title or description, then recalculates visibility and the action button. A null
	 * user leaves the views unchanged.
	 */
	private void updateView(IMUser user) {
		if (user != null) {
			String URLL = user.getAvatar_L_Url();
			ImageWorkFactory.getCircleFetcher().loadImage(URLL, ivAvator,
					R.drawable.defaultavatar100);
			tvName.setText(user.nickname);
			String defStr = "未选择地域";
			if (user.getUserRegion() != null
					&& user.getUserRegion().getItemDesc() != null) {
				tvArea.setText(user.getUserRegion().getItemDesc());
			} else {
				tvArea.setText(defStr);
			}
			defStr = "未选择行业";
			String tradesDesc = user.getUserTradesDesc() == null ? defStr : user
					.getUserTradesDesc();
			tvTrades.setText(tradesDesc);
			// Title and description share the same not-filled string resource as their fallback.
			defStr = getString(R.string.public_not_fill);
			String title = user.title == null ? defStr : user.title;
			tvTitle.setText(title);
			String userDesc = user.userDesc == null ? defStr : user.userDesc;
			tvDescript.setText(userDesc);
			
			TextView descView = authInfo.getAuthDescView();
			ImageView iconView = authInfo.getAuthIconView();
			// Auth branches are checked in order, so a user matching several flags gets the first
			// match. Only the first and last branches hide the icon; the middle two set their own
			// icon and show it.
			if (user.isZHDVIP()) {
				descView.setText("合合认证");
				iconView.setVisibility(View.GONE);
			} else if (user.isZHTVIP()) {
				descView.setText("合合认证");
				iconView.setImageResource(R.drawable.auth_icon_tong);
				iconView.setVisibility(View.VISIBLE);
			} else if (user.isService()) {
				descView.setText("岛丁");
				iconView.setImageResource(R.drawable.auth_icon_srv);
				iconView.setVisibility(View.VISIBLE);
			} else {
				descView.setText("未认证");
				iconView.setVisibility(View.GONE);
			}

			configVisibility();
			configBtnContent(user);
		}
	}

	/**
	 * Hides the three optional views first and then re-shows each one whose condition holds, so
	 * repeated calls from the fetcher listener never leave a stale view visible.
	 */
	private void configVisibility() {
		viewSend.setVisibility(View.GONE);
		tvReason.setVisibility(View.GONE);
		tvBlockHint.setVisibility(View.GONE);

		if (intentFrom.equals(REQ_VERIFY_MSG)) {
			tvReason.setVisibility(View.VISIBLE);
		}

		// The send area is hidden when the profile is the signed-in user's own.
		if (uid != AppPreference.getInstance().getUserID()) {
			viewSend.setVisibility(View.VISIBLE);
		}

		if (imUser.isBlocked() && !imUser.isPreUnblocked()) {
			tvBlockHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Button label priority: a real friend gets send-message, otherwise verification mode gets
	 * pass-verification, otherwise apply-to-add-friend. onClick applies the same priority when
	 * choosing the action.
	 */
	private void configBtnContent(IMUser user) {
		if (intentFrom.equals(REQ_VERIFY_MSG)) {
			tvReason.setText(veriyReason);
		}

		if (user.isRealFriend()) {
			btnSend_msg.setBackgroundResource(R.drawable.sel_bg_btn_green);
			btnSend_msg.setText("发消息");
			return;
		}

		if (intentFrom.equals(REQ_VERIFY_MSG)) {
			btnSend_msg.setBackgroundResource(R.drawable.sel_bg_btn_green);
			btnSend_msg.setText("通过验证");
			return;
		}

		btnSend_msg.setBackgroundResource(R.drawable.sel_bg_btn_green);
		btnSend_msg.setText("申请加为好友");
	}

	/**
	 * Binds every widget before calling updateView, which writes to all of them; initDialog runs
	 * afterwards because the friend-request dialog needs the attached activity.
	 */
	private void initView(View view) {
		ivAvator = (ImageView) view.findViewById(R.id.iv_friend_detail_avator);
		tvName = (TextView) view.findViewById(R.id.tv_friend_detail_name);
		tvArea = (TextView) view.findViewById(R.id.tv_friend_detail_area);
		tvTrades = (TextView) view.findViewById(R.id.tv_friend_detail_trades);
		tvTitle = (TextView) view
				.findViewById(R.id.tv_friend_detail_friend_descript);
		tvBlockHint = (TextView) view
				.findViewById(R.id.tv_friend_detail_block_hint);
		tvDescript = (TextView) view
				.findViewById(R.id.tv_friend_detail_detailtxt);
		tvReason = (TextView) view
				.findViewById(R.id.tv_friend_detail_reason);
		viewSend = view.findViewById(R.id.view_friend_detail_send);
		btnSend_msg = (Button) view
				.findViewById(R.id.btn_friend_detail_send_msg);
		authInfo = (IconAuthInfoRow) view
				.findViewById(R.id.view_friend_detail_auth_info);
		authInfo.hideIcon();

		ivAvator.setOnClickListener(this);
		btnSend_msg.setOnClickListener(this);

		updateView(imUser);
		initDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_friend_detail_avator:
			if (imUser == null) {
				break;
			}
			Intent intent = new Intent(getActivity(), ImageViewer.class);
			intent.putExtra("image_url", imUser.getAvatar_L_Url());
			String middleUrl = imUser.getAvatar_M_Url();
			String smallUrl = imUser.avatarUrl;
			// The viewer receives the large avatar URL plus, when one is already in the header
			// cache, a placeholder URL. The medium image is preferred and the small one is the
			// fallback; if neither is cached, no placeholder is sent.
			if (ImageCache.getHeaderCacheInstance().containBitmap(middleUrl)) {
				intent.putExtra("image_placeholder_url", middleUrl);
			} else if (ImageCache.getHeaderCacheInstance().containBitmap(
					smallUrl)) {
				intent.putExtra("image_placeholder_url", smallUrl);
			}
			intent.putExtra("cache_pool", true);
			getActivity().startActivity(intent);
			break;
		case R.id.btn_friend_detail_send_msg:
			if (imUser == null) {
				break;
			}
			// Each action branch returns or breaks after acting, so only one of chat, accept or
			// friend request happens per click.
			if (imUser.isRealFriend()) {
				IMUIUtils.launchChatSessionByUser(getActivity(), imUser);
				return;
			}

			if (intentFrom.equals(REQ_VERIFY_MSG)) {
				sendAcceptFriendRequest(imUser.userId);
				return;
			}
			reasonDialog.show();
			break;
		case R.id.view_friend_detail_auth_info:
			// Opens the auth-info page in a web view; when the configured URL is null the activity
			// starts with no url extras.
			Intent i = new Intent(getActivity(), WebViewActivity.class);
			String authUrll  = IMServerConfig.myAuthInfoUrl();
			if(authUrll != null){
				i.putExtra("url", authUrll);
				i.putExtra("original_url", authUrll);
			}
			startActivity(i);
			break;

		default:
			break;
		}
	}

	/**
	 * Creates the friend-request dialog once and reuses it. On the positive button, the text typed
	 * into it becomes the reason sent with the request.
	 */
	private void initDialog() {
		if (reasonDialog == null) {
			reasonDialog = new AddFriendRequestDialog(getActivity(),
					R.style.ConfirmDialog, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							reasonDialog.dismiss();
							if (which == Dialog.BUTTON_POSITIVE) {
								String reason = reasonDialog.getContent();
								// 发送加好友请求
								sendAddFriendRequest(imUser.userId, reason);
							}
						}
					});
		}
	}
	
	/**
	 * Shows progress dialog id 1, which each callback removes. Both callbacks stop early if the
	 * fragment is no longer attached.
	 */
	private void sendAcceptFriendRequest(long contactId) {
		getActivity().showDialog(1);
		IMClient
				.getInstance()
				.getMessageModule()
				.acceptFriendRequest(getActivity(), contactId,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {

							@Override
							public void transactionFinished(IMTransaction trans,
									ZHStatusProto.ZHStatus content) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								// A null response, or one with an empty description, is dropped
								// here before the status code is read.
								if (content == null
										|| StringUtil.isNullOrEmpty(content
												.getDescription())) {
									return;
								}
								// With status code 0 the cached user is marked as a friend, saved,
								// redrawn, and a friendship-accept message is stored under a new
								// random UUID. A database error is only logged, and the finished
								// dialog is still shown.
								if (content.getStatusCode() == 0) {
									imUser.markAsFriend();
									try {
										DatabaseHelper
												.getHelper()
												.getUserDao()
												.update(imUser);
										updateView(imUser);
										DatabaseHelper.getHelper().getMsgDao()
												.insertFriendshipAcceptMessage(UUID.randomUUID().toString(),
														imUser);
									} catch (SQLException e) {
										MLog.d(TAG, e.getMessage());
									}
									DialogUtil.showWarningFinished(
											getActivity(),
											content.getDescription());
								} else {
									DialogUtil.showTransactionError(trans,
											content.getDescription(),
											getActivity());
								}
							}

							@Override
							public void transactionFailed(IMTransaction trans) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								DialogUtil.showTransactionError(trans, null,
										getActivity());
							}
						});
	}

	/**
	 * Sends the friend request with the reason from the dialog. Any non-null response shows its
	 * description whatever the status code; the local user record is not changed.
	 */
	private void sendAddFriendRequest(long contactId, String reason) {
		getActivity().showDialog(1);
		IMClient
				.getInstance()
				.getMessageModule()
				.addContactRequest(getActivity(), contactId, reason,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {

							@Override
							public void transactionFinished(IMTransaction trans,
									ZHStatusProto.ZHStatus content) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);

								if (content != null) {
									DialogUtil.showWarningFinished(
											getActivity(),
											content.getDescription());
								}
							}

							@Override
							public void transactionFailed(IMTransaction trans) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								DialogUtil.showTransactionError(trans, null,
										getActivity());
							}
						});
	}

	/**
	 * Sends the delete request without waiting for a result, removes the user's recent-feed entry,
	 * then calls IMUIUtils.showHomeActivity with the argument 3.
	 */
	private void sendDeleteFriendRequest() {
		IMClient
				.getInstance()
				.getMessageModule()
				.deleteContact(null, imUser.userId, null);
		IMClient.deleteRecentFeedForUser(imUser.userId);
		IMUIUtils.showHomeActivity(getActivity(), 3);
	}

	/**
	 * Blocking and unblocking both wrap the single current user id in a list, because the message
	 * module takes a batch of ids.
	 */
	private void sendBlockUserRequest() {
		List<Long> list = new ArrayList<Long>();
		list.add(imUser.userId);
		IMClient.getInstance().getMessageModule()
				.blockUsers(null, list, null);
	}

	private void sendUnblockUserRequest() {
		List<Long> list = new ArrayList<Long>();
		list.add(imUser.userId);
		IMClient.getInstance().getMessageModule()
				.unBlockUsers(null, list, null);
	}

	private Dialog addBlockDialog;

	/**
	 * The confirmation dialog is built once and cached. Unblocking needs no confirmation and sends
	 * at once; only blocking shows the dialog.
	 */
	private void showAddBlockDialog() {
		if (addBlockDialog == null) {
			addBlockDialog = new AlertDialog.Builder(getActivity())
					.setMessage("加入黑名单，你将不再收到对方的信息，对方也不会收到任何提示")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									sendBlockUserRequest();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
			addBlockDialog.setCanceledOnTouchOutside(false);
		}
		if (imUser.isBlocked() && !imUser.isPreUnblocked()) {
			sendUnblockUserRequest();
		} else {
			addBlockDialog.show();
		}
	}

	private Dialog delContactDialog;

	/**
	 * The message embeds the nickname at first use; because the dialog is cached, later calls
	 * reuse that text even if the nickname has changed.
	 */
	private void showDelContactDialog() {
		if (delContactDialog == null) {
			String msg = "将联系人\"" + imUser.nickname
					+ "\"删除，同时删除与该联系人的聊天记录";
			delContactDialog = new AlertDialog.Builder(getActivity())
					.setMessage(msg)
					.setPositiveButton(
							"删除联系人",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									sendDeleteFriendRequest();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
			delContactDialog.setCanceledOnTouchOutside(false);
		}
		delContactDialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Asks the offline module for this uid's card, passing no listener of its own.
		IMClient
				.getInstance()
				.getService()
				.getOfflineModule()
				.getUserVcard(uid, getActivity(), null);
	}

	@Override
	public void onDetach() {
		// Matches the registerListener call in onAttach, so updates stop before the fragment loses
		// its activity.
		fetcher.unRegister();
		super.onDetach();
	}

	/**
	 * Labels for the context menu items: send this card, add to blacklist, remove from blacklist,
	 * delete, cancel.
	 */
	private static final String MENU_TEXT_SEND_VCARD = "发送该名片";
	private static final String MENU_TEXT_BLOCK_USER = "加入黑名单";
	private static final String MENU_TEXT_REMOVE_BLOCK = "移出黑名单";
	private static final String MENU_TEXT_DELETE = "删除";
	private static final String MENU_TEXT_CANCEL = "取消";

}
