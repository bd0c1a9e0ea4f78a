/*
 * Shows an action sheet for sharing one piece of content (the title, description, icon URL and
 * link given to the constructor) to a WeChat chat or to the WeChat timeline. Each entry is offered
 * only when WeChat is installed, and the timeline entry also needs a new enough WeChat. The sheet
 * is built once and cached in shareDialog, so later calls only show it again. A second part
 * forwards content as in-app IM messages: onActivityResult records the chosen recipient and group
 * flag, and sendShareMsg sends an optional text note followed by a news card to that recipient.
 */
package com.dratera.afrag.weitalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.info.ShareInfoDialog;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.FeedHelper;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;
import com.dratera.zhislandim.setting.SettingMatchPhonebookActivity;

import java.util.ArrayList;

/**
 * share menu dialog helper
 * 
 * 
 */
public class ShareMenuHelper {

	/**
	 * The click handler maps a tapped index back to one of these labels through the menus list, so
	 * each label must stay distinct.
	 */
	private static final String MENU_SHARE_WINXIN = "分享给微信朋友";
	private static final String MENU_SHARE_WINXIN_GROUP = "分享到微信朋友圈";
	private static final String MENU_SHARE_SMS = "短信分享";

	/**
	 * Shared by both show methods: whichever runs first builds it with its own menu list and
	 * listener, and every later call of either method only re-shows that instance.
	 */
	private Dialog shareDialog;

	// 分享内容
	public String mTitle;
	public String mDes;
	public String mIconUrl;
	public String mUrl;

	/**
	 * The four values sit in public fields and are read only when a menu item is tapped, so
	 * reassigning them after the dialog exists still changes what the next share sends.
	 */
	public ShareMenuHelper(String aTitle, String aDes, String aIconUrl,
			String aUrl) {
		mTitle = aTitle;
		mDes = aDes;
		mIconUrl = aIconUrl;
		mUrl = aUrl;
	}

	/**
	 * 创建分享选择框
	 * 
	 * @param ctx
	 */
	public void showShareDialog(final Context ctx) {

		if (shareDialog == null) {
			final ArrayList<String> menus = new ArrayList<String>();
			// With WeChat absent, the menu list stays empty and the sheet offers no share entries.
			if (DrateRaApplication.getWeChatUtil().isWXAppInstalled()) {
				menus.add(MENU_SHARE_WINXIN);
				// The timeline entry is added only when WeChat reports a support API level at or
				// above this constant.
				if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001) {
					menus.add(MENU_SHARE_WINXIN_GROUP);
				}
			}

			shareDialog = DialogUtil.createActionSheet(ctx, "", "取消", null,
					menus, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Negative values are not list positions (Android's dialog button
							// constants are negative), so such taps only dismiss.
							if (which >= 0) {

								// which indexes the same menus list that built the sheet, captured
								// by this listener.
								String curMenu = menus.get(which);

								if (curMenu.equals(MENU_SHARE_SMS)) {
									String str = "我正在使用合合，推荐你也来使用。“合合”（正和岛最新出品的商务社交App）。手机直接访问：http://www.app.example 免费获取邀请码，下载安装【合合】";
									Intent sendIntent = IntentUtil
											.intentToSendSMS(str);
									try {
										ctx.startActivity(sendIntent);
									} catch (Exception e) {
										Toast.makeText(ctx, "该设备不支持此功能",
												Toast.LENGTH_LONG).show();
									}
								}

								if (curMenu.equals(MENU_SHARE_WINXIN)) {
									DrateRaApplication.getWeChatUtil()
											.sendFeedMessageToSession(mTitle,
													mDes, mIconUrl, mUrl,
													R.drawable.ic_launcher);
								}

								if (curMenu.equals(MENU_SHARE_WINXIN_GROUP)) {
									DrateRaApplication.getWeChatUtil()
											.sendFeedMessageToTimeLine(mTitle,
													mDes, mIconUrl, mUrl,
													R.drawable.ic_launcher);
								}
								// Dismissed, not discarded: the dialog stays cached in shareDialog
								// for the next show call.
								shareDialog.dismiss();
							} else {
								shareDialog.dismiss();
							}
						}
					});
		}
		shareDialog.show();
	}

	/**
	 * 创建分享选择框 在我的页面分享
	 * 
	 * @param ctx
	 */
	public void showShareDialogInMy(final Context ctx) {

		// Same cache check as showShareDialog: if that method already built shareDialog, this call
		// reuses its menus and listener instead of the ones below.
		if (shareDialog == null) {
			final ArrayList<String> menus = new ArrayList<String>();
			if (DrateRaApplication.getWeChatUtil().isWXAppInstalled()) {
				menus.add(MENU_SHARE_WINXIN);
				if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001) {
					menus.add(MENU_SHARE_WINXIN_GROUP);
				}
			}

			shareDialog = DialogUtil.createActionSheet(ctx, "", "取消", null,
					menus, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (which >= 0) {

								String curMenu = menus.get(which);

								if (curMenu.equals(MENU_SHARE_SMS)) {
									Intent intent = new Intent(ctx,
											SettingMatchPhonebookActivity.class);
									intent.putExtra("entry_from", true);
									intent.putExtra("start_type", 1001);
									ctx.startActivity(intent);
								}

								if (curMenu.equals(MENU_SHARE_WINXIN)) {
									DrateRaApplication.getWeChatUtil()
											.sendFeedMessageToSession(mTitle,
													mDes, mIconUrl, mUrl,
													R.drawable.ic_launcher);
								}

								if (curMenu.equals(MENU_SHARE_WINXIN_GROUP)) {
									DrateRaApplication.getWeChatUtil()
											.sendFeedMessageToTimeLine(mTitle,
													mDes, mIconUrl, mUrl,
													R.drawable.ic_launcher);
								}
								shareDialog.dismiss();
							} else {
								shareDialog.dismiss();
							}
						}
					});
		}
		shareDialog.show();
	}

	/*************** im message forward logic (start){ **********************/
	public static final int REQ_SHARE_FRIEND_ID = 0x65;

	/**
	 * State for the IM forward flow: the news card fields, the destination set by onActivityResult
	 * (0 until a positive id is picked), and the texts shown in the confirm dialog.
	 */
	private String title;
	private String picUrl;
	private String uriString;
	private long shareToUser = 0;
	private boolean isGroup = false;
	private String diaTitle;
	private String diaDes;
	private String diaImgUrl;

	private Activity act;

	/**
	 * ctx must be an Activity or the cast throws; the picked destination comes back through
	 * onActivityResult under REQ_SHARE_FRIEND_ID.
	 */
	private void launchForwardList(Context ctx) {
		Intent intent = new Intent(ctx, SelectForwardDestFragActivity.class);
		((Activity) ctx).startActivityForResult(intent, REQ_SHARE_FRIEND_ID);
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case REQ_SHARE_FRIEND_ID:
			// An id of 0 (the default when the extra is missing) or below leaves the previous
			// destination and group flag untouched; for example, id 42 with the group flag true
			// makes the next send go to group 42.
			long userId = data.getLongExtra("selected_dest_id", 0);
			if (userId > 0) {
				shareToUser = userId;
				isGroup = data.getBooleanExtra("selected_dest_is_group",
						false);
			}
			break;
		default:
			break;
		}
	}

	private ShareInfoDialog sendDialog = null;

	private void showSendDialog() {
		if (sendDialog == null) {
			// Built once; the listener reads the fields at click time, so each send uses the
			// current picture, link and title.
			sendDialog = new ShareInfoDialog(act, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.share_btn_cancel:
						sendDialog.dismiss();
						break;

					case R.id.share_btn_send:
						sendDialog.dismiss();
						sendShareMsg(act, picUrl, uriString, title);
						break;

					default:
						break;
					}
				}
			});
		}

		// Filled after showing; the description is parsed as HTML, so markup in it is rendered
		// rather than printed.
		sendDialog.show();
		sendDialog.setTitle(diaTitle);
		CharSequence summary = FeedHelper.fromHtml(diaDes);
		sendDialog.setSummary(summary);
		sendDialog.setIcon(diaImgUrl);
	}

	private void sendShareMsg(Activity act, String picUrl, String uriString,
			String title) {
		ZHMessageForwardNewsProto.ZHMessageForwardNews.Builder builder = ZHMessageForwardNewsProto.ZHMessageForwardNews
				.newBuilder();
		builder.setPicurl(picUrl).setNewsUrl(uriString).setTitle(title);

		builder.setClassId(6);

		// The typed note goes out as a separate text message before the news card, and only when
		// it is non-empty; both use the recipient and group flag recorded by onActivityResult.
		String content = sendDialog.getContent();
		if (!StringUtil.isNullOrEmpty(content)) {
			IMProtocolUtils.sendTextMessage(content, null, shareToUser,
					isGroup, null, null);
		}

		ZHMessageForwardNewsProto.ZHMessageForwardNews news = builder.build();
		IMProtocolUtils.sendActionMsg(news, shareToUser, isGroup, null, null);

		// The success notice follows the two send calls directly, without waiting for any delivery
		// result.
		DialogUtil.showWarningFinished(act, "分享成功");
	}
	/*************** im message forward logic (end){ *******************************/
}
