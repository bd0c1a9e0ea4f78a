/*
 * Membership screen for the signed-in user: it inflates a layout and fills it with the user's
 * avatar, name, a badge chosen by roleType, and a message and button text that depend on whether
 * roleType is 0. The button either opens the share menu to invite friends (role 0) or starts a
 * destination picker for a result, then sends the user's card to the chosen group or person. A
 * second link opens the privileges page in WebViewActivity. userDetail is loaded while building
 * the content and is read again by onClick.
 */
package com.dratera.afrag.supplydemand;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

public class VipCenterActivity extends FragBaseActivity implements View.OnClickListener{

	/**
	 * Loaded in initContentView; onClick relies on it being set before any tap.
	 */
	private IMUserDetail userDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("会员中心");
		enableBackButton();
		
		// The content is built and attached after the title bar is set up.
		getRootLayout().addView(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
	}

	@Override
	protected int titleType() {
		return 2;
	}
	
	/**
	 * 选择分享对象的请求码
	 */
	private static final int RES_SHARE_FRIEND_ID = 512;
	
	private View initContentView(){
		View contentView = View.inflate(this, R.layout.vip_center_coontent, null);
		userDetail = UserUtilDao.ConvertedIMUser(this, AppPreference.getInstance().getUserID());
		
		
		ImageView iv = (ImageView) contentView.findViewById(R.id.vip_center_user_default_icon);
		// The default icon is decoded only to learn its pixel size, so the avatar view keeps the
		// same box when a remote picture loads. The bitmap is recycled at once because only its
		// dimensions were needed.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.vip_center_user_default_icon);
		ViewGroup.LayoutParams lp= iv.getLayoutParams();
		lp.width = bm.getWidth();
		lp.height = bm.getHeight();
		iv.setLayoutParams(lp);
		bm.recycle();
		
		// Only the first picture is used, and only when the list is non-empty and that entry is
		// non-null. Otherwise the default icon set in the layout stays.
		if (userDetail.user_pics != null
				&& userDetail.user_pics.size() > 0
				&& userDetail.user_pics.get(0)!= null) {
			ImageWorkFactory.getFetcher().loadImage(userDetail.user_pics.get(0).url,
					iv,R.drawable.vip_center_user_default_icon);
		}
		TextView userNameTextView = (TextView) contentView.findViewById(R.id.vip_center_user_name);
		userNameTextView.setText(userDetail.name);
		// Roles 0 to 3 each get their own badge on the right of the name; any other value shows no
		// badge.
		switch (userDetail.roleType) {
		case 0:
			userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.vip_center_name_icon_not, 0);
			break;
		case 1:
			userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.vip_center_name_icon_normal, 0);
			break;
		case 2:
			userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.vip_center_name_icon_blue, 0);
			break;
		case 3:
			userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.vip_center_name_icon_gold, 0);
			break;
		default:
			break;
			
		}
		String text;
		// Only role 0 gets the invitation text; every other value, including ones outside 0 to 3,
		// gets the member greeting.
		if (userDetail.roleType == 0) {
			text = "邀请十个好友注册汇聚，即可成为会员！";
		} else {
			text = "恭喜你已成为会员！";
		}
		((TextView)contentView.findViewById(R.id.vip_center_text)).setText(text);
		
		String s;
		if (userDetail.roleType == 0) {
			s = "马上成为会员";
		} else {
			s = "分享给其他小伙伴儿";
		}
		TextView buttonTextView = (TextView) contentView.findViewById(R.id.vip_center_button);
		buttonTextView.setText(s);
		buttonTextView.setOnClickListener(this);
		
		contentView.findViewById(R.id.vip_center_privilege).setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_center_button://分享给好友
			
			// The same role test decides the action: role 0 invites new users, while any other
			// role shares the user's card with existing contacts.
			if (userDetail.roleType == 0) {
				launchInviteFriend();
			}else {
				selectContacts();
			}
			
			break;

		case R.id.vip_center_privilege://特权详情
			// The flag tells WebViewActivity that the url extra may be opened as given.
			StringBuffer sb = new StringBuffer("http://www.app.example/index.php?/auth/index?");
			Intent intent1 = new Intent(VipCenterActivity.this,
					WebViewActivity.class);
			intent1.putExtra("url",sb.toString());
			intent1.putExtra("url_is_valid",true);
			
			startActivity(intent1);
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * 邀请好友
	 */
	private void launchInviteFriend() {
		long uid = AppPreference.getInstance().getUserID();
		// The current user's avatar and an app link built from the user id go into the share
		// content.
		IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(uid);
		ShareMenuHelper helper = new ShareMenuHelper("我正在使用汇聚，推荐你也来使用^_^",
				"汇聚是由星海科技最新出品的商务社交App，专注服务2000万优质商务人士",
				user.avatarUrl, IMUIUtils.WXLinkForApp(uid));
		helper.showShareDialogInMy(this);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a successful result for the share request; a selected id of -1, the default
		// when none is returned, means nothing was chosen.
		if (resultCode == Activity.RESULT_OK && requestCode == RES_SHARE_FRIEND_ID) {
			boolean isGroup = data.getBooleanExtra("selected_dest_is_group", false);
			long selectedId = data.getLongExtra("selected_dest_id", -1);
			if (selectedId != -1) {
				// A group destination sends the card into a group session; otherwise the chosen
				// user is looked up and the card is sent to that user.
				if (isGroup) {
					IMUIUtils.launchGroupSendVcardSession(this, selectedId,
							AppPreference.getInstance().getUserID(), true);
				} else {
					UserDao dao=DatabaseHelper.getHelper().getUserDao();
					IMUser user=dao.getUserById(selectedId);
					IMUIUtils.launchSendVcardSessionByUser(this,user,
							AppPreference.getInstance().getUserID());
				}
			}
		}
	}
	
	/**
	 * 分享
	 */
	private void selectContacts() {
		// The picker's answer arrives in onActivityResult under RES_SHARE_FRIEND_ID.
		Intent intent = new Intent(this, SelectForwardDestFragActivity.class);
		startActivityForResult(intent, RES_SHARE_FRIEND_ID);
	}
}
