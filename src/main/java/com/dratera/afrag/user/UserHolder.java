/*
 * Builds and binds one row view for a user. The layout from getLayout is inflated, and the holder
 * stores itself as the tag of the root so adapters can get it back. The row's name, avatar,
 * right-hand subtitle, bottom line and icons are filled from either a ZHNewUser or an IMUser.
 * titleRightType decides the subtitle: the first phone (shown as an underlined link that dials),
 * the visit time, or a relative last-login time. A long press shows the menu given to
 * setContextMenu and reports userid to its listener; a click opens the user detail for userid.
 */
package com.dratera.afrag.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.CallPhone;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.view.LinkTextView;

import java.util.ArrayList;

public class UserHolder implements View.OnCreateContextMenuListener,
		View.OnClickListener {

	/**
	 * Values accepted by setTitleRightType.
	 */
	public static final int TITLE_RIGHT_NONE = 0x01;
	public static final int TITLE_RIGHT_DATE = 0x02;
	public static final int TITLE_RIGHT_PHONE = 0x03;
	public static final int TITLE_RIGHT_LOGIN_DATE = 0x04;

	public static final String MENUITEM_USERID = "userid";
	public static final String SplitBus = "、";
	public static final String SplitPhone = "   ";
	/**
	 * Id given to every root view; it also serves as the default titleRightType, where it equals
	 * TITLE_RIGHT_NONE, so no subtitle is chosen.
	 */
	protected static final int RES_ID_ROOT = 0x01;

	protected Context context;
	protected View root;
	public ImageView ivAvatar;
	public ImageView ivCert;
	public ImageView ivGender;
	public LinearLayout llContainer;
	public LinkTextView tvName;
	protected TextView tvTime;
	public LinkTextView tvBottom;
	/**
	 * Each pair is (menu label, menu item id).
	 */
	protected ArrayList<Pair<String, Integer>> menuItems = new ArrayList<Pair<String, Integer>>();
	private MenuItemHitListener mListener = null;
	private String menuTitle = null;

	/**
	 * -1 means no user has been set; the long-press handler then skips notifying the listener.
	 */
	protected long userid = -1;
	protected int titleRightType = RES_ID_ROOT;
	protected final ZHLink.OnLinkClickListener onPhoneClickListener = new ZHLink.OnLinkClickListener() {

		@Override
		public void onLinkClicked(Context context, String regex,
				final String orignal) {
			callPhone(orignal);
		}
	};

	public UserHolder(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		// Subclass layouts must contain the same view ids, since each lookup is cast directly.
		root = LayoutInflater.from(context).inflate(getLayout(), null);
		root.setId(RES_ID_ROOT);
		// The tag lets adapters recover this holder from a recycled row view.
		root.setTag(this);

		llContainer = (LinearLayout) root
				.findViewById(R.id.ll_content_container);
		ivAvatar = (ImageView) root.findViewById(R.id.iv_avator);

		tvName = (LinkTextView) root.findViewById(R.id.tv_name);
		tvBottom = (LinkTextView) root.findViewById(R.id.tv_supply);
		tvTime = (TextView) root.findViewById(R.id.tv_user_item);
		ivGender = (ImageView) root.findViewById(R.id.img_gender);
		ivCert = (ImageView) root.findViewById(R.id.img_vip);

		root.setLongClickable(true);
		root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The press is consumed only when a listener is set; the listener receives the
				// user id in an Intent extra right after the menu is shown, not when an item is
				// picked.
				boolean ret = false;
				if (menuItems != null && mListener != null) {
					root.showContextMenu();

					if (userid != -1) {
						Intent it = new Intent();
						it.putExtra(MENUITEM_USERID, userid);
						mListener.onCtxMenuItemClicked(it);
					}
					ret = true;
				}
				return ret;
			}
		});

		root.setOnCreateContextMenuListener(this);
		root.setOnClickListener(this);
	}

	public void setTitleRightType(int titleRightType) {
		this.titleRightType = titleRightType;
	}

	public void setUserId(long uid) {
		this.userid = uid;
	}

	public View getView() {
		return root;
	}

	/**
	 * Shared binder for both public fill variants.
	 */
	private void fill(String avatarUrl, String title, String subTitle,
			String tab, int roleType, int vip_type) {
		ImageWorkFactory.getCircleFetcher().loadImage(avatarUrl, ivAvatar,
				R.drawable.defaultavatar100);
		tvName.setText(title);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// An empty subtitle hides the right-hand text.
		if (StringUtil.isNullOrEmpty(subTitle)) {
			tvTime.setText(subTitle);
			tvTime.setVisibility(View.GONE);
		} else {
			tvTime.setVisibility(View.VISIBLE);
			switch (titleRightType) {
			case TITLE_RIGHT_PHONE: {
				// Only valid numbers become a link spanning the whole text; LinkMovementMethod is
				// what lets the clickable span receive taps.
				if (ZHLink.isValidNumber(subTitle)) {
					ZHLink.LinkStyleClickableSpan span = new ZHLink.LinkStyleClickableSpan(
							context, null, subTitle, Color.parseColor("#434343"), onPhoneClickListener);
					CharacterStyle underSpan = new UnderlineSpan(); 
					SpannableString ss = new SpannableString(subTitle);
					ss.setSpan(span, 0, subTitle.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(underSpan, 0, subTitle.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTime.setMovementMethod(new LinkMovementMethod());

					tvTime.setText(ss);
				} else {
					tvTime.setText(subTitle);
				}
				break;
			}
			default: {
				tvTime.setText(subTitle);
				break;
			}
			}
		}

		// With a blank bottom line the container is vertically centred; otherwise the rule is
		// removed with 0. Because rows are reused, the rule is reset on every fill.
		if (tab == null || StringUtil.isNullOrEmpty(tab.trim())) {
			tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvBottom.setText("");
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) llContainer
					.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			llContainer.setLayoutParams(param);
		} else {
			tvBottom.setVisibility(View.VISIBLE);
			tvBottom.setSingleLine();
			tvBottom.setEllipsize(TextUtils.TruncateAt.END);
			tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvBottom.setText(tab);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) llContainer
					.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			llContainer.setLayoutParams(param);
		}

		// -1 leaves the icon exactly as the caller set it.
		if (roleType != -1) {
			switch (roleType) {
			case 1:
				ivGender.setVisibility(View.GONE);
				ivGender.setImageResource(R.drawable.vip_center_name_icon_normal);
				break;
			case 2:
				ivGender.setVisibility(View.GONE);
				ivGender.setImageResource(R.drawable.vip_center_name_icon_gold);
				break;
			case 3:
				ivGender.setVisibility(View.GONE);
				ivGender.setImageResource(R.drawable.vip_center_name_icon_blue);
				break;
			default:
				ivGender.setVisibility(View.GONE);
			}
		}

		if (vip_type == 1) {
			ivCert.setVisibility(View.GONE);
			ivCert.setImageResource(R.drawable.user_icon_v);
		} else if (vip_type == -1) {

		} else {
			// ivCert 置为不可见
			ivCert.setVisibility(View.GONE);
		}
	}

	public void fill(ZHNewUser item) {
		if (item != null) {
			String avatarUrl = getAvatarUrl(item.avatarUrl);
			String cert_no = null;
			// Picks the subtitle text according to titleRightType; any other type leaves it null,
			// which hides the subtitle.
			switch (titleRightType) {
			case TITLE_RIGHT_DATE:
				cert_no = item.getVisitTime();
				break;
			case TITLE_RIGHT_PHONE:
				if (item.phones != null && item.phones.size() > 0)
					cert_no = item.phones.get(0);
				break;
			case TITLE_RIGHT_LOGIN_DATE:
				cert_no = "";
				// lastOnlineTime is treated as epoch seconds, and a future time is clamped to 0. A
				// gap of 90 gives "约1分钟前", 4000 gives "约1小时前", 7300 gives 7300/3600 = 2, that is
				// "2小时前", and a gap of 86400 or more gives "1天前".
				long timeS = System.currentTimeMillis() / 1000;
				long loginTimeGap = timeS - item.lastOnlineTime;
				if (loginTimeGap < 0)
					loginTimeGap = 0;
				if (loginTimeGap > 1) {
					if (loginTimeGap < 60) {
						cert_no = String.format("%d秒前", loginTimeGap);
					} else if (loginTimeGap < 120) {
						cert_no = "约1分钟前";
					} else if (loginTimeGap < 3600) {
						long mintute = loginTimeGap / 60;
						cert_no = mintute + "分钟前";
					} else if (loginTimeGap < 5400) {

						cert_no = "约1小时前";
					} else if (loginTimeGap < 86400) {
						long hour = loginTimeGap / 3600;
						cert_no = hour + "小时前";
					} else {
						cert_no = "1天前";
					}
				} else {
					cert_no = "刚刚";
				}

				break;
			default:
				break;
			}
			// Falls back to profile when approve is empty; the result becomes the bottom line.
			String approve = StringUtil.isNullOrEmpty(item.approve) ? item.profile
					: item.approve;
			if (item.gender == 0) {
				ivGender.setVisibility(View.VISIBLE);
				ivGender.setImageResource(R.drawable.user_icon_female);
			}
			if (item.gender == 1) {
				ivGender.setVisibility(View.VISIBLE);
				ivGender.setImageResource(R.drawable.user_icon_male);
			}
			if (item.vip_type == 0) {
				ivCert.setVisibility(View.GONE);
			}
			if (item.vip_type == 1) {
				ivCert.setVisibility(View.VISIBLE);
				ivCert.setImageResource(R.drawable.user_icon_v);
			}
			fill(avatarUrl, item.name, cert_no, approve, item.role_type,
					item.vip_type);

		}
	}

	protected String getAvatarUrl(String sUrl) {
		return IMUtils.getAvatar_M_Url(sUrl);
	}

	/**
	 * The IMUser variant uses its first phone as the subtitle and its title as the bottom line.
	 */
	public void fill(IMUser item) {
		if (item != null) {
			String avatarUrl = getAvatarUrl(item.avatarUrl);
			String phone = null;
			String[] phones = item.getPhones();
			if (phones != null && phones.length > 0) {
				phone = phones[0];
			}
			fill(avatarUrl, item.nickname, phone, item.title,
					item.getRoleType(), item.vipType);

		}
	}

	/**
	 * Clears the image, texts and arg1 tag so a reused row does not show old content.
	 */
	public void recycle() {
		ivAvatar.setImageBitmap(null);
		tvBottom.setTag(R.id.arg1, null);
		tvBottom.setText(null);
		tvName.setText(null);
	}

	protected void callPhone(String phone) {

		Intent i = CallPhone.call(phone);
		try {
			// If no activity can handle the call intent, a toast is shown near the top instead.
			context.startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "该设备不支持拨打电话功能",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

	/**
	 * 创建长按菜单
	 * 
	 * @param aListener
	 *            MenuItemHitListener
	 * @param aTitle
	 *            && item
	 */
	public void setContextMenu(MenuItemHitListener aListener, String aTitle,
			ArrayList<Pair<String, Integer>> aList) {
		menuTitle = aTitle;
		// The list is kept by reference, and a null list later means no menu.
		menuItems = aList;
		mListener = aListener;
	};

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu is rebuilt each time; with no items it stays empty, and a blank " " header is
		// used when no title was given.
		menu.clear();

		if (menuItems == null || menuItems.size() < 1) {
			return;
		}

		if (menuTitle != null) {
			menu.setHeaderTitle(menuTitle);
		} else {
			menu.setHeaderTitle(" ");
		}

		for (int i = 0; i < menuItems.size(); i++) {
			menu.add(0, menuItems.get(i).second, 0, menuItems.get(i).first);
		}
	}

	protected int getLayout() {
		return R.layout.base_user_list_item;
	}

	@Override
	public void onClick(View v) {
		// Opens the detail for whatever userid holds, which is -1 if setUserId was never called.
		if (v.equals(root) || v.equals(tvBottom)) {
			IMUIUtils.launchUserDetail(context, userid);
		}
	}

	public interface MenuItemHitListener {
		void onCtxMenuItemClicked(Intent item);
	}
}
