/*
 * Base class for the app's HTTP tasks. It builds each request URL from a base URL plus a per-task
 * path, and adds device, version, token and user identifiers to the request parameters. A JSON
 * reply is parsed with the shared Gson into a ZHResponse of the type that getDeserializeType()
 * gives. A positive status or warning code turns into a ZHException instead of data. On failure, a
 * logged-in user hitting status 2001 or 2101 gets stored credentials and caches cleared and is
 * sent back to the home tab, guarded by the static HAS_NAV_TO_LOGOUT flag. Subclasses override
 * getUrl() or getBaseUrl() to target other servers.
 */
package com.dratera.android.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.android.blog.Configuration;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.service.AlarmUtil;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.gson.BlogGsonHelper;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.task.HttpTask;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseTask<S, F, P> extends HttpTask<S, F, P> {

    /**
     * Passes true as the third argument, the same as calling the three-argument form with cancel
     * set to true.
     */
    public BaseTask(Context ctx, TaskCallback<S, F, P> responseCallback) {
        super(ctx, responseCallback, true);
    }

    public BaseTask(Context ctx, TaskCallback<S, F, P> responseCallback,
                    boolean cancel) {
        super(ctx, responseCallback, cancel);
    }

    public BaseTask(Context ctx, TaskCallback<S, F, P> responseCallback,
                    boolean enableBroadCast, boolean defaultAdd) {
        super(ctx, responseCallback, enableBroadCast, defaultAdd);
    }

    protected boolean replaceURIHost(HttpUriRequest uriRequest) {
        boolean alreadyReplace = false;
        if (uriRequest != null && uriRequest instanceof HttpRequestBase) {
            String hostName = uriRequest.getURI().getHost();
            String uriString = uriRequest.getURI().toString();
            String replacedUriString = uriString.replaceFirst(hostName,
                    Configuration.GetBackupIPAddress());
            alreadyReplace = true;
            try {
                ((HttpRequestBase) uriRequest).setURI(new URI(
                        replacedUriString));
            } catch (URISyntaxException e) {
                alreadyReplace = false;
            }
        }
        return alreadyReplace;
    }

    /**
     * Throws when the body parses to null (Gson returns null for empty content), so callers never
     * receive a null payload from an empty reply.
     */
    protected S handleStringProxy(String content) throws Exception {
        Log.i("i","-->"+content);
        Type type = getDeserializeType();
        ZHResponse<S> res = deserialize(type, content);
        if (res == null) {
            throw new Exception(
                    "server response the request, but return nothing.");
        }
        // The status message wins over the warning message: status_code 3 with warning_code 1
        // carries status_desc, while status_code 0 with warning_code 1 carries warning_desc.
        if (res.status_code > 0 || res.warning_code > 0) {
            ZHException ex = new ZHException(res.status_code, res.warning_code,
                    res.status_code > 0 ? res.status_desc : res.warning_desc);
            throw ex;
        } else {
            return res.data;
        }
    }

    protected <T> T fromJson(String json, Type type) {
        return BlogGsonHelper.getGson().fromJson(json, type);
    }

    /**
     * getDeserializeType() is expected to describe a ZHResponse of the payload type, as the
     * subclasses' TypeToken values do.
     */
    protected ZHResponse<S> deserialize(Type type, String content) {
        return fromJson(content, type);
    }

    @Override
    protected F handleFailureMessageInBackGround(Throwable e,
                                                 String responseBody) {
        // A non-empty stored token counts as logged in; with no token or no current activity, the
        // error passes through with no logout.
        boolean isLogin = !StringUtil.isNullOrEmpty(AppPreference
                .getInstance().getToken());
        if(isLogin){
            Activity activity = DrateRaApplication.getCurrentActivity();
            if (e != null && e instanceof ZHException && activity != null) {
                ZHException zhex = (ZHException) e;
                switch (zhex.status_code) {
                    case 2001:
                    case 2101: {
                        // For 2001 and 2101 the task is cancelled, and while the static flag is
                        // still false, local state is wiped and the user is navigated away.
                        cancel();
                        if (!HAS_NAV_TO_LOGOUT) {
                            // The flag is set before the cleanup, so later failures with these
                            // codes skip both the cleanup and the navigation.
                            HAS_NAV_TO_LOGOUT = true;

                            PreferenceUtil.clearToken();
                            PreferenceUtil.clearAll();
                            KVCacheUtil.cleanCache();
                            ImageCache.getInstance().clearCaches();
                            ImageCache.getHeaderCacheInstance().clearCaches();

                            AlarmUtil.cancelAlarms(context);
                            // A live home tab re-checks its token itself; otherwise the current
                            // activity starts the home tab, and CLEAR_TOP removes any activities
                            // above an existing instance.
                            if (HomeTabActivity.INSTANCE != null) {
                                HomeTabActivity.INSTANCE.chechTokenValid();
                            } else {
                                Intent intent = new Intent(activity,
                                        HomeTabActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);

                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        // Every path, the logout one included, still returns a Failture that carries the body and
        // the throwable.
        return (F) new Failture(responseBody, e);
    }

    protected String getUrl() {
        String url = getPartureUrl();
        // Strips one leading slash so the joined URL has no double slash, e.g. "/user/info" yields
        // base + "user/info".
        if (!StringUtil.isNullOrEmpty(url) && url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        return getBaseUrl() + url;
    }

    protected String getBaseUrl() {
        return Configuration.GetCapiUrl();
    }

    protected RequestParams applyCommonParams(RequestParams params) {
        // Keeps the parent's common parameters; a null result is replaced with a fresh
        // RequestParams so the puts below always have a target.
        params = super.applyCommonParams(params);
        if (params == null) {
            params = new RequestParams();
        }
        params.put("device_id", IMUtils.getDeviceId());
        params.put("client_version", IMUtils.version());
        params.put("access_token", ZHGlobalString.getAccessToken());
        params.put("zh_uid", String.valueOf(PreferenceUtil.getUserID()));
        params.put("cuid", String.valueOf(AppPreference.getInstance()
                .getUserID()));
        params.put("zhplatform", ZHGlobalString.getPlatformInfo());
        // Formats a short zero, so the channel id is always sent as "0".
        params.put("app_chid", String.format(Locale.US, "%d", (short) 0));
        return params;
    }

    /**
     * Shared by every task instance. It is set by the first 2001/2101 cleanup, and nothing in this
     * class clears it.
     */
    public static boolean HAS_NAV_TO_LOGOUT = false;
}
