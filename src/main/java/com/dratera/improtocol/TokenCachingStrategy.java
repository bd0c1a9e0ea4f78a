package com.dratera.improtocol;

/**
 * Subclasses decide where the token, device id, session id, user id and server list live. The only
 * logic here is hasSessionKeeped, which depends solely on getUserID.
 */
public abstract class TokenCachingStrategy {

    /**
     * Changing one of these key strings stops anything stored under the old string from being
     * found.
     */
    public static final String ZH_CUR_SESSION_SVR_KEY = "CUR_SESSION_SVR";
    public static final String ZH_SESSION_SVR_KEY = "SESSION_SVRS";
    public static final String ZH_PROXY_SVR_KEY = "PROXY_SVR";

    public static final String ZH_USERID_KEY = "USERID";
    public static final String ZH_ACCESS_TOKEN = "ZH_ACCESS_TOKEN";

    public static final String ZH_DEVICE_ID_KEY = "DEVICE_ID";
    public static final String ZH_IMSESSION_ID_KEY = "SESSION_ID";


    public TokenCachingStrategy() {

    }

    /**
     * 设置已连接的session服务器列表
     * 
     * @param svrs
     * @param curIndex
     *            当前所选的session服务器index
     * @param proxySvr
     */
    public abstract void setSvrsInfo(String svrs, int curIndex, String proxySvr);

    /**
     * 保存token
     * 
     * @param token
     */
    public abstract void setToken(String token);

    /**
     * 设置deviceID
     * 
     * @param deviceId
     */
    public abstract void setDeviceId(String deviceId);

    /**
     * get device id
     */
    public abstract String getDeviceId();

    /**
     * 设置SessionID
     * 
     * @param sessionId
     */
    public abstract void setSessionID(int sessionId);

    /**
     * get sessionID
     */
    public abstract int getSessionID();

    /**
     * set userID
     * 
     * @param uID
     */
    public abstract void setUserID(long uID);

    /**
     * get userID
     */
    public abstract long getUserID();

    /**
     * set curSession index
     * 
     * @param curIndex
     */
    public abstract void setCurSessionSvrIndex(int curIndex);

    /**
     * get curSession index
     */
    public abstract int getCurSessionSvrIndex();

    /**
     * get session svrs
     */
    public abstract String getSessionSvrs();

    /**
     * get proxy svr
     */
    public abstract String getProxySvr();

    /**
     * set proxy svr
     * 
     * @param proxySvr
     */
    public abstract void setProxySvr(String proxySvr);

    /**
     * 获取本地保存的token
     */
    public abstract String getToken();

    /**
     * 清除缓存的token
     */
    public abstract void clearToken();

    /**
     * 缓存的用户session是否存在（userID无效会得到false）
     */
    public boolean hasSessionKeeped() {
        // Only a positive user id counts as a kept session, so zero or any negative value a
        // subclass returns for "no user" makes this false.
        return getUserID() > 0;
    }
}
