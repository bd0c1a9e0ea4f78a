/*
 * Classifies the device's current connection from ConnectivityManager and TelephonyManager into a
 * boolean, numeric string codes, an enum or an APN name. getAvailableNetWorkInfo is the shared
 * first step for getNetWorkType and getNetworkStatus. It returns the active network only when that
 * network is available and turns any failure into null, which both callers treat as no network.
 * Wi-Fi is recognised from the NetworkInfo type, and the telephony network type is read only for
 * other types. getNetWorkApnType reads the active network on its own, and isWapApnType compares
 * against its lowercased result.
 */
package com.dratera.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dratera.lib.debug.DebugConfig;

public class NetWorkTypeUtils {
	/**
	 * Local constant matched against TelephonyManager.getNetworkType() results alongside the
	 * framework's own constants.
	 */
	public static final int NETWORK_TYPE_HSPAP = 0x000f;

    /**
     * Returns false only for GPRS, EDGE and CDMA; every other reported type, including unknown
     * ones, reaches true through the listed cases or default.
     */
    public static boolean isThirdGeneration(Context context) {
        TelephonyManager mTelephonyManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int networkType = mTelephonyManager.getNetworkType();
        switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:

            return false;


        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case NETWORK_TYPE_HSPAP:

            return true;
        default:
            return true;
        }
    }

    /**
     * Returns null when there is no active network, when the network is reported unavailable, or
     * on any exception, for example a null context failing at getSystemService.
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();

			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
    /**
     * 获取网络类型编码，无可用网络时为空串，未知移动网络为 -1
     */
    public static String getNetWorkType(Context context) {
        // Stays empty when there is no usable network or when the type is neither Wi-Fi nor
        // mobile; a Wi-Fi connection gives "1".
        String net = "";
        if(context == null){
            return net;
        }
        NetworkInfo netInfo =  getAvailableNetWorkInfo(context);
        if(netInfo != null) {
            int nType = netInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                //WIFI状态下
                net = "1";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                //mobile状态下
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // For example, an LTE connection yields "14" and HSDPA yields "5"; subtypes that
                // are not listed give "-1".
                int subType = tm.getNetworkType();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        net = "11";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        net = "8";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        net = "3";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        net = "9";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        net = "10";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        net = "2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        net = "5";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        net = "7";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        net = "6";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        net = "4";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        net = "14";
                        break;
                    case NETWORK_TYPE_HSPAP:
                        net = "12";
                        break;
                    // Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        net = "-1";
                }
            }
        }
        return net;
    }

    /**
     * 获取Android网络状态
     */
    public static NetworkStatus getNetworkStatus(Context context) {
        // A null context also gets through here, because the exception inside
        // getAvailableNetWorkInfo becomes null, so the result is OFF.
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            return NetworkStatus.OFF;
        }
        int type = info.getType();
        // Every non-Wi-Fi type, not only mobile, goes on to the telephony switch below.
        if (ConnectivityManager.TYPE_WIFI == type) {
            return NetworkStatus.WIFI;
        } else {
            TelephonyManager m = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int t = m.getNetworkType();
            // 区分3g 2g网络
            switch (t) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return NetworkStatus.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return NetworkStatus.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetworkStatus.MOBILE_2G;
                default:
                    return NetworkStatus.MOBILE_3G;
            }
        }
    }

    public enum NetworkStatus {
        /**
         * 无网络
         */
        OFF,
        /**
         * 3G蜂窝网络
         */
        MOBILE_3G,
        /**
         * 2G蜂窝网络
         */
        MOBILE_2G,
        /**
         * wifi网络
         */
        WIFI,
        /**
         * 其它网络
         */
        OTHER,
        MOBILE_4G
    }

    /**
     * 获取运行网络类型
     */
    public static String getNetWorkApnType(Context context) {
        // Returns null for a null context or when any step throws; Wi-Fi gives "wifi", and other
        // types give the lowercased extra info.
        String netWorkApn = null;
        if(context == null){
            return netWorkApn;
        }
        try{
        	ConnectivityManager ccm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = ccm.getActiveNetworkInfo();
            // A null active network throws here, and the catch leaves the result null.
            String typeName = netInfo.getTypeName().toLowerCase();
            netWorkApn = typeName;
            if ("wifi".equalsIgnoreCase(typeName)) {
                netWorkApn = "wifi";
            } else {
                // If the extra info is null, toLowerCase throws and the earlier assignment keeps
                // the lowercased type name, for example "mobile".
                netWorkApn = netInfo.getExtraInfo().toLowerCase();
            }
            DebugConfig.Log.d("nettype",  // $NON-NLS-1$
                    "NetWorkTypeUtils typeName=" + netWorkApn);
        }catch (Exception e){
        	e.printStackTrace();
        }
        return netWorkApn;
    }

    /**
     * True only when the lowercased APN name is exactly "3gwap"; a null or failed lookup gives
     * false.
     */
    public static boolean isWapApnType(Context context) {
        if ("3gwap".equals(getNetWorkApnType(context))) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

}
