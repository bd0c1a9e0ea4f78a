/*
 * Holds the IM server endpoints in one process-wide instance: the info, offline, API and app
 * hosts, a proxy server and a list of session servers, and builds HTTP URLs from them. On first
 * use the instance loads the session list, current index and proxy from AppPreference as JSON;
 * updateServersInfo and updateProxyServer replace them and write them back. Session server choice
 * uses two indexes. mCurSessionSvrIndex is the one connected to and saved, mNextSessionSvrIndex is
 * how far rotation has got, and trySyncCurSessionIndex copies the second into the first. The URL
 * builders add device id, an MD5-derived access token and the user ID as query parameters.
 */
package com.dratera.improtocol;

import com.dratera.improtocol.proto.ZHServerAddressProto;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.MD5;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 保存IM内部的一些公用参数。
 *
 * @hide
 */
public class IMServerConfig {

    public static final String DEFAULT_INFO_SERVER_HOST = "login.im.example";
    public static final String DEFAULT_OFFLINE_SERVER_URL = "http://api.im.example:8008/service";
    public static final String DEFAULT_API_SERVER_HOST = "api.im.example";
    public static final String DEFAULT_APP_SERVER_HOST = "app.im.example";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully loaded instance to
     * other threads.
     */
    private static volatile IMServerConfig mInstance = null;

    private ZHServerAddressWrapper mProxySvr = null;
    /**
     * Null until loaded from preferences or set by updateServersInfo; the index lookups treat null
     * as no servers.
     */
    private List<ZHServerAddressWrapper> mSessionSvrs = null;
    private int mCurSessionSvrIndex = 0;       // 保存当前最佳的session svr index
    private int mNextSessionSvrIndex = 0;      // 保存当前可切换的session svr index

    /**
     * These hosts start at the defaults; the setters change them in memory only, and nothing in
     * this class saves them.
     */
    private String mInfoSvrHost = DEFAULT_INFO_SERVER_HOST;
    private String mOfflineSvrUrl = DEFAULT_OFFLINE_SERVER_URL;
    private String mAPISvrHost = DEFAULT_API_SERVER_HOST;
    private String mAPPSvrHost = DEFAULT_APP_SERVER_HOST;

    private String mBackupIPAddress = null;

    protected IMServerConfig() {

    }

    public static IMServerConfig getInstance() {
        if (mInstance == null) {
            synchronized (IMServerConfig.class) {
                if (mInstance == null) {
                    // loadConfig runs on a local variable before the assignment to mInstance, so
                    // no thread can see an instance whose stored servers are not yet loaded.
                    IMServerConfig instance = new IMServerConfig();
                    instance.loadConfig();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    public void setInfoSvrHost(String infoSvrHost) {
        mInfoSvrHost = infoSvrHost;
    }

    public void setOfflineSvrUrl(String offlineSvrUrl) {
        mOfflineSvrUrl = offlineSvrUrl;
    }

    public void setAPISvrHost(String apiSvrHost) {
        mAPISvrHost = apiSvrHost;
    }

    public void setAPPSvrHost(String appSvrHost) {
        mAPPSvrHost = appSvrHost;
    }

    /**
     * 获得info server的域名。
     */
    public String getInfoServerHost() {
        return mInfoSvrHost;
    }

    /**
     * 获取info server的端口号。
     */
    public int getInfoServerPort() {
        // The info and offline ports are fixed and do not follow setInfoSvrHost or
        // setOfflineSvrUrl.
        return 9181;
    }

    /**
     * 获得offline server的域名。
     */
    public String getOfflineServerHost() {
        return mOfflineSvrUrl;
    }

    /**
     * 获取offline server的端口号。
     */
    public int getOfflineServerPort() {
        return 8008;
    }

    /**
     * 获取 proxy server 的ip地址。
     */
    public String getProxyServerHost() {
        // The proxy getters return null or 0 until a proxy has been loaded or received.
        return this.mProxySvr != null ? this.mProxySvr.getHost() : null;
    }

    /**
     * 获取当前proxy server的端口。
     */
    public int getProxyServerPort() {
        return this.mProxySvr != null ? this.mProxySvr.getPort() : 0;
    }

    /**
     * 获取当前proxy server的ID。
     */
    public long getProxyServerID() {
        return this.mProxySvr != null ? this.mProxySvr.getServerId() : 0;
    }

    public void setBackupIPAddress(String ip) {
        mBackupIPAddress = ip;
    }

    public String getBackupIPAddress() {
        return mBackupIPAddress;
    }

    /**
     * 设置当前要连接的session svr的index，并保存到本地。
     */
    public void setCurSessionIndexAndSave(int index) {
        // setCurSessionIndex also resets the rotation index to this value; only the index is
        // saved, not the server list.
        setCurSessionIndex(index);
        AppPreference.getInstance().setCurSessionSvrIndex(index);
    }

    /**
     * if nextSessionSvrIndex != curSessionSvrIndex, synchronize to disk
     */
    public void trySyncCurSessionIndex() {
        // Commits the server that nextBestSessionServer or nextSessionServer last moved to, making
        // it current and saving it.
        if (mCurSessionSvrIndex != mNextSessionSvrIndex) {
            setCurSessionIndexAndSave(mNextSessionSvrIndex);
        }
    }

    /**
     * 获取当前要连接的session svr的index。
     */
    public int getCurSessionSvrIndex() {
        return mCurSessionSvrIndex;
    }

    /**
     * 获取当前session server的数量。
     */
    public int getSessionSvrsCount() {
        return mSessionSvrs != null ? mSessionSvrs.size() : 0;
    }

    /**
     * 获取当前session server的ip，域名或都IP地址。
     */
    public String getCurSessionSvrHost() {
        // With a non-null list, mCurSessionSvrIndex must lie within its size, since the lookup
        // calls List.get directly.
        return getSessionSvrHostAtIndex(mCurSessionSvrIndex);
    }

    /**
     * 获取当前session server的端口。
     */
    public int getCurSessionSvrPort() {
        return getSessionSvrPortAtIndex(mCurSessionSvrIndex);
    }

    /**
     * 获取当前session server的ID号。
     */
    public long getCurSessionSvrID() {
        return getSessionSvrIDAtIndex(mCurSessionSvrIndex);
    }

    public boolean shouldEnableShareButton(URI uri) {
        // Compares against the singleton's app host, so a URI on that host turns sharing off.
        return !uri.getHost()
                .equals(IMServerConfig.getInstance().mAPPSvrHost);
    }

    /**
     * 返回一个普通的session服务器。
     * <p>如果没有可用的session svr，则返回null。
     */
    public ZHServerAddressWrapper nextBestSessionServer() {
        // Looks for a session server whose type matches the network type from ConnectionManager
        // and that is not the current server. The scan starts just after the rotation index and
        // wraps. For example, with types [1,2,1,2], network type 1 and both indexes 0, index 1
        // fails the type and index 2 matches. Index 2 is returned and becomes the rotation index.
        ZHServerAddressWrapper serverAddrInfo = null;
        if (mSessionSvrs != null && mSessionSvrs.size() > 0) {
            int startIndex = mNextSessionSvrIndex + 1;
            int endIndex = getSessionSvrsCount();
            if (startIndex >= endIndex) {
                startIndex = 0;
            }

            int newIndex = -1;
            // The loop runs once per server, so each position, wrapping from the end back to 0, is
            // checked at most once.
            for (int i = 0; i < endIndex; ++i) {
                int svrType = getSessionSvrTypeAtIndex(startIndex);
                if (svrType == ConnectionManager.getInstance().getNetOPType()
                        && startIndex != mCurSessionSvrIndex) {
                    newIndex = startIndex;
                    break;
                }

                startIndex++;
                if (startIndex >= endIndex) {
                    startIndex = 0;
                }
            }

            if (newIndex >= 0) {
                this.mNextSessionSvrIndex = newIndex;
                serverAddrInfo = mSessionSvrs.get(this.mNextSessionSvrIndex);
            } else {
                // When no other server matches, this falls back to plain round-robin, which may
                // return a server of another type.
                serverAddrInfo = nextSessionServer();
            }
        }
        return serverAddrInfo;
    }

    /**
     * 返回下一个session服务器（用于轮询）。
     * <p>如果没有可用的session svr，则返回null。
     */
    public ZHServerAddressWrapper nextSessionServer() {
        // Round-robin: moves the rotation index one step with wraparound and leaves
        // mCurSessionSvrIndex unchanged. With a single server it returns that server each time.
        ZHServerAddressWrapper serverAddrInfo = null;
        if (mSessionSvrs != null && mSessionSvrs.size() > 0) {
            this.mNextSessionSvrIndex++;
            if (this.mNextSessionSvrIndex >= this.getSessionSvrsCount()) {
                this.mNextSessionSvrIndex = 0;
            }

            serverAddrInfo = mSessionSvrs.get(this.mNextSessionSvrIndex);
        }
        return serverAddrInfo;
    }

    /**
     * 更新proxy svr和session svr信息。
     */
    public void updateServersInfo(ZHServerAddressProto.ZHServerAddress proxySvr,
                                  List<ZHServerAddressProto.ZHServerAddress> sessionSvrs) {
        // A null proxy or an empty session list keeps the existing value for that part.
        if (proxySvr != null) {
            mProxySvr = new ZHServerAddressWrapper(proxySvr);
        }

        if (sessionSvrs != null && sessionSvrs.size() > 0) {
            int index = 0;
            // The index starts at 0 and moves to the first server whose type matches the network
            // type, staying 0 if none does. For example, types [2,1,1] with network type 1 give
            // index 1.
            setCurSessionIndex(index);

            boolean indexUpdated = false;
            mSessionSvrs = new ArrayList<>();
            for (ZHServerAddressProto.ZHServerAddress addrInfo : sessionSvrs) {
                ZHServerAddressWrapper addrWraper = new ZHServerAddressWrapper(addrInfo);
                mSessionSvrs.add(addrWraper);

                if (addrInfo.getType() == ConnectionManager.getInstance().getNetOPType()
                        && !indexUpdated) {
                    indexUpdated = true;
                    setCurSessionIndex(index);
                }

                ++index;
            }
        }

        // trySave writes only when both a proxy and a non-empty session list are known, so
        // sessions received without any proxy stay in memory only.
        trySave();
    }

    public void updateProxyServer(ZHServerAddressProto.ZHServerAddress proxySvr) {
        if (proxySvr != null) {
            mProxySvr = new ZHServerAddressWrapper(proxySvr);
            // Only the proxy is written here; the session list and index are left as they are.
            String proxySvrStr = GsonHelper.GetCommonGson().toJson(mProxySvr);
            AppPreference.getInstance().setProxySvr(proxySvrStr);
        }
    }

    /**
     * Keeping the rotation index equal to the current one makes the next rotation start from the
     * current server.
     */
    private void setCurSessionIndex(int idx) {
        mCurSessionSvrIndex = idx;
        mNextSessionSvrIndex = mCurSessionSvrIndex;
    }

    private void loadConfig() {
        String sessionSvrsStr = AppPreference.getInstance().getSessionSvrs();
        if (sessionSvrsStr != null) {
            ZHSessionSvrsWrapper sessionSvrsWrapper = GsonHelper
                    .GetCommonGson().fromJson(sessionSvrsStr,
                            ZHSessionSvrsWrapper.class);
            // The stored JSON has the ZHSessionSvrsWrapper shape that trySave writes.
            this.mSessionSvrs = sessionSvrsWrapper.mSessionSvrs;
        }

        // The index is restored even when no session list was stored.
        int idx = AppPreference.getInstance().getCurSessionSvrIndex();
        setCurSessionIndex(idx);

        String proxySvrStr = AppPreference.getInstance().getProxySvr();
        if (proxySvrStr != null) {
            mProxySvr = GsonHelper.GetCommonGson().fromJson(proxySvrStr,
                    ZHServerAddressWrapper.class);
        }
    }

    private String getSessionSvrHostAtIndex(int idx) {
        String ip = null;
        if (mSessionSvrs != null) {
            ZHServerAddressWrapper addrInfo = mSessionSvrs.get(idx);
            ip = addrInfo.getHost();
        }
        return ip;
    }

    private int getSessionSvrPortAtIndex(int idx) {
        int port = 0;
        if (mSessionSvrs != null) {
            ZHServerAddressWrapper addrInfo = mSessionSvrs.get(idx);
            port = addrInfo.getPort();
        }
        return port;
    }

    private long getSessionSvrIDAtIndex(int idx) {
        long id = 0;
        if (mSessionSvrs != null) {
            ZHServerAddressWrapper addrInfo = mSessionSvrs.get(idx);
            id = addrInfo.getServerId();
        }
        return id;
    }

    private int getSessionSvrTypeAtIndex(int idx) {
        int type = 0;
        if (mSessionSvrs != null) {
            ZHServerAddressWrapper addrInfo = mSessionSvrs.get(idx);
            type = addrInfo.getType();
        }
        return type;
    }

    /**
     * Session list, current index and proxy go out in one setSvrsInfo call, so the stored index
     * belongs to the stored list.
     */
    private void trySave() {
        if (this.mProxySvr != null
                && this.mSessionSvrs != null
                && mSessionSvrs.size() > 0) {
            String proxySvrStr = GsonHelper.GetCommonGson().toJson(
                    mProxySvr);
            ZHSessionSvrsWrapper wrapper = new ZHSessionSvrsWrapper(
                    mSessionSvrs);
            String sessionSvrStr = GsonHelper.GetCommonGson().toJson(
                    wrapper);
            AppPreference.getInstance().setSvrsInfo(sessionSvrStr,
                    this.mCurSessionSvrIndex, proxySvrStr);
        }
    }

    public static String groupAvatarDefaultUrl(long gId, long uId) {
        return String.format(Locale.US,
                "http://%s/groupavatar/get/%d/%d", getInstance().mAPISvrHost,
                gId, uId);
    }

    /**
     * Gives the list a named field, so Gson writes an object holding mSessionSvrs. loadConfig
     * reads the same shape, so renaming the field would stop stored lists from loading.
     */
    public class ZHSessionSvrsWrapper {
        List<ZHServerAddressWrapper> mSessionSvrs = null;

        public ZHSessionSvrsWrapper(List<ZHServerAddressWrapper> svrs) {
            mSessionSvrs = svrs;
        }
    }

    public static String getAccessToken() {
        // The token used in the URLs is the MD5 helper's output for the final access token,
        // lowercased.
        String tmpResult = MD5.getMD5(IMUtils.getFinalAccessToken());
        return tmpResult.toLowerCase(Locale.getDefault());
    }

    public static String microFavoMyFavoritesUrl() {
        AppPreference appPre = AppPreference.getInstance();
        // Each URL builder reads the app host from the singleton and adds device_id, access_token
        // and cuid, which is the user ID from AppPreference.
        return String.format(
                Locale.US,
                "http://%s/weishoucang/collect/collect_list?%s=%s&%s=%s&%s=%d",
                getInstance().mAPPSvrHost, "device_id", IMUtils.getDeviceId(),
                "access_token", getAccessToken(), "cuid", appPre.getUserID());
    }

    public static String microFavoMyTagsUrl() {
        AppPreference appPre = AppPreference.getInstance();
        return String.format(
                Locale.US,
                "http://%s/weishoucang/collect/tag_list?%s=%s&%s=%s&%s=%d",
                getInstance().mAPPSvrHost, "device_id", IMUtils.getDeviceId(),
                "access_token", getAccessToken(), "cuid", appPre.getUserID());
    }

    public static String myAuthInfoUrl() {
        AppPreference appPre = AppPreference.getInstance();
        return String
                .format(Locale.US,
                        "http://%s/vip/auth/info?%s=%s&%s=%s&%s=%d",
                        getInstance().mAPPSvrHost, "device_id",
                        IMUtils.getDeviceId(), "access_token",
                        getAccessToken(), "cuid", appPre.getUserID());
    }

    public static String othersAuthInfoUrl(long tId) {
        AppPreference appPre = AppPreference.getInstance();
        // Same query as myAuthInfoUrl, plus tid set to the target ID passed in.
        return String.format(Locale.US,
                "http://%s/vip/auth/info?%s=%s&%s=%s&%s=%d&%s=%d",
                getInstance().mAPPSvrHost, "device_id", IMUtils.getDeviceId(),
                "access_token", getAccessToken(), "cuid", appPre.getUserID(),
                "tid", tId);
    }

    public static String publicOPHistoryUrl(long tId) {
        AppPreference appPre = AppPreference.getInstance();
        return String.format(Locale.US,
                "http://%s/core/message/history?%s=%s&%s=%s&%s=%d&%s=%d",
                getInstance().mAPPSvrHost, "device_id", IMUtils.getDeviceId(),
                "access_token", getAccessToken(), "cuid", appPre.getUserID(),
                "tid", tId);
    }

    public static String getUserProfileLogUrl(long tId) {
        AppPreference appPre = AppPreference.getInstance();
        // Unlike the other builders, this one uses a fixed host, so setAPPSvrHost does not affect
        // it.
        return String.format(Locale.US,
                "http://www.profile.example/index.php/webapi/user_profile_log?%s=%s&%s=%s&%s=%d&%s=%d",
                "device_id", IMUtils.getDeviceId(),
                "access_token", getAccessToken(), "cuid", appPre.getUserID(),
                "tid", tId);
    }
}
