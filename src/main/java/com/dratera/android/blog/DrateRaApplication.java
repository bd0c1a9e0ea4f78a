package com.dratera.android.blog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Pair;

import com.dratera.afrag.CrashErrorManager;
import com.dratera.android.datacache.CacheMgr;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.datacache.PostActivityMgr;
import com.dratera.android.datacache.PostFeedMgr;
import com.dratera.android.datacache.PostSupDemMgr;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.AppStyle;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.ZHActivityProxy;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.WeChatUtil;

import java.util.ArrayList;

/**
 * The app's Application. It keeps the app-wide context, resources and preference files that the
 * screens read through its statics, and wires the lib layer at start: the activity proxy every
 * base activity calls, the cache manager, the load API, the link scheme, the cookie list, the
 * engines' context, and the IM client.
 */
public class DrateRaApplication extends ZHApplication {

	/** Scheme of the app's own links (zhislandim://com.blog/...). */
	public static final String SCHEME = "zhislandim";

	/** Folder of the app on external storage. */
	public static final String ROOT_DIR = "fireweed";

	private static final String PREFERENCE_NAME = "dratera_app";
	private static final String MESSAGE_PREFERENCE_NAME = "dratera_app_message";

	public static Context APP_CONTEXT;
	/** Same as APP_CONTEXT, under the name CustomerToast reads. */
	public static Context contex;
	public static Resources APP_RESOURCE;
	public static SharedPreferences APP_PREFERENCE;
	public static SharedPreferences APP_MESSAGE_PREFERENCE;

	private static WeChatUtil weChatUtil;

	@Override
	public void onCreate() {
		super.onCreate();
		Context ctx = getApplicationContext();
		APP_CONTEXT = ctx;
		contex = ctx;
		APP_RESOURCE = ctx.getResources();
		APP_PREFERENCE = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		APP_MESSAGE_PREFERENCE = ctx.getSharedPreferences(MESSAGE_PREFERENCE_NAME,
				Context.MODE_PRIVATE);

		CrashErrorManager.install(ctx);

		StaticWrapper.APP_CONTEXT = ctx;
		StaticWrapper.SetBaseAcivityProxy(new AppActivityProxy());
		StaticWrapper.SetCacheMgr(new CacheMgr());
		StaticWrapper.SetSchemaString(SCHEME);
		// filled after log-in; the web views iterate it
		StaticWrapper.SetCookieString(new ArrayList<Pair<String, String>>());

		ZHBlogEngineFactory.setContext(ctx);
		StaticWrapper.SetLoadApi(ZHBlogEngineFactory.getImApi());
		GAProxy.initTracker();

		IMClient.getInstance().init();

		// the app's own send queues (feeds, events, supply and demand) beside the lib's loads;
		// their databases need the context IMClient has just set
		ZHLoadManager.Instance().registerLoadMgr(PostFeedMgr.class);
		ZHLoadManager.Instance().registerLoadMgr(PostActivityMgr.class);
		ZHLoadManager.Instance().registerLoadMgr(PostSupDemMgr.class);
	}

	@Override
	protected AppStyle createAppStyle() {
		AppStyle style = new AppStyle();
		style.setRootDir(ROOT_DIR);
		style.loadTextColor = Color.GRAY;
		style.emptyTextColor = Color.GRAY;
		return style;
	}

	public static synchronized WeChatUtil getWeChatUtil() {
		if (weChatUtil == null) {
			weChatUtil = new WeChatUtil(APP_CONTEXT);
		}
		return weChatUtil;
	}

	/**
	 * Tells the IM client whether any of the app's activities is started, so the IM service knows
	 * when the app goes to the background (reconnect policy, saving cached settings).
	 */
	private static class AppActivityProxy extends ZHActivityProxy {

		private int startedCount = 0;

		@Override
		public void onStart(Activity activity) {
			super.onStart(activity);
			startedCount++;
			if (startedCount == 1) {
				IMClient.getInstance().setIsForeground(true);
			}
		}

		@Override
		public void onStop(Activity activity) {
			super.onStop(activity);
			if (startedCount > 0) {
				startedCount--;
				if (startedCount == 0) {
					IMClient.getInstance().setIsForeground(false);
				}
			}
		}
	}
}
