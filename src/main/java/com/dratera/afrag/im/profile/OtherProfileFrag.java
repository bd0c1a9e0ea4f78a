/*
 * Shows another user's profile. onCreate reads a cached detail and the local contact record for
 * uid, then always asks the profile API for fresh detail. It shows a progress dialog only when
 * nothing was cached. onCreateView binds the rows in initView and fills them in updataView, which
 * runs again when the request succeeds, after the result is saved locally. userDetail drives each
 * row's text and most click targets, while imUser decides whether email and phone are shown and
 * whether the bottom button opens a chat or an add-friend dialog.
 */
package com.dratera.afrag.im.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.TrendsActivity;
import com.dratera.afrag.profile.UserGroupActivity;
import com.dratera.afrag.profile.ViewProfileActivity;
import com.dratera.afrag.supplydemand.VipCenterActivity;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.im.dto.profile.ZHUserAuth;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.contacts.AddFriendsHelper;

import java.util.ArrayList;

/**
 * Also acts as the one click listener for the rows and the bottom button; onClick picks the action
 * by view id.
 */
public class OtherProfileFrag extends FragBase implements View.OnClickListener {
	/**
	 * Id of the profile owner; it stays zero unless setUid ran or saved state restored it, and
	 * both the cache lookup and the API call use it.
	 */
	private long uid;
	/**
	 * Null until the cache or the network supplies a detail; updataView does nothing while it is
	 * null.
	 */
	private IMUserDetail userDetail;
	/**
	 * Null when the profile owner is not in the local user table; then email and phone always show
	 * the not-public text and the button takes the add-friend path.
	 */
	private IMUser imUser;
	private IconTwoTextRow descRow;
	private IconTwoTextRow verifyRow;

	private IconTwoTextRow goodRow;
	private IconTwoTextRow groupRow;
	private IconTwoTextRow friendsRow;
	private IconTwoTextRow feedRowView;
	private IconTwoTextRow roleTypeRow;// 合合会员类型
	private IconTwoTextRow addressRow;
	private IconTwoTextRow locationRow;
	private IconTwoTextRow emailRow;
	private IconTwoTextRow cellPhoneRow;
	private IconTwoTextRow invitorRow;
	private IconTwoTextRow inviteCountRow;
	private IconTwoTextRow profileHistoryRow;
	private ShowImagesView showImagesView;
	private Button btn;

	private ProgressDialog dialog;
	/**
	 * Created only when the owner is not a real friend; onClick's button branch uses it in exactly
	 * that case.
	 */
	private AddFriendsHelper addFriendHelper;

	/**
	 * Must run before the fragment is created, because onCreate reads uid at once.
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system restores is created before its activity can call setUid.
		if (savedInstanceState != null) {
			uid = savedInstanceState.getLong("uid");
		}
		// A cached copy lets the first render fill the rows before the network answers.
		setUserDetail(UserUtilDao.ConvertedIMUser(getActivity(), uid));
		UserDao userdao = DatabaseHelper.getHelper(getActivity()).getUserDao();
		imUser = userdao.getUserById(uid);
		// The dialog appears only when there is nothing to show yet; with a cached detail the
		// refresh runs silently.
		if (userDetail == null) {
			loadInfo(true);
		} else {
			loadInfo(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key the restore path in onCreate reads.
		outState.putLong("uid", uid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView = inflater
				.inflate(R.layout.im_profile_other, container, false);
		initView(baseView);
		// Uses the cached detail if onCreate found one; otherwise this call changes nothing and
		// the rows keep their labels until the request returns.
		updataView();
		return baseView;
	}

	/**
	 * The dialog is created once and reused for later loads.
	 */
	private void showDialog() {
		if (dialog == null && getActivity() != null) {
			dialog = DialogUtil.createProgressDialog(getActivity());
		}
		dialog.show();
	}

	private void disDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * A null or empty picture list is replaced by a list holding one blank ZHPicture, so user_pics
	 * is never empty once set; for example size 0 becomes size 1, and the image viewer then gets
	 * max_index 1.
	 */
	private void setUserDetail(IMUserDetail user) {
		userDetail = user;
		if (userDetail != null
				&& (userDetail.user_pics == null || userDetail.user_pics
						.size() == 0)) {
			ArrayList<ZHPicture> list = new ArrayList<ZHPicture>();
			ZHPicture pic = new ZHPicture();
			list.add(pic);
			userDetail.user_pics = list;
		}
	}

	/**
	 * isShow ties dismissal to display: both callbacks dismiss the dialog only when this call
	 * showed it.
	 */
	private void loadInfo(final boolean isShow) {
		if (isShow) {
			showDialog();
		}
		ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(uid,
				new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						if (isShow) {
							disDialog();
						}
						if (content != null) {
							// Saved before the view refresh, so the next open of this profile
							// starts from this copy.
							UserUtilDao.saveIMUser(getActivity(), content);
							setUserDetail(content);
							// Refreshes the rows, then puts the new name in the host activity's
							// title.
							updataView();
							// getActivity returns null once the fragment is detached, hence the
							// check before setting the title.
							OtherProfileActivity activity = (OtherProfileActivity) getActivity();
							if (activity != null) {
								activity.setTitle(content.name);
							}
						}
					}

					@Override
					public void onFailure(Failture failture) {
						if (isShow) {
							disDialog();
						}
						// On failure any cached detail already on screen stays as it was.
						DialogUtil.showWarningError(getActivity(), failture);
					}
				});
	}

	/**
	 * Rows with no data get placeholder text instead of being hidden; most branches set the row
	 * visible either way.
	 */
	private void updataView() {
		if (userDetail != null) {
			showImagesView.updataView(userDetail.user_pics,
					R.drawable.sq_avatar);

			if (StringUtil.isNullOrEmpty(userDetail.approve)) {
				descRow.setVisibility(View.VISIBLE);
				descRow.setSecondText("未填写");
			} else {
				descRow.setSecondText(userDetail.approve);
				descRow.setVisibility(View.VISIBLE);
			}

			// A null auth list shows the not-verified text; an empty non-null list leaves the
			// row's text untouched.
			if (userDetail.auth == null) {
				verifyRow.setSecondText("未认证");
			} else {
				if (userDetail.auth.size() > 0) {
					// Builds one line per auth entry, prefixed by its source for types 0 and 1 and
					// joined by newlines with none after the last. Two entries of types 0 and 1
					// give prefix0+info0, a newline, then prefix1+info1. Other types add their
					// info with no prefix.
					String ss = "";
					int i = 0;
					for (ZHUserAuth aAuth : userDetail.auth) {
						if (aAuth.auth_type == 0) {
							ss += "来自新浪微博认证资料：";
						}
						if (aAuth.auth_type == 1) {
							ss += "来自腾讯微博认证资料：";
						}
						i++;
						if (i < userDetail.auth.size()) {
							ss += aAuth.auth_info + "\n";
						} else {
							ss += aAuth.auth_info;
						}
					}
					verifyRow.setSecondText(ss, 99);
				}
			}

			if (StringUtil.isNullOrEmpty(userDetail.approve_detail)) {
				goodRow.setVisibility(View.VISIBLE);
				goodRow.setSecondText("未填写");
			} else {
				goodRow.setSecondText(userDetail.approve_detail);
				goodRow.setVisibility(View.VISIBLE);
			}

			// A nonzero mutual count comes first; only at zero does the non-mutual list matter,
			// and only a list of exactly four entries gives the "through N" text, which then reads
			// 4.
			if (userDetail.mutual_fris_count != 0) {
				friendsRow.setSecondText(userDetail.mutual_fris_count + "人");
			} else {
				if (userDetail.no_mutual_fris != null
						&& userDetail.no_mutual_fris.size() == 4) {
					friendsRow.setSecondText("通过" + userDetail.no_mutual_fris.size()
							+ "认识Ta");
				} else {
					friendsRow.setSecondText("无共同好友");
				}
			}

			if (userDetail.groups == null || userDetail.groups.size() == 0) {
				groupRow.setVisibility(View.VISIBLE);
				groupRow.setSecondText("尚未加入群组");
			} else {
				// Only the first group's name is shown.
				groupRow.setSecondText(userDetail.groups.get(0).name);
				groupRow.setVisibility(View.VISIBLE);
			}
			// 会员信息
			if (userDetail.roleType == 0) {
				// roleType 0 is an ordinary user; 1, 2 and 3 each choose a badge drawn to the
				// right of the label, and other nonzero values get the member text with no badge.
				roleTypeRow.setText("合合普通用户");
			} else {
				roleTypeRow.setText("合合会员");
				roleTypeRow.getTextLabel().setCompoundDrawablePadding(10);
				switch (userDetail.roleType) {
				case 1:
					roleTypeRow
							.getTextLabel()
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									0,
									R.drawable.vip_center_name_icon_normal,
									0);
					break;
				case 2:
					roleTypeRow
							.getTextLabel()
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									0,
									R.drawable.vip_center_name_icon_blue,
									0);
					break;
				case 3:
					roleTypeRow
							.getTextLabel()
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									0,
									R.drawable.vip_center_name_icon_gold,
									0);
					break;
				}

			}

			if (StringUtil.isNullOrEmpty(userDetail.getAdress())) {
				addressRow.setSecondText("未填写");
				addressRow.setVisibility(View.VISIBLE);
			} else {
				addressRow.setSecondText(userDetail.getAdress());
				addressRow.setVisibility(View.VISIBLE);
			}

			if (StringUtil.isNullOrEmpty(userDetail.location)) {
				locationRow.setSecondText("未填写");
				locationRow.setVisibility(View.VISIBLE);
			} else {
				locationRow.setSecondText(userDetail.location);
				locationRow.setVisibility(View.VISIBLE);
			}

			if (userDetail.email == null || userDetail.email.size() == 0
					|| StringUtil.isNullOrEmpty(userDetail.email.get(0).title)) {
				emailRow.setVisibility(View.VISIBLE);
				emailRow.setSecondText("未填写");
			} else {
				// The email shows only when a local contact record exists and the viewer is a real
				// friend or public_email is nonzero; otherwise a stored email reads as not public.
				if (imUser != null
						&& (imUser.isRealFriend() || userDetail.public_email != 0)) {
					emailRow.setSecondText(userDetail.email.get(0).title);
					emailRow.setVisibility(View.VISIBLE);
				} else {
					emailRow.setSecondText("未公开");
					emailRow.setVisibility(View.VISIBLE);
				}
			}

			// Same visibility rule as the email, but a missing number also falls to the not-public
			// text; the tap handler relies on this, since only a real number passes its all-digits
			// test.
			if (userDetail.telephone != null
					&& userDetail.telephone.size() != 0
					&& !StringUtil.isNullOrEmpty(userDetail.telephone.get(0).title)
					&& imUser != null
					&& (imUser.isRealFriend() || userDetail.public_phone != 0)) {
				cellPhoneRow.setSecondText(userDetail.telephone.get(0).title);
				cellPhoneRow.setVisibility(View.VISIBLE);
			} else {
				cellPhoneRow.setVisibility(View.VISIBLE);
				cellPhoneRow.setSecondText("未公开");
			}

			if (userDetail.invite_user != null
					&& !StringUtil.isNullOrEmpty(userDetail.invite_user.name)) {
				invitorRow.setSecondText(userDetail.invite_user.name);
				invitorRow.setVisibility(View.VISIBLE);
			} else {
				invitorRow.setVisibility(View.VISIBLE);
				invitorRow.setSecondText("尚无邀请人");
			}
			inviteCountRow.setVisibility(View.VISIBLE);
			inviteCountRow.setSecondText("已邀请" + userDetail.invite_count + "人");

			profileHistoryRow.setVisibility(View.VISIBLE);
			profileHistoryRow.setSecondText("点击查看详情");

			// 添加最新动态
			if (userDetail.feed == null) {
				// With a feed, the row shows the post text and loads the url of its first image,
				// if it has one.
				feedRowView.setSecondText("Ta还没有发布任何动态，打个招呼提醒下吧");
				feedRowView.setVisibility(View.VISIBLE);
			} else {
				feedRowView.setSecondText(userDetail.feed.content);
				feedRowView.setVisibility(View.VISIBLE);
				if (userDetail.feed.typeData != null
						&& userDetail.feed.typeData.images != null
						&& userDetail.feed.typeData.images.size() > 0) {
					ZHPicture picData = userDetail.feed.typeData.images.get(0);
					feedRowView.loadImage(picData.url);
				}

			}

			// The share link is handed to the host on every refresh, so it follows the latest
			// detail.
			if (getActivity() != null) {
				OtherProfileActivity activity = (OtherProfileActivity) getActivity();
				activity.setShareLink(userDetail.shareLink);
			}
		}
	}

	/**
	 * Must run before updataView. It binds the rows, sets labels and listeners, and chooses the
	 * button mode from imUser as it stands when the view is created.
	 */
	private void initView(View baseView) {
		showImagesView = (ShowImagesView) baseView
				.findViewById(R.id.profile_images);
		/** 个人介绍 **/
		descRow = (IconTwoTextRow) baseView.findViewById(R.id.desc_row);
		verifyRow = (IconTwoTextRow) baseView.findViewById(R.id.verify_row);
		goodRow = (IconTwoTextRow) baseView.findViewById(R.id.good_row);
		groupRow = (IconTwoTextRow) baseView.findViewById(R.id.group_row);
		friendsRow = (IconTwoTextRow) baseView.findViewById(R.id.friends_row);
		feedRowView = (IconTwoTextRow) baseView.findViewById(R.id.feed_row);

		roleTypeRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_vip_type);
		addressRow = (IconTwoTextRow) baseView.findViewById(R.id.profile_address);
		locationRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_location);
		emailRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_contact_email);
		cellPhoneRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_contact_mobile);
		invitorRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_invitor);
		inviteCountRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_invite_count);
		profileHistoryRow = (IconTwoTextRow) baseView
				.findViewById(R.id.profile_info_history);

		btn = (Button) baseView.findViewById(R.id.btn);

		IMUIUtils.configIconTwoTextRow(descRow, getActivity());
		IMUIUtils.configIconTwoTextRow(verifyRow, getActivity());
		IMUIUtils.configIconTwoTextRow(goodRow, getActivity());
		IMUIUtils.configIconTwoTextRow(groupRow, getActivity());
		IMUIUtils.configIconTwoTextRow(feedRowView, getActivity());
		IMUIUtils.configIconTwoTextRow(friendsRow, getActivity());
		IMUIUtils.configIconTwoTextRow(roleTypeRow, getActivity());
		IMUIUtils.configIconTwoTextRow(addressRow, getActivity());
		IMUIUtils.configIconTwoTextRow(locationRow, getActivity());
		IMUIUtils.configIconTwoTextRow(emailRow, getActivity());
		IMUIUtils.configIconTwoTextRow(cellPhoneRow, getActivity());
		IMUIUtils.configIconTwoTextRow(invitorRow, getActivity());
		IMUIUtils.configIconTwoTextRow(inviteCountRow, getActivity());
		IMUIUtils.configIconTwoTextRow(profileHistoryRow, getActivity());

		descRow.setText("个人信息");
		verifyRow.setText("认证信息");
		groupRow.setText("所在群组");
		friendsRow.setText("共同好友");
		goodRow.setText("专长简介");
		feedRowView.setText("最新动态");

		addressRow.setText("所在地区");
		// &nbsp; pads these shorter labels: 2 characters plus 8 spaces and 3 characters plus 4
		// spaces. This lines them up with the four-character labels.
		locationRow.setText(Html.fromHtml("地址&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
		emailRow.setText(Html.fromHtml("邮箱&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
		cellPhoneRow.setText("手机号码");
		invitorRow.setText(Html.fromHtml("邀请人&nbsp;&nbsp;&nbsp;&nbsp;"));
		inviteCountRow.setText("邀请好友");
		profileHistoryRow.setText("资料变更");

		// Each picture carries its index as an Integer tag; the viewer opens at that index with
		// the full picture list and the small urls as placeholders.
		showImagesView.setShowOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object object = v.getTag();
				if (object instanceof Integer) {
					int index = (Integer) object;
					ArrayList<ZHPicture> bigUrls = userDetail.user_pics;
					ArrayList<String> smallUrls = userDetail.getSmallUrl();
					Intent intent = new Intent(getActivity(),
							FreeImageViewer.class);
					intent.putExtra("freeimages", bigUrls);
					intent.putExtra("from_index", index);
					intent.putExtra("cur_index", index);
					intent.putExtra("max_index", userDetail.user_pics.size());
					intent.putExtra("btn_index", 100);
					intent.putExtra("place_holder", smallUrls);
					getActivity().startActivity(intent);
				}
			}
		});

		descRow.setOnClickListener(this);
		verifyRow.setOnClickListener(this);
		goodRow.setOnClickListener(this);
		groupRow.setOnClickListener(this);
		friendsRow.setOnClickListener(this);
		feedRowView.setOnClickListener(this);
		btn.setOnClickListener(this);
		roleTypeRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		locationRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		cellPhoneRow.setOnClickListener(this);
		invitorRow.setOnClickListener(this);
		inviteCountRow.setOnClickListener(this);
		profileHistoryRow.setOnClickListener(this);

		// The label set here must agree with onClick's button branch, which repeats the same
		// real-friend test.
		if (imUser != null && imUser.isRealFriend()) {
			btn.setText("发消息");
		} else {
			btn.setText("建立联系");
			addFriendHelper = new AddFriendsHelper(getActivity(), uid);
		}
	}

	@Override
	public void onClick(View v) {
		// Rows with no case here (verify, good row aside, address, location, email) do nothing
		// when tapped.
		switch (v.getId()) {
		case R.id.btn:
			// A real friend gets a chat session; anyone else gets the dialog from the helper
			// created in initView.
			if (imUser != null && imUser.isRealFriend()) {
				IMUIUtils.launchChatSessionByUser(getActivity(), imUser);
			} else {
				addFriendHelper.showDialog();
			}
			break;
		case R.id.contact_row:
			Intent mIntent = new Intent(getActivity(),
					ProfileContactActivity.class);
			mIntent.putExtra("key_type", false);
			mIntent.putExtra("key_vaules", userDetail);
			mIntent.setClass(getActivity(), ProfileContactActivity.class);
			getActivity().startActivity(mIntent);
			break;
		case R.id.profile_vip_type:
			// Only members open the VIP center.
			if (userDetail.roleType != 0) {
				Intent intent = new Intent(getActivity(),
						VipCenterActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.desc_row:
			Intent desIntent = new Intent(getActivity(),
					ViewProfileActivity.class);
			desIntent.putExtra("profile_title", "个人信息");
			desIntent.putExtra("visible_content", userDetail.approve);
			getActivity().startActivity(desIntent);
			break;
		case R.id.good_row:
			Intent goodIntent = new Intent(getActivity(),
					ViewProfileActivity.class);
			goodIntent.putExtra("profile_title", "专长简介");
			goodIntent.putExtra("visible_content",
					userDetail.approve_detail);
			getActivity().startActivity(goodIntent);
			break;
		case R.id.group_row:
			Intent groupIntent = new Intent(getActivity(),
					UserGroupActivity.class);
			groupIntent.putExtra("key_id", userDetail.uid);
			getActivity().startActivity(groupIntent);
			break;
		case R.id.profile_contact_mobile:
			// Placeholder texts fail the digit test, so only a shown number is dialed; "12345"
			// dials, the not-public text does not. Any exception from starting the call is
			// swallowed and the screen stays as it was.
			if (isAllDigits(cellPhoneRow.getSecondText().getText())) {
				try {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + cellPhoneRow.getSecondText().getText()));
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			break;
		case R.id.feed_row:
			Intent it = new Intent(getActivity(), TrendsActivity.class);
			it.putExtra("ink_type", 10001);
			it.putExtra("ink_user_id", userDetail.uid);
			it.putExtra("title", userDetail.name + "的动态");
			getActivity().startActivity(it);
			break;
		case R.id.profile_invitor:
			if (userDetail.invite_user != null) {
				IMUIUtils.jumpDratera(getActivity(),
						userDetail.invite_user.uid);
			}
			break;
		case R.id.profile_invite_count:
			Intent it2 = new Intent(getActivity(), InvitedUserListActivity.class);
			it2.putExtra("key_id", userDetail.uid);
			getActivity().startActivity(it2);
			break;
		case R.id.profile_info_history:
			Intent ItH = new Intent(getActivity(), WebViewActivity.class);
			ItH.putExtra("url", IMServerConfig.getUserProfileLogUrl(userDetail.uid));
			ItH.putExtra("url_is_valid", true);
			startActivity(ItH);
			break;
		case R.id.friends_row:
			// Follows updataView's friends rule: a four-entry non-mutual list opens that list, a
			// nonzero mutual count opens the mutual friends, and anything else does nothing.
			if (userDetail.mutual_fris_count == 0
					&& userDetail.no_mutual_fris != null
					&& userDetail.no_mutual_fris.size() == 4) {
				Intent nofriendIntent = new Intent(getActivity(),
						NoFriendsFragActivity.class);
				nofriendIntent.putExtra("key", userDetail.no_mutual_fris);
				getActivity().startActivity(nofriendIntent);
			} else {
				if (userDetail.mutual_fris_count != 0) {
					Intent friendsIntent = new Intent(getActivity(),
							SameFriendsActivity.class);
					friendsIntent.putExtra("key_id",
							userDetail.uid);
					getActivity().startActivity(friendsIntent);
				}
			}
			break;
		}
	}

	/**
	 * 判断输入字符串是否全为数字
	 */
	private boolean isAllDigits(CharSequence cs) {
		// Null or empty input counts as not all digits; Character.isDigit accepts any Unicode
		// digit, not only ASCII.
		if (cs == null || cs.length() <= 0) {
			return false;
		}
		for (int i = 0; i < cs.length(); i++) {
			if (!Character.isDigit(cs.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Null until the cache or the network has supplied a detail.
	 */
	public IMUserDetail getIMUserDetail() {
		return userDetail;
	}
}
