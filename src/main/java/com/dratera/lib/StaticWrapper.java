/*
 * Holds process-wide settings in static fields: environment type, application context, cache
 * manager, activity proxy, load API, cookie pairs and schema string. Each setter simply replaces
 * the stored value and each getter returns it, so the object getters return null until their
 * setter runs; setting the environment also switches MLog's status.
 */
package com.dratera.lib;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.dratera.lib.load.ZHLoadAPI;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

public class StaticWrapper
{
  private static ZHActivityProxy BASEACTIVITY_PROXY;
  private static ArrayList<Pair<String, String>> CookieStrings;
  /**
   * Defaults to ENV_RELEASE, so isRelease is true until SetEnvType is called with another value.
   */
  private static int ENV_TYPE = 3;
  public static final int ENV_DAODING_RELEASE = 4;
  public static final int ENV_DEV = 1;
  public static final int ENV_RELEASE = 3;
  public static final int ENV_TEST = 2;

  public static Context APP_CONTEXT;
  private static String Schema;
  private static String cacheRootDirName = null;
  private static ZHLoadAPI LOAD_API;

  public static ICacheManager cacheMgr = null;

  public static boolean isRelease()
  {
    return ENV_TYPE == 3;
  }

  public static int GetEnvType() {
    return ENV_TYPE;
  }

  /**
   * Only ENV_RELEASE calls MLog.setStatus(false, false); every other value, ENV_DAODING_RELEASE
   * included, calls MLog.setStatus(true, false) and makes isRelease return false.
   */
  public static void SetEnvType(int envType) {
    ENV_TYPE = envType;
    if (envType == 3)
      MLog.setStatus(false, false);
    else
      MLog.setStatus(true, false);
  }

  public static void SetCacheMgr(ICacheManager cacheMgr) {
    StaticWrapper.cacheMgr = cacheMgr;
  }

  public static ICacheManager GetCacheMgr() {
    return cacheMgr;
  }

  public static void SetBaseAcivityProxy(ZHActivityProxy baseActivityProxy)
  {
    BASEACTIVITY_PROXY = baseActivityProxy;
  }

  public static ZHActivityProxy getBaseActivityProxy() {
    return BASEACTIVITY_PROXY;
  }

  public static ZHLoadAPI LoadApi() {
    return LOAD_API;
  }

  public static void SetLoadApi(ZHLoadAPI loadApi) {
    LOAD_API = loadApi;
  }

  public static ArrayList<Pair<String, String>> GetCookieString() {
    return CookieStrings;
  }

  /**
   * The list is stored as given, not copied, and a null list throws NullPointerException in the
   * loop before anything is stored.
   */
  public static void SetCookieString(ArrayList<Pair<String, String>> cookieString) {
    // cookie values are secrets; only their names are logged
    for (Pair<String, String> pair : cookieString) {
      Log.e("aa", String.format("%s=***", new Object[] { pair.first }));
    }
    CookieStrings = cookieString;
  }

  public static String GetSchemaString() {
    return Schema;
  }

  public static void SetSchemaString(String schema) {
    Schema = schema;
  }
}
