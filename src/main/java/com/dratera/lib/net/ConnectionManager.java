package com.dratera.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.ZHApplication;

import java.util.Locale;

/**
 * The state of the device's network connection, read from the system's ConnectivityManager:
 * type (wifi or mobile), carrier, whether a wap APN with a proxy is in use, and change
 * notifications for one listener.
 */
public class ConnectionManager {

	/** getNetType(): no connection. */
	public static final int NET_TYPE_NONE = -1;
	/** getNetType(): mobile data. */
	public static final int NET_TYPE_MOBILE = 0;
	/** getNetType(): another connection (ethernet, bluetooth...). */
	public static final int NET_TYPE_OTHER = 1;
	/** getNetType(): wifi. */
	public static final int NET_TYPE_WIFI = 2;

	/** getNetOPType(): unknown carrier or not on mobile data. */
	public static final int OP_UNKNOWN = 0;
	public static final int OP_CHINA_MOBILE = 1;
	public static final int OP_CHINA_UNICOM = 2;
	public static final int OP_CHINA_TELECOM = 3;

	private static final String CT_WAP_PROXY = "10.0.0.200";
	private static final String CMCC_UNICOM_WAP_PROXY = "10.0.0.172";

	private static ConnectionManager instance;

	private NetworkAvailableListener listener;
	private BroadcastReceiver receiver;
	private Context receiverContext;
	private boolean lastConnected;

	private ConnectionManager() {
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	/** The app's context, read at each use. */
	private static Context context() {
		return StaticWrapper.APP_CONTEXT != null ? StaticWrapper.APP_CONTEXT : ZHApplication.INSTANCE;
	}

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		NetworkInfo info = activeInfo(context());
		return info != null && info.isConnected();
	}

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isWifi() {
		return getNetType() == NET_TYPE_WIFI;
	}

	public int getNetType() {
		NetworkInfo info = activeInfo(context());
		if (info == null || !info.isConnected()) {
			return NET_TYPE_NONE;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return NET_TYPE_WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return NET_TYPE_MOBILE;
			default:
				return NET_TYPE_OTHER;
		}
	}

	/** The carrier of the SIM (by its MCC+MNC) while on mobile data, else OP_UNKNOWN. */
	public int getNetOPType() {
		if (getNetType() != NET_TYPE_MOBILE) {
			return OP_UNKNOWN;
		}
		TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null) {
			return OP_UNKNOWN;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
			return OP_CHINA_MOBILE;
		} else if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return OP_CHINA_UNICOM;
		} else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return OP_CHINA_TELECOM;
		}
		return OP_UNKNOWN;
	}

	/** True on mobile data through a wap APN (cmwap, uniwap, 3gwap, ctwap), which needs a proxy. */
	public boolean isWapNetwork() {
		return getProxy() != null;
	}

	/** The wap gateway for the current APN, or null when none is needed. */
	public String getProxy() {
		NetworkInfo info = activeInfo(context());
		if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return null;
		}
		String apn = info.getExtraInfo();
		if (apn == null) {
			return null;
		}
		apn = apn.toLowerCase(Locale.US);
		if (apn.startsWith("ctwap")) {
			return CT_WAP_PROXY;
		}
		if (apn.startsWith("cmwap") || apn.startsWith("uniwap") || apn.startsWith("3gwap")) {
			return CMCC_UNICOM_WAP_PROXY;
		}
		return null;
	}

	public String getProxyPort() {
		return getProxy() != null ? "80" : null;
	}

	/**
	 * Sets the one listener told about connectivity changes (null removes it and stops watching).
	 */
	public synchronized void setNetworkAvailableListener(NetworkAvailableListener l) {
		listener = l;
		Context ctx = context();
		if (receiver != null && (l == null || receiverContext != ctx)) {
			try {
				receiverContext.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// that context already dropped its receivers
			}
			receiver = null;
			receiverContext = null;
		}
		if (l != null && receiver == null) {
			receiverContext = ctx;
			lastConnected = isNetworkConnected(ctx);
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					onConnectivityChanged(c);
				}
			};
			ctx.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	void onConnectivityChanged(Context ctx) {
		NetworkAvailableListener l;
		boolean connected = isNetworkConnected(ctx);
		synchronized (this) {
			if (connected == lastConnected) {
				return;
			}
			lastConnected = connected;
			l = listener;
		}
		if (l != null) {
			l.onNetworkAvailableChanged(connected);
		}
	}
}
