/*
 * Holds the views of one child row of the look-for list and handles taps on it. fill binds a
 * ZHLookforItem's business ability: avatar, name, description and the new badge. setAbility stores
 * the item a tap acts on, and the two are separate calls, so callers must make both. A tap
 * dispatches on the item's type to open a category list, a chat session or the person-ability
 * screen. recycleView clears the avatar and description before the row is reused.
 */
package com.dratera.afrag.lookfor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.personability.PersonAbilityListFragActivity;
import com.dratera.android.blog.view.util.DrawableUtil;
import com.dratera.android.dto.business.ZHBusAbility;
import com.dratera.android.dto.lookfor.ZHLookforItem;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

public class LookforChildHolder implements View.OnClickListener {
	private View rootView;
	private CircleImageView ivAvatar;
	private TextView tvTitle;
	private TextView tvDescribe;
	private TextView tvRemind;
	private ImageView ivDivider;
	private ZHLookforItem ability;
	/**
	 * Optional gate for image loading; when it is null, avatars always load.
	 */
	private final ShouldLoadImg listener;

	private final Context context;

	public LookforChildHolder(Context context, View view, ShouldLoadImg listener) {
		this.listener = listener;
		this.context = context;
		initView(view);
	}

	private void initView(View view) {
		rootView = view;
		ivAvatar = (CircleImageView) view.findViewById(R.id.iv_search_avator);
		tvTitle = (TextView) view.findViewById(R.id.tv_business_title);
		tvDescribe = (TextView) view.findViewById(R.id.tv_business_describe);
		tvRemind = (TextView) view.findViewById(R.id.tv_new_item_remind);

		// The badge text is fixed once here; fill only toggles its visibility.
		tvRemind.setText("new");
		ivDivider = (ImageView) view.findViewById(R.id.iv_divider);
		// The whole row is the click target, and onClick compares against it.
		rootView.setOnClickListener(this);
	}

	public void hideDivider() {
		ivDivider.setVisibility(View.GONE);
	}

	public void showDivier() {
		ivDivider.setVisibility(View.VISIBLE);
	}

	public void setAbility(ZHLookforItem ability) {
		this.ability = ability;
	}

	public void fill(final ZHLookforItem item) {

		if (item != null) {
			ZHBusAbility bus = item.busiAbility;
			// 头像
			String url = bus.avatarUrl;
			if (!StringUtil.isNullOrEmpty(url)) {
				if (listener != null) {
					// With a listener, the image loads only when onShouldLoadImg returns true for
					// the URL. Otherwise the avatar is left as it was, which after recycleView is
					// an empty image.
					if (listener.onShouldLoadImg(url)) {
						ImageWorkFactory.getCircleFetcher().loadImage(url,
								ivAvatar, R.drawable.defaultavatar100);
					}
				} else {
					ImageWorkFactory.getCircleFetcher().loadImage(url,
							ivAvatar, R.drawable.defaultavatar100);
				}
			} else {
				// No URL: the default avatar resource is set directly, with nothing to load.
				ImageWorkFactory.getCircleFetcher().setImageResource(ivAvatar,
						R.drawable.defaultavatar100);

			}
			// 名字
			String title = bus.name;
			// An empty name clears the title. An empty description leaves the old text on a reused
			// row. recycleView clears only the description.
			if (!StringUtil.isNullOrEmpty(title)) {
				tvTitle.setText(title);
			} else {
				tvTitle.setText("");
			}
			// 描述
			String desc = bus.description;
			if (!StringUtil.isNullOrEmpty(desc)) {
				tvDescribe.setText(desc);
			}

			// The badge is shown with a round red background for new abilities and hidden
			// otherwise, so a reused row never keeps a stale badge.
			if (bus.isNew) {
				tvRemind.setVisibility(View.VISIBLE);
				DrawableUtil.getInstance().setTextViewRoundRedBg(tvRemind);
			} else {
				tvRemind.setVisibility(View.GONE);
			}
		}
	}

	private void onItemClick(ZHLookforItem item) {
		// Type 0 opens FragLookforList through CommonFragActivity, titled by the ability name and
		// given the ability id as CATEGORY_ID. Type 1 opens a chat and type 2 opens the
		// person-ability list. Other values do nothing.
		switch (item.type) {
		case 0:
			if (item.busiAbility != null) {
				CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
				params.enableBack = true;
				params.title = item.busiAbility.name;
				params.clsFrag = FragLookforList.class;
				Intent intent = CommonFragActivity.createIntent(context, params);
				intent.putExtra(FragLookforList.CATEGORY_ID,
						item.busiAbility.id);
				context.startActivity(intent);
			}
			break;
		case 1: {
			// open a chat session with a fixed account
			IMUser user = DatabaseHelper.getHelper().getUserDao()
					.getUserById(7998392938210035588l);
			IMUIUtils.launchChatSessionByUser(context, user);
		}
			break;
		case 2: {
			Intent intent = new Intent(context, PersonAbilityListFragActivity.class);
			context.startActivity(intent);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the row root act, and they use the item from setAbility rather than the
		// one last passed to fill.
		if (v.equals(rootView)) {
			onItemClick(ability);
		}
	}

	protected void recycleView() {
		ivAvatar.setImageBitmap(null);
		tvDescribe.setText("");
	}

}
