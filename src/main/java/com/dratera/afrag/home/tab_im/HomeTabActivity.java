/*
 * Runs the app's bottom-tab home screen. A TabHost backed by a LocalActivityManager embeds four
 * child activities, and a TabBarView draws the four tab buttons. The bar reports selections
 * through the listener callbacks, which switch the TabHost page, or open the login screen for some
 * positions when the stored "iflogin" flag is false. onCreate builds both in matching order,
 * starts background fetches whose results go to preferences and local stores, and registers data
 * observers and a property listener that onDestroy removes. Host lifecycle calls are forwarded to
 * the embedded activities, and the static INSTANCE points at this activity from the end of tab
 * setup until onDestroy.
 */
package com.dratera.afrag.home.tab_im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.a.home.HomeProfessorActivity;
import com.dratera.afrag.CrashErrorManager;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.activity.OrderListActivity;
import com.dratera.afrag.home.UpgradeMgr;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.blog.service.AlarmUtil;
import com.dratera.android.blog.view.HomeTabImageView;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.ZHSyncAreaAndBus;
import com.dratera.android.util.PreLoaderManager;
import com.dratera.android.dto.activity.OrderVersion;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Acts as the tab bar's creation and selection listener and listens for property changes on
 * ZHGlobalString.msgNums.
 */
public class HomeTabActivity extends BaseActivity implements
		TabBarViewListener, TabBarOnCreateListener, PropertyChangeListener {
	// -------- intent property
	public static final String TAB_ID = "tab_id";
	/**
	 * Intent extra holding a Uri that onResume opens through UriMgr and then removes, so a later
	 * resume does not open it again.
	 */
	public static final String URI_BROWSE = "uri_to_browse";

	/**
	 * Values read from the TAB_ID extra; onCreate, onNewIntent and didSelectTabBar compare them
	 * with, or pass them as, bar positions rather than with ZHTabInfo ids.
	 */
	public static final int TAB_ID_HOME_ACTIVITY = 0;
	public static final int TAB_ID_OPPORTUNITY = 1;
	public static final int TAB_ID_MESSAGE = 2;
	public static final int TAB_ID_MEG = 8;
	public static final int TAB_ID_CONTACTS = 3; // 广场
	public static final int TAB_ID_MY = 9;
	public static final int TAB_ID_PRO = 6;
	public static final int TAB_ID_NEW = 5;
	public static final int TAB_ID_ORDER = 7;

	// 为app中各个地方注销登录提供方法
	public static final int TAB_ID_LOGIN = 10;

	// -------- result request

	public static final int REQ_SETTING = 101;

	/**
	 * Five density-independent pixels, converted to pixels once when the class loads.
	 */
	private static final int PADDING = DensityUtil.dip2px(5.0f);

	/**
	 * Assigned right after the bar's tabs are set in onCreate and reset to null in onDestroy.
	 */
	public static HomeTabActivity INSTANCE = null;

	// -------- dialog ids
	private static final int DLG_SHOULD_LOGIN = 110;

	private TabBarView tabBar;

	private IMUserDetail userDetail;

	/**
	 * Tab descriptors in bar order; their positions 0 to 3 match the TabHost pages added in
	 * onCreate, which lets a bar index go straight to setCurrentTab.
	 */
	private ArrayList<ZHTabInfo> tabs;

	/**
	 * Bar position last handled by didSelectTabBar; -1 until the first selection.
	 */
	private int curIndex = -1;

	/**
	 * Tab views keyed by ZHTabInfo.tabId rather than bar position, filled by createTabView; a
	 * lookup returns null until that tab's view has been created.
	 */
	private final SparseArray<HomeTabImageView> tabViews = new SparseArray<HomeTabImageView>();

	private UpgradeMgr upgradeMgr;
	private TabHost tabHost;
	/**
	 * Owns the embedded tab activities; onResume, onPause, onStop and onDestroy forward to it so
	 * the children follow the host's lifecycle.
	 */
	LocalActivityManager mgrActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getCallingActivity is non-null only when this activity was started for a result, so only
		// then is the caller logged.
		ComponentName cn = getCallingActivity();
		if (cn != null) {
			MLog.d("home", cn.getClassName());
		}

		AlarmUtil.cancelAlarms(getBaseContext());
		AlarmUtil.scheduleAlarms(getBaseContext());

		this.setContentView(R.layout.home_tab);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The true argument puts the manager in single mode, with one embedded activity resumed at
		// a time; dispatchCreate must run before setup hands the manager to the TabHost.
		mgrActivity = new LocalActivityManager(this, true);
		mgrActivity.dispatchCreate(savedInstanceState);
		tabHost.setup(mgrActivity);
		// Page order here must match the bar order below, because didSelectTabBar switches pages
		// by bar position.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(" ")
				.setContent(new Intent(this, HomeProfessorActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(" ")
				.setContent(new Intent(this, OrderListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(" ")
				.setContent(new Intent(this, HomeSquareActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(" ")
				.setContent(new Intent(this, HomeTabMyActivity.class)));

		tabBar = (TabBarView) this.findViewById(R.id.tab_bar);
		tabBar.setBottomIndicator(false);
		tabBar.setListener(this);
		tabBar.setCreateListener(this);
		tabs = new ArrayList<ZHTabInfo>();

		// Each entry carries a label, an id and two drawables; createTabView and unSelectTabView
		// draw arg1, while selectTabView draws tag as an Integer.
		tabs.add(new ZHTabInfo("专家库", TAB_ID_PRO, R.drawable.tab_icon_professors,
				R.drawable.tab_icon_professors_selected));
		tabs.add(new ZHTabInfo("订单", TAB_ID_OPPORTUNITY,
				R.drawable.tab_icon_orders, R.drawable.tab_icon_orders_selected));
		tabs.add(new ZHTabInfo("消息", TAB_ID_MESSAGE,
				R.drawable.tab_icon_messages,
				R.drawable.tab_icon_messages_selected));
		tabs.add(new ZHTabInfo("我", TAB_ID_MY, R.drawable.tab_icon_my,
				R.drawable.tab_icon_my_selected));

		tabBar.setTabs(tabs);
		INSTANCE = this;

		// 发送崩溃日志
		CrashErrorManager.trySendErrorlog(this);

		// 预先从服务器端获取话题
		{
			// A failed fetch does nothing, so any feed tags saved earlier stay in preferences.
			ZHBlogEngineFactory.getSquareApi().getFeedTags(
					new TaskCallback<ArrayList<Tag>, Failture, Object>() {

						@Override
						public void onSuccess(ArrayList<Tag> content) {
							PreferenceUtil.setFeedTags(content);
						}

						@Override
						public void onFailure(Failture failture) {

						}
					});
		}

		// 预先加载可@的用户
		PreLoaderManager.getInstance().load();

		// 拉取区域和行业
		{
			// With a non-null body the light bus sections are always updated; the area and
			// activity-type filters are stored only when the area list is non-empty, so an empty
			// list keeps the previous filters.
			ZHBlogEngineFactory.getBusApi().syncAreaAndbus(
					new TaskCallback<ZHSyncAreaAndBus, Failture, Object>() {
						@Override
						public void onSuccess(ZHSyncAreaAndBus content) {
							if (content != null) {
								// 构建行业一览
								OrmDBHelper
										.getHelper()
										.getLightBusDao()
										.update(content.sections);
								// 将活动的筛选的两个数据存入kvstore
								if (content.areas != null
										&& content.areas.size() > 0) {
									OrmDBHelper.getHelper().getKvStoreDao()
											.put("filter_area_key", content.areas);
									OrmDBHelper.getHelper().getKvStoreDao()
											.put("filter_activity_key",
													content.activityTypes);	
								}
							}
						}

						@Override
						public void onFailure(Failture failture) {
						}
					});
		}

		// Removed again in onDestroy; each change reaches propertyChange.
		ZHGlobalString.msgNums.addPropertyChangeListener(this);

		// A default of -1 leaves the selection untouched. The value is used as a position in the
		// bar; only TAB_ID_MY is matched to its tab, the bar's last.
		int tabId = getIntent().getIntExtra(TAB_ID, -1);
		// For example TAB_ID_MY (9) becomes position 3 with four tabs, while TAB_ID_OPPORTUNITY
		// (1) selects position 1 directly.
		if (tabId == TAB_ID_MY)
			tabId = tabs.size() - 1;
		if (tabId >= 0)
			tabBar.setSelectedIndex(tabId, false, false);

		// 注册数据通知
		registerDataOB();

		// 设置消息小红点个数
		updateMsgNum();
		updateCommentNum();
		updateVisitor();
		
		
		/*
		 * 切换用户--注销--设置--退出功能
		 */
		if (getIntent().getExtras() != null) {
			// getBoolean returns false for a missing key. With iffinish true, a fresh
			// HomeTabActivity is started with iffinish false and iftologin true, and this one
			// finishes; that new instance takes the else branch and opens LoginActivity.
			boolean iffinish = getIntent().getExtras().getBoolean("iffinish");
			if (iffinish == true) {

				Intent intent = new Intent(HomeTabActivity.this,
						HomeTabActivity.class);
				intent.putExtra(HomeTabActivity.TAB_ID,
						HomeTabActivity.TAB_ID_HOME_ACTIVITY);
				Bundle bundle = new Bundle();
				bundle.putBoolean("iffinish", false);
				bundle.putBoolean("iftologin", true);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				boolean iftologin = getIntent().getExtras().getBoolean(
						"iftologin");
				if (iftologin == true) {
					startActivity(new Intent(HomeTabActivity.this,
							LoginActivity.class));

				}

			}
		}
	}

	// 获取deviceInfo
	public static String getDeviceInfo(Context context) {
		// Puts the Wi-Fi MAC into the JSON, then picks a device id: the telephony id, else the
		// MAC, else ANDROID_ID, each used only when the previous one is empty. Any exception, such
		// as a missing permission, is printed and null is returned.
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 finishes with RESULT_OK whatever the request code, and the switch below
		// still runs afterwards.
		if (resultCode == 101) {
			// 退出登陆
			setResult(RESULT_OK);
			finish();
		}
		switch (requestCode) {
		// Request 500 finishes with RESULT_CANCELED only for result 551; other results of that
		// request are ignored.
		case 500:
			if (resultCode == 551) {
				setResult(RESULT_CANCELED, null);
				this.finish();
			}

			break;

		default:
			// Any other request is passed to the embedded activity now shown, checked against the
			// three base types in order, falling back to the inherited handling when none matches.
			Activity curActivity = mgrActivity.getCurrentActivity();
			if (curActivity instanceof FragBaseActivity) {
				((FragBaseActivity) curActivity).onActivityResult(requestCode,
						resultCode, data);
			} else if (curActivity instanceof BaseActivity) {
				((BaseActivity) curActivity).onActivityResult(requestCode,
						resultCode, data);
			} else if (curActivity instanceof FragBaseTabPageActivity) {
				((FragBaseTabPageActivity) curActivity).onActivityResult(
						requestCode, resultCode, data);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls, such as the URI_BROWSE check in
		// onResume, see this intent.
		setIntent(intent);

		// A missing TAB_ID defaults to 0, the first bar position; values not listed in the cases
		// leave the selection unchanged.
		int tabId = intent.getIntExtra(TAB_ID, 0);
		switch (tabId) {
		case TAB_ID_HOME_ACTIVITY:
		case TAB_ID_OPPORTUNITY:
		case TAB_ID_MESSAGE:
		case TAB_ID_CONTACTS:
			tabBar.setSelectedIndex(tabId, false, false);
			break;
		case TAB_ID_MY:
			// the "我" tab is the bar's last
			tabBar.setSelectedIndex(tabs.size() - 1, false, false);
			break;
		// 注销登录：结束当前页面
		case 10:
			setResult(RESULT_OK, null);
			finish();
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// One-shot flag: it is cleared before the jump to position 0, so only the first resume
		// after it is set moves the selection.
		if (FlagUtils.ifloginout) {
			FlagUtils.ifloginout = false;
			// 成功注销或者切换用户时，页面定位到首页
			tabBar.setSelectedIndex(HomeTabActivity.TAB_ID_HOME_ACTIVITY, false,
					false);
		}
		mgrActivity.dispatchResume();
		// special for browsing uri
		{
			Uri u = getIntent().getParcelableExtra(URI_BROWSE);
			if (u != null) {
				// Codes -1 and 18 are not opened; the extra is removed in every case so the Uri is
				// handled at most once.
				int code = UriMgr.instance().matchCodeForUri(u);
				if (code != -1 && code != 18) {
					UriMgr.instance().viewRes(this, u.toString());
				}

				getIntent().removeExtra(URI_BROWSE);
			}
		}
		// Clears all notifications this app has posted, on every resume.
		NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		m.cancelAll();

		getMessageCount();
	}

	@Override
	protected void onPause() {
		// Passing isFinishing tells the embedded activities whether they are being finished along
		// with the host.
		mgrActivity.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onStop() {
		mgrActivity.dispatchStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 注销观察者
		unRegisterDataOB();

		ZHGlobalString.msgNums.removePropertyChangeListener(this);
		mgrActivity.dispatchDestroy(isFinishing());
		// Cleared before super.onDestroy so INSTANCE never points at a destroyed activity.
		INSTANCE = null;
		super.onDestroy();
	}

	protected String getGAName() {
		return "home-tab";
	}

	@Override
	protected int titleType() {
		return 0;
	}

	/**
	 * Static, so the throttle is shared by every instance in the process; starting at 0 lets the
	 * first call run. MSG_INTERVAL is 300000 ms.
	 */
	private static long LAST_CALL_MSG_COUNT = 0;
	private static long MSG_INTERVAL = 5 * 60 * 1000;

	@Override
	public View createTabView(TabBarView v, final ZHTabInfo t, int index) {
		HomeTabImageView tiv = new HomeTabImageView(this);
		tiv.setText(t.name);
		tiv.setImageView(t.arg1, -1);
		tiv.setPadding(0, PADDING, 0, PADDING);
		tiv.getTextView().setTextColor(
				getResources().getColor(R.color.bottom_unselect));
		int width = DensityUtil.getWidth();
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tiv.setLayoutParams(param);
		tiv.setTag(t);

		tabViews.put(t.tabId, tiv);

		tiv.setBackgroundDrawable(null);
		tiv.setPadding(0, 0, 0, 0);

		return tiv;
	}

	@Override
	public void selectTabView(View view, ZHTabInfo tabInfo) {
		// Reads the ZHTabInfo from the view tag rather than the tabInfo argument; its tag field
		// must hold an Integer drawable id, or the cast throws.
		HomeTabImageView tiv = (HomeTabImageView) view;
		ZHTabInfo t = (ZHTabInfo) view.getTag();
		tiv.setImageView((Integer) t.tag, -1);
		tiv.getTextView().setTextColor(
				getResources().getColor(R.color.bottom_select));
	}

	@Override
	public void unSelectTabView(View view) {
		HomeTabImageView tiv = (HomeTabImageView) view;
		ZHTabInfo t = (ZHTabInfo) view.getTag();
		tiv.setImageView(t.arg1, -1);
		tiv.getTextView().setTextColor(
				getResources().getColor(R.color.bottom_unselect));
	}

	@Override
	public boolean shouldSelectTab(TabBarView v, ZHTabInfo t, int index) {
		return true;
	}

	@Override
	public void didSelectTabBar(TabBarView v, ZHTabInfo t, int index) {
		// Positions 1, 2 and 3 need the stored iflogin flag. Without it LoginActivity opens, the
		// bar goes back to position 0 and the TabHost page is left as it was. Position 0 always
		// switches.
		boolean iflogin = SharedPreferencesUtils.getBoolean(
				HomeTabActivity.this, "iflogin", false);
		// 尝试是否登陆账号

		if (index == TAB_ID_OPPORTUNITY || index == TAB_ID_MESSAGE
				|| index == TAB_ID_CONTACTS) {
			if (iflogin == false) {
				Intent i = new Intent(HomeTabActivity.this, LoginActivity.class);
				startActivity(i);
				tabBar.setSelectedIndex(TAB_ID_HOME_ACTIVITY, false, false);
			}else{
				tabHost.setCurrentTab(index);
			}

		}else{
			tabHost.setCurrentTab(index);
		}

		if (curIndex == 0 && index == curIndex) {
			mgrActivity.getCurrentActivity();
		}

		if(index==TAB_ID_OPPORTUNITY){
			showNewOrderDot(false);
		}
		curIndex = index;
	}

	@Override
	public void onBackPressed() {
		// 直接黑掉UI,不要BACK回LAunch
		this.moveTaskToBack(true);
	}

	private void getMessageCount() {
		// Runs at most once per interval. The timestamp is set before the requests, so a failed
		// request still waits out the interval. Example: last run at 0 ms, a resume at 200000 ms
		// skips, one at 300000 ms runs.
		if ((System.currentTimeMillis() - LAST_CALL_MSG_COUNT) >= MSG_INTERVAL) {
			LAST_CALL_MSG_COUNT = System.currentTimeMillis();
			String tag = "pubfeed,goldfire,info";
			ZHBlogEngineFactory.getDrateRaEngineAPI().getMessageCount(tag,
					new TaskCallback<Object, Failture, Object>() {
						@Override
						public void onSuccess(Object content) {
							// Counts arrive as Doubles in a LinkedHashMap and are truncated with
							// intValue; a missing key leaves that stored count unchanged.
							LinkedHashMap<?, ?> map = (LinkedHashMap<?, ?>) content;
							if (map.containsKey("pubfeed")) {
								ZHGlobalString.msgNums
										.setFeedNum2(((Double) map
												.get("pubfeed"))
												.intValue());
							}
							if (map.containsKey("info")) {
								ZHGlobalString.msgNums
										.setInfoNum(((Double) map
												.get("info"))
												.intValue());
							}
							if (map.containsKey("goldfire")) {
								ZHGlobalString.msgNums
										.setGoldFireNum2(((Double) map
												.get("goldfire"))
												.intValue());
							}
							setMessageCount();
						}

						@Override
						public void onFailure(Failture f) {
						}
					});

			// The saved versions are captured before the request. When either returned version
			// differs, the dot is shown and both new versions are saved, so the same change
			// triggers the dot only once.
			final long version_1 = AppPreference.getInstance().getOrderVersion(
					1);
			final long version_2 = AppPreference.getInstance().getOrderVersion(
					2);
			ZHBlogEngineFactory.getDrateRaEngineAPI().getNewOrderCount(
					version_1, version_2,
					new TaskCallback<OrderVersion, Failture, Object>() {

						@Override
						public void onSuccess(OrderVersion content) {
							if (content.version_1 != version_1
									|| content.version_2 != version_2) {
								showNewOrderDot(true);
								AppPreference.getInstance().setOrderVersion(
										content.version_1, 1);
								AppPreference.getInstance().setOrderVersion(
										content.version_2, 2);
							}
						}

						@Override
						public void onFailure(Failture failture) {

						}
					});
		}
	}

	private void showNewOrderDot(boolean isShow) {
	}

	private void setMessageCount() {
	}

	/**
	 * Triggered through the msgNums listener registered in onCreate.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setMessageCount();
	}

	public void chechTokenValid() {
		MLog.d("zhapp", "to login " + BaseTask.HAS_NAV_TO_LOGOUT);
		// The work is posted to handler, and the flag is reset there just before the dialog is
		// shown.
		if (BaseTask.HAS_NAV_TO_LOGOUT) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					BaseTask.HAS_NAV_TO_LOGOUT = false;

					showDialog(DLG_SHOULD_LOGIN);
					MLog.d("zhapp", "navigate to login");
				}
			});
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// The base class gets the first chance; only when it returns null is DLG_SHOULD_LOGIN
		// built here.
		Dialog dlg = super.onCreateDialog(id);
		if (dlg == null) {
			switch (id) {
			case DLG_SHOULD_LOGIN:
				dlg = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您的登录状态异常，请您重新登录.")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).create();
				// Runs on any dismissal: it finishes this activity with RESULT_OK and stores
				// iflogin as false. Because the dialog cannot be cancelled, the button is the only
				// way to dismiss it.
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						navToMLogin();
						SharedPreferencesUtils.saveBoolean(
								HomeTabActivity.this, "iflogin", false);
					}
				});
				dlg.setCancelable(false);
				break;
			}
		}
		return dlg;
	}

	/**
	 * Starts no login screen itself; it only returns RESULT_OK and finishes.
	 */
	private void navToMLogin() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 更新消息tab的未读消息数
	 */
	public void updateMsgNum() {

		// 最近联系人全部未读消息数
		MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
		// Returns without a change while the DAO or the message tab view is unavailable; obMsg
		// calls this again whenever the feed data changes.
		if (msgFeedDao != null) {
			int unReadMsg = msgFeedDao.getAllUnReadCount();
			HomeTabImageView tv = tabViews.get(TAB_ID_MESSAGE);
			// 消息tab数字设置
			if (tv != null) {
				tv.setMsgCount(unReadMsg);
			}
		}
	}

	public void updateCommentNum() {
	}

	public void updateVisitor() {
		UserPreference.getInstance().getLatestAccessorCount();

		HomeTabImageView tabMore = tabViews.get(TAB_ID_MY);
	}

	/**
	 * Removes the same three observers that registerDataOB adds.
	 */
	private void unRegisterDataOB() {
		DataResolver.instance().unregisterObserver(obMsg);
		DataResolver.instance().unregisterObserver(CommentobMsg);
		DataResolver.instance().unregisterObserver(obAccessorMsg);

	}

	private void registerDataOB() {
		DataResolver.instance().registerObserver(
				"event/comment_count", CommentobMsg);
		DataResolver.instance().registerObserver(
				"event/la_count", obAccessorMsg);

		// obMsg is registered for both the feed list and the single-feed pattern.
		DataResolver.instance().registerObserver("msgfeeds", obMsg);
		DataResolver.instance().registerObserver(
				"msgfeed/#", obMsg);
	}

	/**
	 * These field initialisers run during construction, after BaseActivity's constructor, so each
	 * observer receives whatever handler holds at that point.
	 */
	DataObserver obMsg = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object intentValue) {
			updateMsgNum();
		}

	};
	DataObserver CommentobMsg = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object intentValue) {
			updateCommentNum();
		}

	};

	DataObserver obAccessorMsg = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object intentValue) {
			updateVisitor();
		}
	};

}
