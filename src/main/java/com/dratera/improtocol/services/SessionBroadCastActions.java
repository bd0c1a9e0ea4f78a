package com.dratera.improtocol.services;

/**
 * IMService 中，通过会话回调接口发送出去的广播
 * 会话对应{@link IMSession}
 */
public final class SessionBroadCastActions {
	/**
	 * IMSession 的状态改变
	 */
	public static final String ACTION_SESSION_STATE_CHANGED = "com.dratera.zhislandim.android.intent.action.SESSION_STATE_CHANGED";;
	
	/**
	 * 长连接状态改变
	 */
	public static final String ACTION_LONG_CONN_STATE_CHANGED = "com.dratera.zhislandim.android.intent.action.LONG_CONN_STATE_CHANGED";
	
	/**
	 * session 需要连接的 server 地址发生变化
	 */
	public static final String ACTION_PROXY_SVR_UPDATED = "com.dratera.zhislandim.android.intent.action.PROXY_SVR_UPDATED";
	
	/** session 即将要连接服务器时发出此广播 */
	public static final String ACTION_SOCKET_WILL_CONNECT = "com.dratera.zhislandim.android.intent.action.SOCKET_WILL_CONNECT";
	
	/** session 连接服务器后发出此广播 */
	public static final String ACTION_SOCKET_DID_CONNECT = "com.dratera.zhislandim.android.intent.action.SESSION_SOC_DID_CONNECT";
	
	/** session 重连后发出此广播 */
	public static final String ACTION_SOCKET_DID_RECONNECT = "com.dratera.zhislandim.android.intent.action.SOCKET_DID_RECONNECT";

	/** 由于用户手动退出,session 立刻断开前会调用此函数 */
	public static final String ACTION_SOCKET_WILL_DISCONNECT_MANUALLY = "com.dratera.zhislandim.android.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY";
	
	/** session 断开后调用, 不是IM级别, 是TCP级的. 应用端在接到通知后是否要重连, 由应用端自己决定. */
	public static final String ACTION_SOCKET_DID_DISCONNECT = "com.dratera.zhislandim.android.intent.action.SESSION_SOC_DID_DISCONNECT";
	
	/** session 已与服务器建立会话 */
	public static final String ACTION_SESSION_DID_CONNECT = "com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT";

	/** 当应用与服务器建立会话后且应用通过服务器验证后发出此广播 */
	public static final String ACTION_SESSION_DID_AUTH = "com.dratera.zhislandim.android.intent.action.SESSION_DID_AUTH";
	
	/** 当应用于服务器的会话没验证通过时的回调 */
	public static final String ACTION_SESSION_DID_NOT_AUTH = "com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH";
	
	/** 当与服务器的会话被认为应该断开, 但此时长连接是否真正断开未知 */
	public static final String ACTION_SESSION_TOLD_TO_DISCONNECT = "com.dratera.zhislandim.android.intent.action.SESSION_TOLD_TO_DISCONNECT";
	
	/** 当被Server踢掉 */
	public static final String ACTION_SESSION_KICKED_BY_SERVER = "com.dratera.zhislandim.android.intent.action.SESSION_KICKED_BY_SERVER";

	/** session 断开后调用 */
	public static final String ACTION_SESSION_DID_DISCONNECT = "com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT";
	
	/**
	 *	session 传递的sid非法 
	 */
	public static final String ACTION_SESSION_INVALID_SESSIONID = "com.dratera.zhislandim.android.intent.action.INVALID_SESSIONID";
}
