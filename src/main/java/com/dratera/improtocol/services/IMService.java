/*
 * Android service that owns one IMSession and the friend, message, group, offline and reconnect
 * modules bound to it. onCreate builds them and onDestroy tears them down. Acting as the session's
 * listener, it turns each session callback into a local broadcast whose action comes from
 * SessionBroadCastActions. It also reconnects the socket when the screen turns on or the app comes
 * to the foreground. Other code reaches the running instance through IM_SERVICE or through the
 * IMBinder returned by onBind.
 */
package com.dratera.improtocol.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.module.IMFriendModule;
import com.dratera.improtocol.module.IMGroupModule;
import com.dratera.improtocol.module.IMMessageModule;
import com.dratera.improtocol.module.IMOfflineModule;
import com.dratera.improtocol.module.IMReconnectModule;
import com.dratera.improtocol.proto.ZHServerAddressProto;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

public class IMService extends Service implements IMSessionListener {

	private static final String TAG = "IMService";
	/**
	 * Read by buildProtocol and setIsForeground but never assigned in this class, so it must be
	 * set before the service is created.
	 */
	public static Context APP_CONTEXT = null;

	public static Class<?> HOME_CLASS = null;
	public static int HOME_TAB_ID = 0;
	
	public static NotificatonInvoker notificationInvoker = null;
	public static short IM_CHANNEL = 0;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
	 */
	public static IMService IM_SERVICE = null;
	
	private final IBinder mBinder = new IMBinder();

	private IMSession mSession;
	private IMFriendModule mFriendModule;
	private IMMessageModule mMessageModule;
	private IMGroupModule mGroupModule;
	private IMOfflineModule mOfflineModule;
	private IMReconnectModule mReconnectModule;
	
	/**
	 * -1 means no chat is open; resetChatSessionId puts it back to -1.
	 */
	private long mCurChatSessionId = -1;
	private boolean mIsForeground = false; //表示app是否在前台
	
	
	public IMService() {
		super();
	}

	/**
	 * Lets a bound client in the same process call getService and use this instance directly.
	 */
	public class IMBinder extends Binder {
		public IMService getService() {
			return IMService.this;
		}
	}
	
	public static interface NotificatonInvoker {
		public void showNotification(long talkType, boolean notify, boolean vibrate, String text);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		MLog.d(TAG, "onCreate");
		
		// Published before buildProtocol, so any code reached from module construction can already
		// see IM_SERVICE.
		IM_SERVICE = this;

		// Must come before the screen receiver is registered, because onScreenOn dereferences
		// mSession.
		buildProtocol();
		
		// 注册屏幕点亮或者灭掉的消息接收广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenStatusReceiver, filter);
		
		// A kept session is resumed at once; if that fails, the error is only logged and the
		// service stays up without a long connection.
		if (AppPreference.getInstance().hasSessionKeeped()) {
			try {
				mSession.resumeLongConnection();
			} catch (ZHException e) {
				MLog.d(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		MLog.d(TAG, "onStart");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MLog.d(TAG, "onStartCommand");
		// START_STICKY asks the system to recreate the service after killing it; onCreate then
		// rebuilds the session and modules.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		MLog.d(TAG, "onBind");
		return mBinder;
	}
	
	@Override
	public void onDestroy() {
		// The receiver is removed before unbuildProtocol nulls mSession, so a late screen-on
		// broadcast cannot reach onScreenOn with no session.
		unregisterReceiver(screenStatusReceiver);
		unbuildProtocol();
		
		IM_SERVICE = null;
		super.onDestroy();
	}

	public IMSession getSession() {
		return this.mSession;
	}

	public IMFriendModule getFriendModule() {
		return mFriendModule;
	}
	
	public IMMessageModule getMessageModule() {
		return mMessageModule;
	}
	
	public IMGroupModule getGroupModule() {
		return mGroupModule;
	}
	
	public IMOfflineModule getOfflineModule() {
		return mOfflineModule;
	}

	public void setChatSessionId(long sessId) {
		this.mCurChatSessionId = sessId;
	}
	
	public long curChatSessionId() {
		return this.mCurChatSessionId;
	}
	
	public void resetChatSessionId() {
		this.mCurChatSessionId = -1;
	}
	
	/**
	 * 设置app的前台、后台运行状态
	 * @param isForeground  true 设置app处于前台，false设置app处于后台
	 */
	public void setIsForeground(boolean isForeground) {
		// Acts only on a change, so repeated calls with the same value do nothing.
		if (mIsForeground != isForeground) {
			mIsForeground = isForeground;
			
			// 从后台进入前台时需要确认网络可连接
			if (mIsForeground) {
				// Only with the network up and a session state other than 0. A dropped socket is
				// reconnected; a live one pulls offline messages instead, and a ZHException from
				// that pull is swallowed.
				if (ConnectionManager.isNetworkConnected(APP_CONTEXT) && 
						this.mSession.getState() != 0) {
					if (!mSession.isSocketConnected()) {
						mSession.reconnectSocket();
					} else {
						try {
							mSession.pullOfflineMessages();
						} catch (ZHException e) {
							//Ignore zhex
						}
					}
				}
			}
		}
	}
	
	/**
	 * @return true 表示app在前台运行，false表示app在后台运行
	 */
	public boolean isInForeground() {
		return mIsForeground;
	}

	/**
	 * The null checks let this run after unbuildProtocol has cleared the modules without throwing.
	 */
	public void stopAllTransactions() {
		if (mFriendModule != null) {
			mFriendModule.stopAllTransactions();
		}
		
		if (mMessageModule != null) {
			mMessageModule.stopAllTransactions();
		}
		
		if (mGroupModule != null) {
			mGroupModule.stopAllTransactions();
		}
		
		if (mOfflineModule != null) {
			mOfflineModule.stopAllTransactions();
		}
	}
	
	public void stopReconnect() {
		if (mReconnectModule != null) {
			mReconnectModule.stop();
		}
	}
	
	/**
	 * Only the message and group modules get the new address. There is no null check, so this must
	 * be called between onCreate and onDestroy.
	 */
	public void updateServerAddress(ZHServerAddressProto.ZHServerAddress serverAddr) {
		mMessageModule.updateServerAddress(serverAddr);
		mGroupModule.updateServerAddress(serverAddr);
	}
	
	/**
	 * Receivers read both states as int extras named new_state and old_state.
	 */
	public void sessionStateChanged(int newState, int oldState) {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_STATE_CHANGED);
		intent.putExtra("new_state", newState);
		intent.putExtra("old_state", oldState);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	public void longConnStateChanged(int newState, int oldState) {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_LONG_CONN_STATE_CHANGED);
		intent.putExtra("new_state", newState);
		intent.putExtra("old_state", oldState);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * When proxyAddr is null, the proxysvr extra is left out and receivers find it absent.
	 */
	public void proxyServerUpdate(ZHServerAddressProto.ZHServerAddress proxyAddr) {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_PROXY_SVR_UPDATED);
		if (proxyAddr != null) {
			intent.putExtra("proxysvr", proxyAddr);
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 会话即将要连接服务器时发出此广播
	 */
	public void socketWillConnect() {
		// LocalBroadcastManager delivers these broadcasts only to receivers registered inside this
		// app's process.
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SOCKET_WILL_CONNECT);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * Socket 连接服务器后发出此广播
	 */
	public void socketDidConnect() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SOCKET_DID_CONNECT);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}

	/**
	 * Socket 重连后发出此广播
	 */
	public void socketDidReconnect() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SOCKET_DID_RECONNECT);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 由于用户手动退出,socket 立刻断开前会调用此函数
	 * 
	 */
	public void socketWillDisconnectManually() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SOCKET_WILL_DISCONNECT_MANUALLY);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * Socket 断开后调用, 不是IM级别, 是TCP级的. 应用端在接到通知后是否要重连, 由应用端自己决定.
	 * @param exception 如果非 null，就是 socket 异常
	 * 
	 */
	public void socketDidDisconnect(ZHException exception) {
		// The zhexception extra is present only when a socket error caused the disconnect.
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SOCKET_DID_DISCONNECT);
		if (exception != null) {
			intent.putExtra("zhexception", exception);
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 会话连接成功
	 */
	public void imSessionDidConnect() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_DID_CONNECT);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 当应用与服务器建立会话后且应用通过服务器验证后调用
	 * 
	 */
	public void imSessionDidAuthenticate() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_DID_AUTH);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 当应用于服务器的会话没验证通过时的回调
	 * @param exception 验证失败的异常，可为 null
	 */
	public void imSessionDidNotAuthenticate(ZHException exception) {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_DID_NOT_AUTH);
		if (exception != null) {
			intent.putExtra("zhexception", exception);
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 当与服务器的会话被认为应该断开, 但此时长连接是否真正断开未知
	 */
	public void imSessionWasToldToDisconnect() {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_TOLD_TO_DISCONNECT);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}

	/**
	 * 手机被服务器踢掉了
	 * @param exception 被踢的异常，可为 null
	 */
	public void imSessionWasKickedByServer(ZHException exception) {
		// 被踢后应手动断开参与方的连接
		mSession.disconnect();
		// The session is disconnected before the broadcast goes out, so receivers already see it
		// disconnected.
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_KICKED_BY_SERVER);
		if (exception != null) {
			intent.putExtra("zhexception", exception);
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 会话连接断开 SESSION_DID_DISCONNECT
	 */
	public void imSessionDidDisconnect(ZHException exception) {
		Intent intent = new Intent(SessionBroadCastActions.ACTION_SESSION_DID_DISCONNECT);
		if (exception != null) {
			intent.putExtra("zhexception", exception);
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		lbm.sendBroadcast(intent);
	}
	
	
	/**
	 * The session is created, given this service as listener and activated first, because each
	 * module's activate takes mSession.
	 */
	private void buildProtocol() {
		// IM 会话
		mSession = new IMSession(this);
		mSession.setListener(this);
		mSession.activate(APP_CONTEXT);
		
		// 主要IM功能
		mFriendModule = new IMFriendModule(APP_CONTEXT, this);
		mFriendModule.activate(mSession);
		
		mMessageModule = new IMMessageModule(APP_CONTEXT, this);
		mMessageModule.activate(mSession);
		
		mGroupModule = new IMGroupModule(APP_CONTEXT, this);
		mGroupModule.activate(mSession);
		
		mOfflineModule = new IMOfflineModule(APP_CONTEXT, this);
		mOfflineModule.activate(mSession);
		
		mReconnectModule = new IMReconnectModule(APP_CONTEXT, this);
		mReconnectModule.activate(mSession);
	}
	
	/**
	 * Modules are deactivated before the session they were activated with, reversing
	 * buildProtocol; the listener is cleared before deactivate and disconnect so this service
	 * stops receiving the session's callbacks.
	 */
	private void unbuildProtocol() {
		mFriendModule.deactivate();
		mFriendModule = null;
		
		mMessageModule.deactivate();
		mMessageModule = null;
		
		mGroupModule.deactivate();
		mGroupModule = null;
		
		mOfflineModule.deactivate();
		mOfflineModule = null;
		
		mReconnectModule.deactivate();
		mReconnectModule = null;
		
		mSession.setListener(null);
		mSession.deactivate(APP_CONTEXT);
		mSession.disconnect();
		mSession = null;
	}

	/**
	 * Unlike setIsForeground, this checks no network state and pulls no offline messages when the
	 * socket is already up.
	 */
	private void onScreenOn() {
		if (this.mSession.getState() != 0
				&& !mSession.isSocketConnected()) {
			mSession.reconnectSocket();
		}
	}

	/**
	 * Called on screen-off but does nothing.
	 */
	private void onScreenOff() {
	}
	
	/**
	 * Receives only the two screen actions registered in onCreate and dispatches each to its
	 * handler.
	 */
	private final BroadcastReceiver screenStatusReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				IMService.this.onScreenOn();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				IMService.this.onScreenOff();
			}
		}
	};
}
