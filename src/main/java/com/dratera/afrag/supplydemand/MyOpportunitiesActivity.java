/*
 * Shows the signed-in user's own supply and demand posts for one group in a
 * GroupSupplyDemandListFrag, which pulls its pages through the listener below and the engine's
 * getMySupplyDemandList call. The group id comes from the intent and must be read in onCreate
 * before the listener is attached, because every cache key and request uses it. The title's edit
 * button opens an action sheet. Either choice starts a CommonFragActivity hosting
 * PostSupplyDemandFrag, built by PostCreator, and TitleRun ties that host's confirm button to
 * doPost.
 */
package com.dratera.afrag.supplydemand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;

import java.util.ArrayList;

public class MyOpportunitiesActivity extends FragBaseActivity {

	/**
	 * Intent extra key for the group id; when it is absent the id falls back to -1.
	 */
	public static final String GROUP_ID = "group_id";
	
	private GroupSupplyDemandListFrag fragment;
	
	private long mGroupId;
	
	private static final int TAG_POST = 10000;
	
	// 发布供应
	private static final int POST_SUPPLY = 1;
	
	// 发布需求
	private static final int POST_DEMAND = 2;
	
	private Dialog postDialog;
	
	/**
	 * Data source for the list fragment; each method reads mGroupId at call time, so the value set
	 * in onCreate is the one used.
	 */
	private final GroupSupplyDemandListFrag.GroupListListener groupListener = new GroupSupplyDemandListFrag.GroupListListener() {

		@Override
		public String cacheKey() {
			// Keys the cache per group, e.g. group 42 gives "group_supply_demand_activity_42", so
			// lists of different groups never share cached data.
			return "group_supply_demand_activity_" + mGroupId;
		}

		@Override
		public void loadNormal(GroupSupplyDemandListFrag.GroupSupplyDemandListCallback callback) {
			// A null cursor asks for the first page, while loadMore passes the fragment's maxId to
			// continue after the last item already shown.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getMySupplyDemandList(
					-1, mGroupId, null, callback);
		}

		@Override
		public void loadMore(String maxId, GroupSupplyDemandListFrag.GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getMySupplyDemandList(
					-1, mGroupId, maxId, callback);
		}

		// Left empty: this list is not filtered by any string, so whatever the fragment passes
		// here is ignored.
		@Override
		public void setCityName(String city_name) {
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mGroupId = getIntent().getLongExtra(GROUP_ID, -1);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// After re-creation the fragment manager already holds the old fragment; it still gets
		// this instance's listener, because the anonymous listener is tied to the activity that
		// made it.
		fragment = (GroupSupplyDemandListFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment != null) {
			fragment.setDataListener(groupListener, mGroupId);
		} else {
			fragment = new GroupSupplyDemandListFrag();
			fragment.setDataListener(groupListener, mGroupId);
			fragmentTransaction.add(R.id.frag_container, fragment);
			// Only this branch adds anything, so the transaction is committed only here.
			fragmentTransaction.commit();
		}
		
		setTitle("机会");
		enableBackButton();
		
		View menu = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.tab_edit_rbtn);
		// TAG_POST is the id that onTitleClicked matches to open the post sheet.
		addRightTitleButton(menu, TAG_POST);
	}

	@Override
	public void onTitleClicked(View v, int id) {
		switch (id) {
			// 返回按钮
			case 602:
				finish();
				break;
				
			case TAG_POST:
				showPostDialog(this, mGroupId, postDialog);	
				break;

			default:
				super.onTitleClicked(v, id);
				break;
		}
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
	 * Static so any Activity can offer the same supply/demand choice for a given group. Index 0
	 * posts a supply (type 1), index 1 posts a demand (type 2), and the negative button only
	 * closes the sheet.
	 */
	public static void showPostDialog(final Activity act, final long gid, Dialog postDialog) {
		
		if (postDialog == null) {
			ArrayList<String> menus = new ArrayList<String>();
			menus.add("发布供应");
			menus.add("发起需求");
			
			postDialog = DialogUtil.createActionSheet(act,
					"", "取消", null, menus,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							switch (which) {
								case DialogInterface.BUTTON_NEGATIVE:
									dialog.dismiss();
									break;

								case 0:
									dialog.dismiss();
									launchSupplyDemand(act, gid, POST_SUPPLY);
									break;
	
								case 1:
									dialog.dismiss();
									launchSupplyDemand(act, gid, POST_DEMAND);
									break;
							}

						}
					});
		}
		
		postDialog.show();
	}
	
	/**
	 * Packs everything CommonFragActivity needs to build and run the post screen: the fragment
	 * class, a creator carrying type and group, the title, the back button and a single confirm
	 * button whose id PostSupplyDemandFrag.R_MENU_ID lets TitleRun recognise its clicks.
	 */
	public static void launchSupplyDemand(Activity act, long gid, int type) {
		CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
		param.fragCreator = new PostCreator(type, gid);
		param.enableBack = true;
		param.title = "发布供求";
		param.clsFrag = PostSupplyDemandFrag.class;
		param.runnable = new TitleRun();
		CommonFragActivity.TitleBtn rBtn = new CommonFragActivity.TitleBtn(PostSupplyDemandFrag.R_MENU_ID, null, R.drawable.icon_confirm, false);
		param.titleBtns = new ArrayList<CommonFragActivity.TitleBtn>();
		param.titleBtns.add(rBtn);
		
		Intent intent = CommonFragActivity.createIntent(act, param);
		act.startActivity(intent);
	}
	
	/**
	 * Carries only the post type and group id into the hosting activity, where createFrag builds
	 * the form with them.
	 */
	static class PostCreator implements CommonFragActivity.FragCreator {
		private static final long serialVersionUID = 1L;
		int type;
		long gid;

		public PostCreator(int type, long gid) {
			this.type = type;
			this.gid = gid;
		}
		@Override
		public Fragment createFrag(Context context) {
			return new PostSupplyDemandFrag(type, gid);
		}
	}

	static class TitleRun extends CommonFragActivity.TitleRunnable {
		private static final long serialVersionUID = 1L;

		@Override
		protected void execute(Context context, int tagId) {
			// Other title ids are ignored. The casts require that the host is a CommonFragActivity
			// and that its current fragment is the post form, as launchSupplyDemand sets up.
			if (tagId == PostSupplyDemandFrag.R_MENU_ID) {
				CommonFragActivity cfa = (CommonFragActivity) context;
				PostSupplyDemandFrag frag = (PostSupplyDemandFrag) cfa.getCurFrag();
				frag.doPost();
			}
		}
	}
	
}
