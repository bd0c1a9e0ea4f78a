/*
 * Hosts the group opportunities list with a city filter, a keyword search bar and a button for
 * posting a supply or demand. The list fragment loads pages through groupListener, whose city
 * value is the filter sent to the API. The city comes from a ZHLocation lookup in continueCreate;
 * a later located city or a pick from the hot-city screen goes through updateLocation, which
 * stores it, updates the title text and refreshes the list. Posting opens a two-item action sheet
 * and then a CommonFragActivity hosting PostSupplyDemandFrag, whose confirm button is wired back
 * through TitleRun.
 */
package com.dratera.afrag.supplydemand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.profile.SelectHotCityActiivty;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.location.ZHLocation;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 机会分组供求主界面
 */
public class GroupSupplyDemandActivity extends FragBaseActivity {

	/**
	 * Tags for the right post button and the left city button, dispatched in onTitleClicked.
	 */
	private static final int TAG_POST = 10000;
	public static final int TAG_LOCATION = 10001;

	/**
	 * Type codes handed to PostSupplyDemandFrag through PostCreator, chosen by the action sheet's
	 * item index.
	 */
	private static final int POST_SUPPLY = 1;
	private static final int POST_DEMAND = 2;

	public static final String GROUP_ID = "group_id";

	private GroupSupplyDemandListFrag fragment;

	private Dialog postDialog;

	/**
	 * -1 when the launching intent has no GROUP_ID extra.
	 */
	private long mGroupId;

	private TextView cityNameTextView;
	private ZHLocation mZHLocation;
	private String city_name;
	/**
	 * True between onResume and onPause; the location callback prompts only while this is set.
	 */
	private boolean isInfront;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGroupId = getIntent().getLongExtra(GROUP_ID, -1);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// After recreation the fragment manager already holds the fragment, so it is reused
		// instead of added twice; either way its listener is set again below.
		fragment = (GroupSupplyDemandListFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new GroupSupplyDemandListFrag();
			fragmentTransaction.add(R.id.frag_container, fragment);
		}
		// Uses whatever city_name holds at this point; updateLocation later resets the listener
		// and refreshes when a city is chosen.
		groupListener.setCityName(city_name);
		fragment.setDataListener(groupListener, mGroupId);

		fragmentTransaction.commit();
		
		setTitle("机会");
		
		enableLocationTextView(city_name);

		View postView = TitleCreatorFactory.styleWeand()
				.createRoundButton(this, null, R.drawable.tab_edit_rbtn);

		addRightTitleButton(postView, TAG_POST);
		
		ZHSearchBar searchBar = new ZHSearchBar(this);
		searchBar.setHint("输入你感兴趣的项目名称");
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public void recordHistory(String searchKey, String keyword) {
				
			}

			@Override
			public void onIntelligenceItemClicked(Object intelligenceItem) {
				
			}

			@Override
			public void onHistoryItemClicked(Object historyItem) {
				
			}

			@Override
			public List<?> loadIntelligenceData(String searchKey, String keyword) {
				return null;
			}

			@Override
			public List<?> loadHistoryData(String searchKey) {
				return null;
			}

			@Override
			public void goSearch(String searchKey, String keyword) {
				// Only a non-empty keyword starts a search; the other listener hooks do nothing or
				// return null.
				if (!StringUtil.isNullOrEmpty(keyword)) {
					Intent intent = new Intent(GroupSupplyDemandActivity.this,
							OpportunityListActivity.class);
					intent.putExtra("OPPORTUNITY_LIST_INTENT_KEY_KEYWORD",
							keyword);
					GroupSupplyDemandActivity.this.startActivity(intent);
				}
			}

			@Override
			public String getSearchKey() {
				return null;
			}

			@Override
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public CharSequence getHistoryCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public void clearHistory(String searchKey) {
				
			}
			
		});
		// Index 1 places the search bar as the root layout's second child.
		getRootLayout().addView(searchBar, 1);
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_POST:
			showPostDialog(GroupSupplyDemandActivity.this, mGroupId, postDialog);
			break;
		case TAG_LOCATION:
			// Request code 0 is the one onActivityResult checks for the picked city name.
			Intent intent = new Intent(this, SelectHotCityActiivty.class);
			intent.putExtra("key", city_name);
			intent.putExtra("TYPE_KEY", 2);
			startActivityForResult(intent, 0);
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * Keeps its own copy of the city, so changing city_name alone does not change what is loaded;
	 * setCityName must be called as well.
	 */
	private final GroupSupplyDemandListFrag.GroupListListener groupListener = new GroupSupplyDemandListFrag.GroupListListener() {
		
		private String cityName;

		public String cacheKey() {
			// The key includes the group id, e.g. group 42 gives group_supply_demand_activity_42,
			// so each group keeps separate cached data.
			return "group_supply_demand_activity_" + mGroupId;
		}

		public void loadNormal(
				GroupSupplyDemandListFrag.GroupSupplyDemandListCallback groupSupplyDemandListCallback) {
			// Both loads send the same cityName, so pages fetched by loadMore keep the filter of
			// the first page.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getOpportunities(null, cityName,
					groupSupplyDemandListCallback);
		}

		public void loadMore(
				String maxId,
				GroupSupplyDemandListFrag.GroupSupplyDemandListCallback groupSupplyDemandListCallback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getOpportunities(maxId,
					cityName, groupSupplyDemandListCallback);
		}

		@Override
		public void setCityName(String cityName) {
			// The all-regions label is turned into null, so the API receives a null city; a null
			// input also stays null.
			this.cityName = ("全部地区".equals(cityName)? null : cityName);
		}
	};

	/**
	 * Shows the given dialog if there is one; otherwise builds an action sheet where item 0 posts
	 * a supply, item 1 posts a demand and BUTTON_POSITIVE only dismisses.
	 */
	public static void showPostDialog(final Activity act, final long gid, Dialog postDialog) {
		if (postDialog != null) {
			postDialog.show();
		} else {
			ArrayList<String> menus = new ArrayList<String>();
			menus.add("发布供应");
			menus.add("发起需求");

			postDialog = DialogUtil
					.createActionSheet(
							act,
							"",
							"取消",
							null,
							menus,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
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
									default:
										break;
									}
								}
							});

			postDialog.show();
		}
	}

	public static void launchSupplyDemand(Activity act, long gid, int type) {
		CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
		// PostCreator carries the type and group id so the hosting activity can build the fragment
		// itself.
		param.fragCreator = new PostCreator(type, gid);
		param.enableBack = true;
		param.title = "发布供求";
		param.clsFrag = PostSupplyDemandFrag.class;
		param.runnable = new TitleRun();

		// Tag 1000 must match the check in TitleRun.execute, which calls doPost on the current
		// fragment.
		CommonFragActivity.TitleBtn rBtn = new CommonFragActivity.TitleBtn(
				1000, null,
				R.drawable.icon_confirm, false);
		param.titleBtns = new ArrayList<CommonFragActivity.TitleBtn>();
		param.titleBtns.add(rBtn);

		Intent intent = CommonFragActivity.createIntent(act, param);
		act.startActivity(intent);
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		mZHLocation = new ZHLocation();
		// The returned name is used at once; the callback may later report a different city, which
		// is offered to the user only while the activity is in front.
		city_name = mZHLocation.getCityName(null, 2, getApplication(),new ZHLocation.Callback(){

			@Override
			public void onCallback(Object obj) {
				if (obj instanceof String && isInfront) {
					final String newCityName = (String) obj;
					if (!StringUtil.isNullOrEmpty(newCityName) && !newCityName.equals(city_name)) {
						new AlertDialog.Builder(GroupSupplyDemandActivity.this)
						.setTitle("提示")
						.setMessage("系统定位您在"+newCityName+"，是否切换？")
						.setPositiveButton("取消", null)
						.setNegativeButton("切换", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								updateLocation(newCityName);
							}
						}).show();
					}
				}
			}
			
		});
	}

	/**
	 * The listener's city is set before the fragment receives the listener and refreshes, so the
	 * refresh already uses the new filter. The same type value 2 is used here as in the location
	 * lookup and the hot-city intent.
	 */
	private void updateLocation(String newCityName) {
		city_name = newCityName;
		groupListener.setCityName(city_name);
		cityNameTextView.setText(city_name);
		PreferenceUtil
				.setLastCityName(city_name, 2);
		// A detached fragment skips the refresh but still holds the same listener, whose city is
		// already updated.
		if (!fragment.isDetached()) {
			fragment.setDataListener(groupListener, mGroupId);
			fragment.pullToRefresh();
		}
	}

	protected void enableLocationTextView(String city_name) {
        // Inflated without a parent and handed to addLeftTitleButton; cityNameTextView is kept so
        // updateLocation can change its text.
        View locationTextView = View.inflate(this, R.layout.location_text_view, null);
        cityNameTextView = (TextView) locationTextView.findViewById(R.id.location_text);
        cityNameTextView.setText(city_name);
        
        addLeftTitleButton(locationTextView, TAG_LOCATION);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Any returned intent with a non-empty name that differs from the current one switches
		 // the city, whatever the result code.
		 if (requestCode == 0 && data != null) {
			 String newCityName = data.getStringExtra("SELECTED_CITY_NAME");
			 if (!StringUtil.isNullOrEmpty(newCityName) && !newCityName.equals(city_name)) {
				 updateLocation(newCityName);
			 }
		 }
	}

    /**
     * Returns true for every rightward fling without acting on it.
     */
    @Override
    public boolean onFlingToRight(float fromX, float fromY, float toX, float toY) {
		//右向滑动
    	return true;
    }

	/**
	 * Builds a new PostSupplyDemandFrag from the stored type and group id each time createFrag is
	 * called.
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

	/**
	 * Casts the context to CommonFragActivity and its current fragment to PostSupplyDemandFrag, so
	 * it depends on running inside the activity started by launchSupplyDemand.
	 */
	static class TitleRun extends CommonFragActivity.TitleRunnable {

		private static final long serialVersionUID = 1L;

		@Override
		protected void execute(Context context, int tagId) {
			if (tagId == 1000) {
				CommonFragActivity cfa = (CommonFragActivity) context;
				PostSupplyDemandFrag frag = (PostSupplyDemandFrag) cfa
						.getCurFrag();
				frag.doPost();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInfront=true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isInfront=false;
	}

}
