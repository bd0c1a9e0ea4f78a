/*
 * Shows a group's card (pictures, certification, id, description, owner, member count and latest
 * feed) and lets the user open detail screens, share the card, or join or enter the group. The
 * group id, user id and source type come from the constructor and survive re-creation through the
 * saved-state bundle. The card is fetched from the group API on every resume and then drawn by
 * updataView. Joining goes through the IM client's group module. On success the returned group is
 * written to the local GroupDao, marked as joined and given a notice message, and then the chat
 * screen opens. Membership is always read from the local database, not from the card.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenlato.app.R;
import com.dratera.afrag.feed.group.GroupFeedListActivity;
import com.dratera.afrag.im.profile.ShowImagesView;
import com.dratera.afrag.profile.ViewProfileActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.group.ZHImPicData;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.dialog.SendJoinGroupRequestDialog;
import com.dratera.zhislandim.group.GroupChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as the click listener for its own rows and join button, and dispatches on the view id in
 * onClick.
 */
public class JoinGroupInfoImFrag extends FragBase implements
		android.view.View.OnClickListener {
	private IconTwoTextRow groupCertRow, groupIdRow, groupDesRow,
			groupAdminRow, groupMemberRow, groupFeedsRow;
	private ShowImagesView showImagesView;
	private Button btnJoin;

	/**
	 * Set from a failed join transaction just before ctx.showDialog(200001) is called; it is
	 * public so code outside this fragment can read it.
	 */
	public String joinPrivacyMsg;

	/**
	 * Null until setGroupVcard runs or the first load succeeds; updataView draws nothing while it
	 * is null, and onResume uses it to decide whether to show the progress dialog.
	 */
	private ZHNewGroupVcard mNewGroupVcard;
	/**
	 * gid selects which card is fetched and which local group is checked for membership.
	 */
	private long uid, gid;
	/**
	 * Passed unchanged as the last argument of the join request; the INTENT_FROM_* constants below
	 * name its values.
	 */
	private int type;

	/**
	 * Captured once in onCreate so the asynchronous join callbacks can build dialogs with it.
	 */
	private Activity ctx;

	/**
	 * 来源链接
	 */
	public static final int INTENT_FROM_LINK = 0;
	/**
	 * 来源二维码
	 */
	public static final int INTENT_FROM_QR_CODE = 1;
	/**
	 * 来源搜索结果
	 */
	public static final int INTENT_FROM_SEARCH = 2;

	/**
	 * Used when the framework re-creates the fragment; the fields then come from the bundle in
	 * onCreate, or stay zero if there is none.
	 */
	public JoinGroupInfoImFrag() {
	}

	public JoinGroupInfoImFrag(long gid, long uid, int type) {
		this.uid = uid;
		this.gid = gid;
		this.type = type;
	}

	/**
	 * Lets the caller supply an already-loaded card, so the first onResume refreshes without the
	 * progress dialog.
	 */
	public void setGroupVcard(ZHNewGroupVcard vcard) {
		mNewGroupVcard = vcard;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getActivity();
		// Each get falls back to the current field, so a bundle that lacks a key keeps the value
		// set by the constructor.
		if (savedInstanceState != null) {
			gid = savedInstanceState.getLong("JoinGroupInfoImFrag.gid", gid);
			uid = savedInstanceState.getLong("JoinGroupInfoImFrag.uid", uid);
			type = savedInstanceState.getInt("JoinGroupInfoImFrag.type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("JoinGroupInfoImFrag.gid", gid);
		outState.putLong("JoinGroupInfoImFrag.uid", uid);
		outState.putInt("JoinGroupInfoImFrag.type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.im_join_group, container,
				false);
		initView(baseView);
		// With no card yet, the rows keep only their labels and the join button stays hidden until
		// loadInfo finishes.
		updataView();
		return baseView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The card is refetched on every resume; the blocking spinner appears only when nothing is
		// on screen yet.
		if (mNewGroupVcard != null) {
			loadInfo(false);
		} else {
			loadInfo(true);
		}
	}

	/**
	 * Request code 100 is the one onActivityResult matches to forward the card to the chosen
	 * destination.
	 */
	private static void launchForwardList(Activity activity) {
		Intent goIntent = new Intent(activity, SelectForwardDestFragActivity.class);
		activity.startActivityForResult(goIntent, 100);
	}
	
	/**
	 * Does nothing until a card is loaded, because every share path reads its fields.
	 */
	public void showShareDialog() {
		if (mNewGroupVcard != null) {
			ActionDialog shareDialog = (ActionDialog) DialogUtil
					.createShareActionSheet(getActivity(),
							new DialogInterface.OnClickListener() {
								@SuppressWarnings("unchecked")
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// BUTTON_POSITIVE only closes the sheet, 0 opens the forward picker, and
									// higher indexes are matched by label against the menu list
									// kept in the dialog's userInfo.
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										dialog.dismiss();
										break;
									case 0:
										dialog.dismiss();
										launchForwardList(getActivity());
										break;
									default:
										// The label list is read from the dialog's userInfo; which
										// > 0 keeps the negative BUTTON_POSITIVE value and index 0
										// out of this branch.
										ArrayList<String> menus = ((ArrayList<String>) ((ActionDialog) dialog).userInfo);
										if (which > 0 && which < menus.size()) {

											String curMenu = menus.get(which);

											// Example: if the tapped label equals share_to_weixin,
											// the card goes to a WeChat session;
											// share_to_weixin_group posts it to the timeline; any
											// other label only dismisses the sheet.
											if (curMenu
													.equals(getActivity()
															.getString(
																	R.string.share_to_weixin))) {
												DrateRaApplication
														.getWeChatUtil()
														.sendFeedMessageToSession(
																mNewGroupVcard.name,
																IMUIUtils
																		.groupProfileShortCut(mNewGroupVcard
																				.getShareStr()),
																mNewGroupVcard.avatarUrl,
																IMUIUtils.WXVcardLinkForGroup(mNewGroupVcard.id),
																R.drawable.ic_launcher);

											} else if (curMenu
													.equals(getActivity()
															.getString(
																	R.string.share_to_weixin_group))) {
												DrateRaApplication
														.getWeChatUtil()
														.sendFeedMessageToTimeLine(
																mNewGroupVcard.name,
																IMUIUtils
																		.groupProfileShortCut(mNewGroupVcard
																				.getShareStr()),
																mNewGroupVcard.avatarUrl,
																IMUIUtils.WXVcardLinkForGroup(mNewGroupVcard.id),
																R.drawable.ic_launcher);
											} 
											dialog.dismiss();
										}
										break;
									}
								}
							});
			shareDialog.show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				// An id of 0 or less (including a missing extra) means no destination was picked,
				// so nothing is sent.
				long userId = data.getLongExtra("selected_dest_id", 0);
				if (userId > 0) {
					boolean isGroup = data.getBooleanExtra("selected_dest_is_group", false);
					// The card is first turned into a forward-news message, then sent into a group
					// session or a one-to-one session, depending on the destination type.
					ZHMessageForwardNewsProto.ZHMessageForwardNews vcard = IMUIUtils.msgForwardNewsForGroup(mNewGroupVcard);
					if (isGroup) {
						IMUIUtils.launchGroupSendGroupVcardSession(getActivity(), userId, vcard, true);
					} else {
						IMUIUtils.launchSendGroupVcardSession(getActivity(), userId, vcard);
					}
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Created lazily once and then reused by every load and join call.
	 */
	private ProgressDialog dialog;

	private void showDialog() {
		if (dialog == null && getActivity() != null)
			dialog = DialogUtil.createProgressDialog(this.getActivity());
		dialog.show();
	}

	private void disDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * isShow controls both showing and dismissing the spinner, so a silent refresh never closes a
	 * dialog it did not open.
	 */
	private void loadInfo(final boolean isShow) {
		if (isShow) {
			showDialog();
		}
		ZHBlogEngineFactory.getGroupApi().getGroupCardInfo(gid,
				new TaskCallback<ZHNewGroupVcard, Failture, Object>() {

					@Override
					public void onSuccess(ZHNewGroupVcard content) {
						if (isShow) {
							disDialog();
						}
						// The fragment may have been detached while the request ran, so it returns
						// before touching views or the activity; the spinner is already dismissed
						// by then.
						if (getActivity() == null) {
							return;
						}
						mNewGroupVcard = content;
						if (mNewGroupVcard != null
								&& !StringUtil.isNullOrEmpty(mNewGroupVcard.name)) {
							// The cast assumes the host activity is JoinGroupInfoImActivity.
							JoinGroupInfoImActivity activity = (JoinGroupInfoImActivity) getActivity();
							activity.setTitle(mNewGroupVcard.name);
						}
						updataView();
					}

					@Override
					public void onFailure(Failture failture) {
						if (isShow) {
							disDialog();
						}
						DialogUtil.showWarningError(getActivity(), failture);
					}
				});
	}

	/**
	 * 更新数据库
	 */
	private void updateDB(IMGroup aGroup) {
		// insertOrUpdate stores or replaces the row; an SQLException is shown as a warning and not
		// rethrown.
		GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
		try {
			groupDao.insertOrUpdate(aGroup);
		} catch (SQLException e) {
			DialogUtil.showWarningError(getActivity(),
					getString(R.string.sd_service_exception));
		}
	}

	/**
	 * Each text row falls back to a placeholder when its field is null or empty, while the id row
	 * falls back to blank. Example: a memberCount of 12 shows 12 followed by the tap-to-view
	 * suffix.
	 */
	private void updataView() {
		if (mNewGroupVcard != null) {
			showImagesView.updataView(mNewGroupVcard.groupPics,
					R.drawable.group_default_260);

			if (StringUtil.isNullOrEmpty(mNewGroupVcard.authDes)) {
				groupCertRow.setSecondText("未填写");
			} else {
				groupCertRow.setSecondText(mNewGroupVcard.authDes);
			}

			if (StringUtil.isNullOrEmpty(mNewGroupVcard.groupAgent)) {
				groupIdRow.setSecondText("");
			} else {
				groupIdRow
						.setSecondText(String.valueOf(mNewGroupVcard.groupAgent));
			}

			if (StringUtil.isNullOrEmpty(mNewGroupVcard.groupDes)) {
				groupDesRow.setSecondText("未填写");
			} else {
				groupDesRow.setSecondText(mNewGroupVcard.groupDes);
			}

			if (StringUtil.isNullOrEmpty(mNewGroupVcard.ownerName)) {
				groupAdminRow.setSecondText("未填写");
			} else {
				groupAdminRow.setSecondText(mNewGroupVcard.ownerName);
			}
			groupMemberRow.setSecondText(mNewGroupVcard.memberCount
					+ "人（点击查看群组成员）");

			// Only the first image of the latest feed is loaded, as a thumbnail on the feed row.
			if (mNewGroupVcard.latestFeed != null) {
				groupFeedsRow.setSecondText(mNewGroupVcard.latestFeed.content);
				if (mNewGroupVcard.latestFeed.typeData != null
						&& mNewGroupVcard.latestFeed.typeData.images != null
						&& mNewGroupVcard.latestFeed.typeData.images.size() > 0) {
					ZHImPicData picData = mNewGroupVcard.latestFeed.typeData.images
							.get(0);
					groupFeedsRow.loadImage(picData.url);
				}
			} else {
				groupFeedsRow.setSecondText("还没有人发布动态，太神秘了吧？");
			}

			// The button was hidden in initView and is shown only once a card exists; its label
			// follows local membership.
			btnJoin.setVisibility(View.VISIBLE);
			if (isGroupMember()) {
				btnJoin.setText("进入群组");
			} else {
				btnJoin.setText("我要加入");
			}

		}
	}

	/**
	 * A group that is not stored locally counts as not joined.
	 */
	private boolean isGroupMember() {
		IMGroup imGroup = DatabaseHelper.getHelper().getGroupDao()
				.getGroupById(gid);
		if (imGroup == null) {
			return false;
		} else {
			return imGroup.isGroupMember();
		}
	}

	private void initView(View baseView) {
		showImagesView = (ShowImagesView) baseView
				.findViewById(R.id.profile_images);
		groupCertRow = (IconTwoTextRow) baseView.findViewById(R.id.group_cert);
		IMUIUtils.configIconTwoTextRow(groupCertRow, getActivity());
		groupIdRow = (IconTwoTextRow) baseView.findViewById(R.id.group_id);
		IMUIUtils.configIconTwoTextRow(groupIdRow, getActivity());
		groupDesRow = (IconTwoTextRow) baseView.findViewById(R.id.group_des);
		IMUIUtils.configIconTwoTextRow(groupDesRow, getActivity());
		groupAdminRow = (IconTwoTextRow) baseView
				.findViewById(R.id.group_administor);
		IMUIUtils.configIconTwoTextRow(groupAdminRow, getActivity());
		groupMemberRow = (IconTwoTextRow) baseView
				.findViewById(R.id.group_member);
		IMUIUtils.configIconTwoTextRow(groupMemberRow, getActivity());
		groupFeedsRow = (IconTwoTextRow) baseView
				.findViewById(R.id.group_feeds);
		IMUIUtils.configIconTwoTextRow(groupFeedsRow, getActivity());
		btnJoin = (Button) baseView.findViewById(R.id.btn_join);

		groupCertRow.setText("认证信息");
		groupIdRow.setText("群组号码");
		groupDesRow.setText("群组介绍");
		groupAdminRow.setText("群管理员");
		groupMemberRow.setText("群组成员");
		groupFeedsRow.setText("群组动态");
		groupCertRow.hideIcon();
		groupIdRow.hideIcon();

		groupDesRow.setOnClickListener(JoinGroupInfoImFrag.this);
		groupAdminRow.setOnClickListener(JoinGroupInfoImFrag.this);
		groupMemberRow.setOnClickListener(JoinGroupInfoImFrag.this);
		groupFeedsRow.setOnClickListener(JoinGroupInfoImFrag.this);
		btnJoin.setOnClickListener(this);

		// Kept hidden until updataView has a card, so the join branch in onClick runs only after a
		// card exists.
		btnJoin.setVisibility(View.GONE);

		showImagesView.setShowOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each thumbnail's tag holds its position; taps on views without an Integer tag
				// are ignored.
				Object object = v.getTag();
				if (object instanceof Integer) {
					int index = (Integer) object;
					ArrayList<ZHPicture> bigUrls = mNewGroupVcard.groupPics;
					ArrayList<String> smallUrls = mNewGroupVcard
							.getSmallUrls();
					Intent intent = new Intent(getActivity(),
							FreeImageViewer.class);
					// The viewer gets the full pictures and the small URLs as placeholders;
					// from_index and cur_index both start at the tapped picture, and max_index is
					// the picture count.
					intent.putExtra("freeimages", bigUrls);
					intent.putExtra("from_index", index);
					intent.putExtra("cur_index", index);
					intent.putExtra("max_index",
							mNewGroupVcard.groupPics.size());
					intent.putExtra("btn_index", 100);
					intent.putExtra("place_holder", smallUrls);

					getActivity().startActivity(intent);

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_des:
			// 点击群介绍事件
			Intent desIntent = new Intent(getActivity(),
					ViewProfileActivity.class);
			desIntent.putExtra("profile_title", "群组介绍");
			desIntent
					.putExtra("visible_content",
							mNewGroupVcard.groupDes);
			getActivity().startActivity(desIntent);
			break;
		case R.id.group_administor:
			IMUIUtils.launchUserDetail(getActivity(), mNewGroupVcard.ownerId);
			break;
		case R.id.group_member:
			Intent groupIntent = new Intent(getActivity(),
					GroupMemberActivity.class);
			groupIntent.putExtra("groupid",
					mNewGroupVcard.id);
			getActivity().startActivity(groupIntent);
			break;
		case R.id.group_feeds:
			Intent feedsIntent = new Intent(getActivity(), GroupFeedListActivity.class);
			feedsIntent.putExtra("group_id", mNewGroupVcard.id);
			getActivity().startActivity(feedsIntent);
			break;
		case R.id.btn_join:
			// Members go straight to the group chat for gid; for non-members, groupPrivacy decides
			// the path.
			if (isGroupMember()) {
				Intent chat = new Intent(getActivity(),
						GroupChatSessionFragActivity.class);
				chat.putExtra("chat_id", gid);
				startActivity(chat);
			} else {
				// 加入群按钮
				if (mNewGroupVcard.groupPrivacy == 2) {
					// Privacy 2 asks for request text first; only the positive button sends it,
					// with the typed text as the reason.
					SendJoinGroupRequestDialog dlg = new SendJoinGroupRequestDialog(
							ctx,
							R.style.ConfirmDialog,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (which == DialogInterface.BUTTON_POSITIVE) {
										SendJoinGroupRequestDialog dlg = (SendJoinGroupRequestDialog) dialog;
										String reason = dlg.getContent();
										JoinGroup(mNewGroupVcard.id,
												mNewGroupVcard.ownerId, reason,
												type);
									}
								}
							});
					dlg.show();
				}

				// Privacy 0 joins at once with a single-space request string; other privacy values
				// start neither branch.
				if (mNewGroupVcard.groupPrivacy == 0) {
					JoinGroup(mNewGroupVcard.id, mNewGroupVcard.ownerId, " ",
							type);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * aUid is sent as the owner id; the join call takes its arguments in the order gid, request
	 * text, uid, type.
	 */
	public void JoinGroup(long aGid, long aUid, String requestStr, int type) {
		showDialog();
		IMClient.getInstance()
				.getGroupModule()
				.joinGroup(ctx,
						new IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty>() {

							@Override
							public void transactionFinished(IMTransaction tran,
									ZHGroupPropertyProto.ZHGroupProperty content) {
								disDialog();
								// A null result only closes the spinner.
								if (content != null) {
									GroupDao groupDao = DatabaseHelper
											.getHelper().getGroupDao();
									try {
										// The group is stored first so getGroupById can find it,
										// then marked joined so later isGroupMember checks return
										// true, and then a notice with a random UUID id is added
										// to its chat.
										groupDao.insertOrUpdate(content);
										IMGroup group1 = groupDao
												.getGroupById(content
														.getGroupId());
										groupDao.setIsGroupMember(true, group1);
										// 插入群聊通知
										DatabaseHelper
												.getHelper()
												.getMsgDao()
												.insertPromotionMessage(
														UUID.randomUUID()
																.toString(),
														content.getGroupId(),
														"你已成功加入群组，快和大家打个招呼吧 ",
														true);
										Intent intent = new Intent(
												getActivity(),
												GroupChatSessionFragActivity.class);
										intent.putExtra(
												"chat_id",
												gid);
										startActivity(intent);
									} catch (SQLException e) {
										DialogUtil
												.showWarningError(
														ctx,
														getString(R.string.sd_service_exception));
									}
								}
							}

							@Override
							public void transactionFailed(IMTransaction tran) {
								disDialog();
								// Status -1 shows a generic transaction error; any other status
								// puts the alert text into joinPrivacyMsg and then asks the
								// activity for dialog 200001.
								if (tran.getStatus() != -1) {
									joinPrivacyMsg = DialogUtil.getTransAlertMessage(tran, "", ctx);
									ctx.showDialog(200001);
								} else {
									DialogUtil.showTransactionError(tran, "",
											ctx);
								}
							}
						}, aGid, requestStr, aUid, type);
	}

}
