/*
 * Shows a row of round user avatars with an arrow on the right and optional decor images between
 * avatars. The users list is the source: add, delete and clear calls change it, and updateView
 * rebuilds the inner LinearLayout from its first getUserMax() entries. configMargin writes the
 * spacing into two LayoutParams objects that all avatar and decor views share. Avatar clicks reach
 * onClick, which reads the user from the view's tag.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlato.app.R;
import com.dratera.android.dto.user.ZHNewLightUser;
import com.dratera.android.util.PlaceHolderUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * 在水平的LinearLayout中加载用户头像。<br>
 * 模板:[用户头像 decor 用户头像 decor ... ...(>)]<br>
 * <CODE>decor</CODE>可不指定,可将<CODE>decor</CODE>设置为资源。<br>
 * 调用<CODE>setIsDividEqueal</CODE>可使每个用户头像之间的间距相等。
 */
public class UsersHorizontalScrollView extends RelativeLayout
		implements OnClickListener {

	public interface OnAvatarClickListener {
		public void onAvatarClick(ZHNewLightUser user);
	}

	private static final int AVATAR_SIZE = DensityUtil.dip2px(45);
	/** 头像之间的间距 */
	private static final int AVATAR_MARGIN = DensityUtil.dip2px(5);
	/** decor尺寸 */
	private static final int DECT_SIZE = DensityUtil.dip2px(20);
	/** 头像与decor间距 */
	private static final int DECT_MARGIN = DensityUtil.dip2px(4);
	/**
	 * This is the id of the arrow view. The row's LEFT_OF rule in initView uses the literal 1,
	 * which matches it, so the row ends where the arrow begins.
	 */
	private static final int RES_ID_RIGHT_ICON = 0X01;
	/** 屏幕左右边距与最左侧、最右侧头像的间距 */
	private static final int PADDING_SPACE = DensityUtil.dip2px(50);

	/** 最多能展示的头像数量 **/
	private int maxUserCount;
	private int maxDectUserCount;
	private LinearLayout ll;
	private ArrayList<ZHNewLightUser> users;
	private final Context context;
	private ImageView ivRightHint;
	/** 头像的布局参数 */
	private LinearLayout.LayoutParams paramLlUser = null;
	private LinearLayout.LayoutParams paramLlDeck = null;
	/** 没有中间小人时为-1 */
	private int resIdDect = -1;
	// 是否平均分配间距
	boolean isDividEqueal = false;
	private OnAvatarClickListener avatarClickListener = null;

	public UsersHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public UsersHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public void setAvatarClickListener(OnAvatarClickListener l) {
		avatarClickListener = l;
	}

	public void showRightHint() {
		ivRightHint.setVisibility(View.VISIBLE);
	}

	public void hideRightHint() {
		ivRightHint.setVisibility(View.GONE);
	}

	public void setIsDividEqueal(boolean isDividEqueal) {
		this.isDividEqueal = isDividEqueal;
	}

	public void addUser(ZHNewLightUser user) {
		if (ll.getChildCount() < getUserMax()) {
			ArrayList<ZHNewLightUser> usersToAdd = new ArrayList<ZHNewLightUser>();
			usersToAdd.add(user);
			// Inserting at index 0 puts new users first. Entries beyond the limit stay in the list
			// but are not drawn.
			users.addAll(0, usersToAdd);
			updateView();
		}
	}

	/**
	 * 把头像加到头部
	 * 
	 * @param usersToAdd
	 */
	public void addUsers(ArrayList<ZHNewLightUser> usersToAdd) {
		if (ll.getChildCount() < getUserMax()) {
			users.addAll(0, usersToAdd);
			updateView();
		}
	}

	/**
	 * 
	 * @param user
	 */
	public void delUser(ZHNewLightUser user) {
		if (user == null) {
			return;
		}
		// Users match by uid, not by object. The break ends the loop right after the removal, so
		// the iterator is not advanced over the changed list.
		for (ZHNewLightUser u : users) {
			if (u.uid == user.uid) {
				users.remove(u);
				break;
			}
		}
		updateView();
	}

	/**
	 * 把头像加到头部
	 * 
	 * @param usersToAdd
	 * @param resIdDect
	 */
	public void addDectUser(ArrayList<ZHNewLightUser> usersToAdd, int resIdDect) {
		// The capacity check uses the mode from before this call, because resIdDect is updated
		// only afterwards. A value of zero or below turns decor off.
		if (ll.getChildCount() < getUserMax()) {
			if (resIdDect > 0)
				this.resIdDect = resIdDect;
			else
				this.resIdDect = -1;
			users.addAll(0, usersToAdd);
			updateView();
		}
	}

	public void clear() {
		if (users != null)
			users.clear();
		if (ll != null)
			ll.removeAllViews();
	}

	private void updateView() {

		int userSize;
		if (users.size() > getUserMax())
			// 显示头像最多数量
			userSize = getUserMax();
		else
			userSize = users.size();

		// Margins are set before any view is added, so every view added below gets the same
		// spacing. With one user or none, the previous margins stay.
		configMargin(userSize);
		ll.removeAllViews();
		for (int i = 0; i < userSize; i++) {
			ZHNewLightUser user = users.get(i);
			ImageView ivUser = new ImageView(context);
			ivUser.setTag(user);
			if (avatarClickListener != null)
				ivUser.setOnClickListener(this);
			addUserView(ivUser, i, userSize);

			ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl,
					ivUser,
					PlaceHolderUtil.getPlaceHolderByType(0));

		}
	}

	private int getUserMax() {
		return isNeedDect() ? maxDectUserCount : maxUserCount;
	}

	private void addUserView(ImageView ivUser, int i, int userSize) {
		if (isNeedDect()) {
			// 添加用户头像
			ll.addView(ivUser, ll.getChildCount(), paramLlUser);
			// 加decor最后不需要decor
			if (resIdDect > 0 && i != userSize - 1) { // 0为空
				ImageView ivDeck = new ImageView(context);
				ivDeck.setImageResource(resIdDect);
				ll.addView(ivDeck, ll.getChildCount(), paramLlDeck);
			}
		} else {
			// 添加用户头像
			ll.addView(ivUser, ll.getChildCount(), paramLlUser);
		}
	}

	private boolean isNeedDect() {
		return resIdDect > 0;
	}

	private void initView(Context c) {
		ivRightHint = new ImageView(c);
		ivRightHint.setId(RES_ID_RIGHT_ICON);
		ivRightHint.setImageResource(R.drawable.arrow_right);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivRightHint.setPadding(DensityUtil.dip2px(5), 0, 0, 0);
		this.addView(ivRightHint, param);

		ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llParam.addRule(RelativeLayout.CENTER_VERTICAL);
		llParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		llParam.addRule(RelativeLayout.LEFT_OF, 1);
		this.addView(ll, llParam);

		users = new ArrayList<ZHNewLightUser>();
		initAvatarCount();

		paramLlUser = new LinearLayout.LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
		paramLlUser.gravity = Gravity.CENTER_VERTICAL;

		paramLlDeck = new LinearLayout.LayoutParams(DECT_SIZE, DECT_SIZE);
		paramLlDeck.gravity = Gravity.CENTER_VERTICAL;

	}

	private void initAvatarCount() {
		int userCell = UsersHorizontalScrollView.AVATAR_SIZE
				+ UsersHorizontalScrollView.AVATAR_MARGIN;
		int userDecTCell = UsersHorizontalScrollView.AVATAR_SIZE
				+ UsersHorizontalScrollView.DECT_MARGIN * 2
				+ UsersHorizontalScrollView.DECT_SIZE;

		// Take a width of 1000, AVATAR_SIZE 90 and AVATAR_MARGIN 10. userCell is then 100, and
		// maxUserCount is (600 + 100) / 100 = 7. Adding one cell counts the last avatar, which
		// needs no gap after it.
		maxUserCount = (DensityUtil.getWidth() * 3 / 5 + userCell)
				/ userCell;
		// One decor cell is added because the last avatar has no decor after it. With width 1000,
		// PADDING_SPACE 100, AVATAR_SIZE 90, DECT_SIZE 40 and DECT_MARGIN 8, this gives (1000 + 56
		// - 100) / 146 = 6.
		maxDectUserCount = (DensityUtil.getWidth()
				+ UsersHorizontalScrollView.DECT_SIZE
				+ UsersHorizontalScrollView.DECT_MARGIN * 2 - UsersHorizontalScrollView.PADDING_SPACE)
				/ userDecTCell;
	}

	private void configMargin(int userSize) {
		if (userSize > 1) {
			int count;
			int avatarMargin;
			if (isNeedDect()) {
				// There are 2 * userSize - 1 views with 2 * userSize - 2 gaps between them, so 3
				// users give 5 views and 4 gaps. The width left after padding, avatars and decors
				// is split evenly across the gaps.
				count = userSize + userSize - 1 - 1;
				int availWidth = DensityUtil.getWidth()
						- UsersHorizontalScrollView.PADDING_SPACE
						- UsersHorizontalScrollView.AVATAR_SIZE * userSize
						- UsersHorizontalScrollView.DECT_SIZE * (userSize - 1);
				avatarMargin = availWidth / count;

				paramLlUser.rightMargin = avatarMargin;
				paramLlDeck.rightMargin = avatarMargin;
			} else {
				if (isDividEqueal) {
					count = userSize - 1;
					// This spreads what the avatars leave of the width, minus PADDING_SPACE, over
					// the userSize - 1 gaps.
					avatarMargin = (DensityUtil.getWidth()
							- UsersHorizontalScrollView.PADDING_SPACE - UsersHorizontalScrollView.AVATAR_SIZE
							* userSize)
							/ count;
				} else {
					avatarMargin = UsersHorizontalScrollView.AVATAR_MARGIN;
				}
				paramLlUser.rightMargin = avatarMargin;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (avatarClickListener != null) {
			Object tag = v.getTag();
			// updateView set the tag to the user. This check skips views that carry no user.
			if (tag != null && tag instanceof ZHNewLightUser) {
				ZHNewLightUser user = (ZHNewLightUser) tag;
				avatarClickListener.onAvatarClick(user);
			}
		}
	}
}
