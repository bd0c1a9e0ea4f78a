/*
 * Hosts two tabs, each a GroupSupplyDemandListFrag with its own GroupListListener: "全部供求" loads
 * through getGroupSupplyDemand, and "我的供求" loads through getSupplyDemandList scoped to the group
 * id read from the intent. The title post button opens an action sheet whose two entries start
 * CommonFragActivity with PostSupplyDemandFrag for a supply or a demand post. Tab views are plain
 * TextViews, and the tab bar listener swaps their colors and rounded backgrounds on selection.
 */
package com.dratera.afrag.supplydemand;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.CommonFragActivity.CommonFragParams;
import com.dratera.afrag.CommonFragActivity.TitleBtn;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.afrag.supplydemand.GroupSupplyDemandListFrag.GroupListListener;
import com.dratera.afrag.supplydemand.GroupSupplyDemandListFrag.GroupSupplyDemandListCallback;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;

import java.util.ArrayList;

public class GroupSupplyTabPageActivity extends FragBaseTabPageActivity {
	public final static String GROUP_ID = "group_id";
	/**
	 * Tag that identifies the post button in onTitleClicked.
	 */
	private static final int TAG_POST = 100 + 2;
	/**
	 * POST_* values are post types passed to PostCreator, while MY_SUPPLY and GROUP_SUPPLY are tab
	 * ids; equal numbers across the two sets do not relate them.
	 */
	private final static int POST_SUPPLY = 1;
	private final static int POST_DEMAND = 2;
	
	private final static int MY_SUPPLY = 2;
	private final static int GROUP_SUPPLY = 1;
	private long mGroupId;
	private Dialog postDialog;
	
	/**
	 * Requests pass -1 and the group id; loadNormal sends a null maxId and loadMore the given one.
	 * The cache key for group 7 is "my_list_7".
	 */
	private final GroupListListener myListener = new GroupListListener() {

		// 这个用来作为缓存的key
		@Override
		public String cacheKey() {
			return "my_list_" + mGroupId;
		}

		@Override
		public void loadNormal(GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSupplyDemandList(-1,
					mGroupId, null, callback);
		}

		@Override
		public void loadMore(String maxid, GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getSupplyDemandList(-1, mGroupId,
					maxid, callback);
		}

		@Override
		public void setCityName(String city_name) {
			
		}
	};
	/**
	 * The requests leave out the group id; only cacheKey includes it.
	 */
	private final GroupListListener myGroupListener = new GroupListListener() {

		// 这个用来作为缓存的key
		@Override
		public String cacheKey() {
			return "my_group_" + mGroupId;
		}

		@Override
		public void loadNormal(GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupSupplyDemand(null,
					null, callback);
		}

		@Override
		public void loadMore(String maxid, GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupSupplyDemand(maxid,
					null, callback);
		}

		@Override
		public void setCityName(String city_name) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves mGroupId at -1, and that value then reaches both listeners and
		// the fragments.
		mGroupId = getIntent().getLongExtra(GROUP_ID, -1);
		setTitle("最新供求");			
		enableBackButton();
		tabBar.setBackgroundResource(R.drawable.bg_shape_tabbar);
		tabBar.setBottomDividerColor(0);
		tabBar.setEdgeIndicator(R.id.invalidResId, R.id.invalidResId);
		tabBar.setBottomIndicator(false);
		
		// The post button is tagged TAG_POST so onTitleClicked can route its click.
		View tvRight = TitleCreatorFactory.styleWeand().createRoundButton(this,
				null, R.drawable.home_title_post);
		addRightTitleButton(tvRight, TAG_POST);

	}

	@Override
	protected Fragment createTabPage(ZHTabInfo tabInfo) {
		// Any tab id other than the two known ones returns null.
		GroupSupplyDemandListFrag feedListFrag = null;
		switch (tabInfo.tabId) {
		case GROUP_SUPPLY:
			feedListFrag = new GroupSupplyDemandListFrag();
			feedListFrag.setDataListener(myGroupListener, mGroupId);
			break;
		case MY_SUPPLY:
			feedListFrag = new GroupSupplyDemandListFrag();
			feedListFrag.setDataListener(myListener, mGroupId);
			break;
		}
		return feedListFrag;
	}

	@Override
	protected ArrayList<ZHTabInfo> tabToAdded() {
		ArrayList<ZHTabInfo> tabInfos = new ArrayList<ZHTabInfo>();
		// GROUP_SUPPLY is added first, and selectTabView gives it the left-rounded background and
		// the other tab the right-rounded one.
		tabInfos.add(new ZHTabInfo("全部供求",GROUP_SUPPLY));
		tabInfos.add(new ZHTabInfo("我的供求",MY_SUPPLY));

		return tabInfos;
	}

	@Override
	public boolean shouldSelect(int oldPage, int newPage) {
		// A negative target page finishes the activity; both paths still return the base decision.
		if (newPage < 0) {
			finish();
			return super.shouldSelect(oldPage, newPage);
		}
		return super.shouldSelect(oldPage, newPage);
	}

	@Override
	protected TabBarOnCreateListener getCreateTabListener() {
		return tabBarOnCreateListener;
	}

	@Override
	protected int layoutResId() {
		return R.layout.tabpage_activity;
	}
	
	private final TabBarOnCreateListener tabBarOnCreateListener = new TabBarOnCreateListener() {

		@Override
		public void unSelectTabView(View view) {
			// Unselected tabs go back to white text on a transparent background.
			if (view != null && view instanceof TextView) {
				((TextView) view).setTextColor(Color.WHITE);
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		@Override
		public void selectTabView(View view, ZHTabInfo tabInfo) {
			if (view != null && view instanceof TextView) {
				((TextView) view).setTextColor(Color.BLACK);
				if (tabInfo != null) {
					if(tabInfo.tabId ==GROUP_SUPPLY){
						view.setBackgroundResource(R.drawable.bg_shape_white_left_round);
					}else{
						view.setBackgroundResource(R.drawable.bg_shape_white_right_round);
					}
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
			}
		}

		@Override
		public View createTabView(TabBarView view, ZHTabInfo tab, int atIndex) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView tv = new TextView(GroupSupplyTabPageActivity.this);
			tv.setText(tab.name);
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
			// scaling it a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.LargeTextSize));
			// The tab info is kept as the view's tag.
			tv.setTag(tab);
			tv.setLayoutParams(param);
			return tv;
		}
	};
	
	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_POST:
			// The post dialog is opened with group id 0.
			showPostDialog(this,0L,postDialog);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示提示的Dialog
	 * 
	 * @param act
	 * @param gid
	 */
	public void showPostDialog(final Activity act, final long gid,
			Dialog postDialog) {
		// The sheet is built only when no dialog is passed in; in either case it is then shown.
		if (postDialog == null) {
			ArrayList<String> menus = new ArrayList<String>();
			menus.add("发布供应");
			menus.add("发起需求");
			postDialog = DialogUtil.createActionSheet(act, "", "取消", null,
					menus, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// 0 and 1 follow the order of the menus list; BUTTON_POSITIVE only dismisses.
							case DialogInterface.BUTTON_POSITIVE:
								dialog.dismiss();
								break;
							case 0:
								dialog.dismiss();
								launchSupplyDemand(act, gid, POST_SUPPLY);
								break;
							case 1:
								dialog.dismiss();
								launchSupplyDemand(act, gid,
										POST_DEMAND);
								break;
							default:
								break;
							}
						}
					});
		}
		postDialog.show();
	}

	public void launchSupplyDemand(final Activity act, long gid, int type) {
		CommonFragParams param = new CommonFragParams();
		// PostCreator receives the post type and group id, and the confirm button with id 1000 is
		// the only right title button.
		param.fragCreator = new GroupSupplyDemandActivity.PostCreator(type,gid);
		param.enableBack = true;
		param.title = "发布供求";
		param.clsFrag = PostSupplyDemandFrag.class;
		param.runnable = new GroupSupplyDemandActivity.TitleRun();
		TitleBtn rBtn = new TitleBtn(1000, null,
				R.drawable.icon_confirm, false);
		param.titleBtns = new ArrayList<TitleBtn>();
		param.titleBtns.add(rBtn);

		// The parameters travel in the intent built by CommonFragActivity, and the start uses the
		// given activity rather than this one.
		Intent intent = CommonFragActivity.createIntent(act, param);
		act.startActivity(intent);
	}
}
