/*
 * Stores the IM client's login and connection state in one private SharedPreferences file, behind
 * a single lazily created instance. The stored state covers the user, token, device and session
 * IDs, the server lists, the proxy user's details, several flags and order version numbers.
 * Setters open an editor, write and call commit, so the write runs synchronously on the calling
 * thread. Getters read with fixed defaults of 0, null or true when a key is absent.
 * IMService.APP_CONTEXT must be set before getInstance first runs. The two server getters check
 * stored JSON against the field names of ZHServerAddressWrapper and may return a built-in default
 * instead.
 */
package com.dratera.improtocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratera.improtocol.services.IMService;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Field;

public class AppPreference extends TokenCachingStrategy
{
    /**
     * Name of the preferences file; every key below lives in this one file.
     */
    private static final String IMSETTINGSKEY = "imappsettings";

    private static final String ZH_USERID_KEY = "USERID";
    private static final String ZH_DEVICE_ID_KEY = "DEVICE_ID";
    private static final String ZH_IMSESSION_ID_KEY = "SESSION_ID";
    private static final String ZH_SESSION_SVR_KEY = "SESSION_SVRS";
    private static final String ZH_CUR_SESSION_SVR_KEY = "CUR_SESSION_SVR";
    private static final String ZH_PROXY_SVR_KEY = "PROXY_SVR";
    private static final String ZH_GUIDE_KEY = "GUIDE";
    private static final String ZH_ACCESS_TOKEN = "ZH_ACCESS_TOKEN";
    private static final String ZH_IS_LATEST_VERSION = "is_latest_version";
    private static final String ZH_USER_NAME = "user_name";
    private static final String LAST_UPDATE_CHANNEL_TIME = "last_update_channel_time";
    private static final String ZH_IS_INSTALL = "is_install";

    /**
     * 代理人相关的属性
     */
    private static final String ZH_PROXY_USEID = "ZH_PROXY_USERID";
    private static final String ZH_PROXY_AVATAR = "ZH_PROXY_AVATAR";
    private static final String ZH_PROXY_NICKNAME = "ZH_PROXY_NICKNAME";

    /**
     * 订单数据记录
     */
    private static final String ZH_ORDER_VERSION1 = "ZH_ORDER_VERSION1";
    private static final String ZH_ORDER_VERSION2 = "ZH_ORDER_VERSION2";

    private static final String ZH_ORDER_VERSION1_HEADER = "ZH_ORDER_VERSION1_HEADER";
    private static final String ZH_ORDER_VERSION2_HEADER = "ZH_ORDER_VERSION2_HEADER";

    /**
     * Opened once in the constructor and shared by every getter and setter of the instance.
     */
    private final SharedPreferences mPreference;

    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile AppPreference mInstance = null;

    protected AppPreference() {
        // IMService.APP_CONTEXT must be set before the first getInstance call.
        mPreference = IMService.APP_CONTEXT.getSharedPreferences(IMSETTINGSKEY, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each building one.
     */
    public static AppPreference getInstance() {
        if(mInstance == null) {
            synchronized(AppPreference.class) {
                if(mInstance == null) {
                    mInstance = new AppPreference();
                }
            }
        }

        return mInstance;
    }

    /**
     * Only drops the cached reference; the stored values stay on disk, and the next getInstance
     * builds a fresh instance over the same file.
     */
    public static void release() {
        if(mInstance != null) {
            synchronized(AppPreference.class) {
                if(mInstance != null) {
                    mInstance = null;
                }
            }
        }
    }

    public void setGuideFlag(final boolean flag) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putBoolean(ZH_GUIDE_KEY, flag);
        appspEditor.commit();
    }

    /**
     * Defaults to true, so this returns true until setGuideFlag(false) has been committed.
     */
    public boolean needToGuide() {
        return mPreference.getBoolean(ZH_GUIDE_KEY, true);
    }

    public void setUserID(final long userID) {
       SharedPreferences.Editor appspEditor = mPreference.edit();
       appspEditor.putLong(ZH_USERID_KEY, userID);
       appspEditor.commit();
    }

    /**
     * Returns 0 when no user ID is stored, which hasSessionKeeped treats as no session.
     */
    public long getUserID() {
        return mPreference.getLong(ZH_USERID_KEY, 0);
    }

    public void setIsInstall(final boolean flag) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putBoolean(ZH_IS_INSTALL, flag);
        appspEditor.commit();
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    public boolean getIsInstall() {
        return mPreference.getBoolean(ZH_IS_INSTALL,
                true);
    }


    public void setToken(final String token) {
        // A null or empty token leaves any stored token unchanged; only clearToken removes it.
        if (!StringUtil.isNullOrEmpty(token)) {
            MLog.d("aa", "token is set");
            SharedPreferences.Editor appspEditor = mPreference.edit();
            appspEditor.putString(ZH_ACCESS_TOKEN, token);
            appspEditor.commit();
        } else {
            MLog.d("aa", "token is set to null");
        }
    }

    public String getToken() {
        return mPreference.getString(ZH_ACCESS_TOKEN, null);
    }

    public void setDeviceId(final String deviceId) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_DEVICE_ID_KEY, deviceId);
        appspEditor.commit();
    }

    public String getDeviceId() {
        return mPreference.getString(ZH_DEVICE_ID_KEY, null);
    }

    public void setSessionID(final int sessionID) {
        // Absent keys read as 0, so the write is skipped when the new ID equals the stored one,
        // including 0 when nothing is stored.
        int curSesssionID = mPreference.getInt(ZH_IMSESSION_ID_KEY, 0);
        if(sessionID != curSesssionID) {
            SharedPreferences.Editor appspEditor = mPreference.edit();
            appspEditor.putInt(ZH_IMSESSION_ID_KEY, sessionID);
            appspEditor.commit();
        }
    }

    public int getSessionID() {
        return mPreference.getInt(ZH_IMSESSION_ID_KEY, 0);
    }

    public void clearToken() {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.remove(ZH_ACCESS_TOKEN);
        appspEditor.commit();
    }

    /**
     * Removes only the session ID, user ID, token and channel update time; the device ID, server
     * lists, proxy data, flags, user name and order versions are kept.
     */
    public void clearAll() {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.remove(ZH_IMSESSION_ID_KEY);
        appspEditor.remove(ZH_USERID_KEY);
        appspEditor.remove(ZH_ACCESS_TOKEN);
        appspEditor.remove(LAST_UPDATE_CHANNEL_TIME);
        appspEditor.commit();
    }

    /**
     * True only for a positive user ID; 0 and negative IDs both count as no kept session.
     */
    public boolean hasSessionKeeped() {
        return getUserID() > 0;
    }

    public String getSessionSvrs() {
        String ret = mPreference.getString(ZH_SESSION_SVR_KEY, null);
        // Stored JSON written with the field name mHost cannot match a wrapper class whose fields
        // now have other names, so a fixed default list in the short-key form is returned instead.
        if(isCurrentConfusedAndOldNotConfused(ret)){
            ret = "{\"a\":[{\"a\":\"203.0.113.10\",\"b\":9180,\"c\":8070450532247928832,\"d\":0}]}";
        }
        System.out.println("getSessionSvrs() ret: " + ret);
        return ret;
    }

    /**
     * 当前类字段已混淆而保存的数据仍使用未混淆字段名时返回true
     */
    private boolean isCurrentConfusedAndOldNotConfused(String ret){
        // If ZHServerAddressWrapper still declares a field named mHost, its names are intact and
        // the method returns false. Example: with no such field and a stored string containing
        // "mHost", it returns true; a null string always gives false.
        Field[] fields = ZHServerAddressWrapper.class.getDeclaredFields();
        boolean isCurrentNotConfused = false;
        for(int i=0; i<fields.length; i++){
            if("mHost".equals(fields[i].getName())){
                isCurrentNotConfused = true;
                break;
            }
        }
        return !isCurrentNotConfused && ret != null && ret.contains("mHost");
    }

    public int getCurSessionSvrIndex() {
        return mPreference.getInt(ZH_CUR_SESSION_SVR_KEY, 0);
    }

    public String getProxySvr() {
        String ret = mPreference.getString(ZH_PROXY_SVR_KEY, null);
        // Applies the same field-name check as getSessionServers, with a single-address default
        // for the proxy.
        if(isCurrentConfusedAndOldNotConfused(ret)){
            ret = "{\"a\":\"203.0.113.10\",\"b\":9184,\"c\":8142508126285856768,\"d\":0}";
        }
        System.out.println("getProxySvr() ret: " + ret);
        return ret;
    }

    /**
     * All three values go into one editor and one commit, so they are written together.
     */
    public void setSvrsInfo(final String sessionSvrs, final int curSvr, final String proxySvr) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_SESSION_SVR_KEY, sessionSvrs);
        appspEditor.putInt(ZH_CUR_SESSION_SVR_KEY, curSvr);
        appspEditor.putString(ZH_PROXY_SVR_KEY, proxySvr);
        appspEditor.commit();
    }

    public void setProxySvr(final String proxySvr) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_PROXY_SVR_KEY, proxySvr);
        appspEditor.commit();
    }

    public void setCurSessionSvrIndex(final int curSvr) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putInt(ZH_CUR_SESSION_SVR_KEY, curSvr);
        appspEditor.commit();
    }

    public boolean isLatestVersion() {
        return mPreference.getBoolean(ZH_IS_LATEST_VERSION, true);
    }

    public void setLatestVersion(boolean isLatestVersion) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putBoolean(ZH_IS_LATEST_VERSION, isLatestVersion);
        appspEditor.commit();
    }

    public void setUserName(String uName){
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_USER_NAME, uName);
        appspEditor.commit();
    }

    public String getUserName() {
        return mPreference.getString(ZH_USER_NAME, null);
    }

    public long getInfoChannelLastUpdateTime(){
        return mPreference.getLong(LAST_UPDATE_CHANNEL_TIME, 0);
    }

    public void setInfoChannelLastUpdateTime(long updateTime){
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putLong(LAST_UPDATE_CHANNEL_TIME, updateTime);
        appspEditor.commit();
    }

    /**
     * 设置代理人UserId
     *
     * @param uid 代理人UserId
     */
    public void setProxyUserId(long uid) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putLong(ZH_PROXY_USEID, uid);
        appspEditor.commit();
    }

    /**
     * 获取代理人UserId
     */
    public long getProxyUseId() {
        return mPreference.getLong(ZH_PROXY_USEID, 0);
    }

    public void setProxyAvatar(String url) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_PROXY_AVATAR, url);
        appspEditor.commit();
    }

    public String getProxyAvatar() {
        return mPreference.getString(ZH_PROXY_AVATAR, null);
    }

    public void setProxyNickName(String name) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        appspEditor.putString(ZH_PROXY_NICKNAME, name);
        appspEditor.commit();
    }

    public String getProxyNickName() {
        return mPreference.getString(ZH_PROXY_NICKNAME, null);
    }

    public void setOrderVersion(long version, int type) {
        SharedPreferences.Editor appspEditor = mPreference.edit();
        // Type codes 1 to 4 select one of the four order version keys; any other type commits an
        // empty edit and changes nothing.
        if (type == 1) {
            appspEditor.putLong(ZH_ORDER_VERSION1, version);
        } else if (type == 2) {
            appspEditor.putLong(ZH_ORDER_VERSION2, version);
        } else if (type == 3) {
            appspEditor.putLong(ZH_ORDER_VERSION1_HEADER, version);
        } else if (type == 4) {
            appspEditor.putLong(ZH_ORDER_VERSION2_HEADER, version);
        }
        appspEditor.commit();
    }

    public long getOrderVersion(int type) {
        // Starts at 0, so an unknown type or an absent key both return 0.
        long version = 0;
        if (type == 1) {
            version = mPreference.getLong(ZH_ORDER_VERSION1, 0);
        } else if (type == 2) {
            version = mPreference.getLong(ZH_ORDER_VERSION2, 0);
        } else if (type == 3) {
            version = mPreference.getLong(ZH_ORDER_VERSION1_HEADER, 0);
        } else if (type == 4) {
            version = mPreference.getLong(ZH_ORDER_VERSION2_HEADER, 0);
        }
        return version;
    }
}
