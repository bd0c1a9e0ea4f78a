/*
 * Schedules reconnect attempts for the session socket after disconnect broadcasts, lengthening the
 * delay between tries and moving through the session servers. A pending RECONNECT_MESSAGE on the
 * handler serves as the only timer: socketDisconnect sets it, and when it fires
 * maybeAttemptReconnect either asks the service to reconnect to the chosen host, port and id or
 * stops. reconnectTicket counts attempts on one server and retryServiceTicket counts servers moved
 * through; retrieveServiceConfig reads the address from IMServerConfig according to that count. A
 * reconnect, a session disconnect, no network or running past the server count all end in stop,
 * while a network-available callback reconnects at once.
 */
package com.dratera.improtocol.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.ZHServerAddressWrapper;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.net.NetworkAvailableListener;

public class IMReconnectModule extends IMBaseModule implements NetworkAvailableListener{
	private static final int RECONNECT_MESSAGE = 1;

	/**
	 * True from manualStart until stop or a manual disconnect; it decides whether a socket
	 * disconnect starts a new cycle or counts another failed attempt.
	 */
	private boolean manuallyStarted = false;
	private String serviceHost = null;
	private int servicePort = 0;
	private long serviceID = 0;
	/**
	 * Failed attempts on the current server; it selects the delay in timerInterval and rolls over
	 * to the next server at 5.
	 */
	private int reconnectTicket = 0;
	/**
	 * 0 means the current server, 1 the next best, 2 or more the next in sequence; compared with
	 * the server count to give up.
	 */
	private int retryServiceTicket = 0;

	public IMReconnectModule(Context context, IMService session) {
		super(context,session);
	}
	
	/**
	 * Any message it receives, whatever its what value, triggers maybeAttemptReconnect on the
	 * thread of the looper it was created on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			maybeAttemptReconnect();
		}
	};

	public void manualStart() {
		// The manuallyStarted guard stops repeated disconnect broadcasts from restarting the
		// cycle; a start resets to server 0, and its first attempt fires after 1 second.
		if (mSession.canReconnectSocket() && !manuallyStarted) {
			reset();
			this.manuallyStarted = true;
			retrieveServiceConfig();
			setupReconnectTimer();
		}
	}
	
	private void reset(){
		reconnectTicket = 0;
		retryServiceTicket = 0;
		serviceHost = null;
	}

	public void stop() {
		reset();
		teardownReconnectTimer();
		manuallyStarted = false;
	}
	
	private void retrieveServiceConfig(){
		IMServerConfig svrConfig = IMServerConfig.getInstance();
		// When nextBestSessionServer or nextSessionServer returns null, the previous host, port
		// and id are kept and reused.
		if(retryServiceTicket == 0){
			serviceHost = svrConfig.getCurSessionSvrHost();
			servicePort = svrConfig.getCurSessionSvrPort();
			serviceID = svrConfig.getCurSessionSvrID();
		}else if(retryServiceTicket == 1){
			ZHServerAddressWrapper address = svrConfig.nextBestSessionServer();
			if(address != null){
				serviceHost = address.getHost();
				servicePort = address.getPort();
				serviceID = address.getServerId();
			}
		}else{
			ZHServerAddressWrapper address = svrConfig.nextSessionServer();
			if(address != null){
				serviceHost = address.getHost();
				servicePort = address.getPort();
				serviceID = address.getServerId();
			}
		}
	}

	private void maybeAttemptReconnect() {
		// Compared with ==, so the count must be hit exactly; for example with 3 servers, tickets
		// 0, 1 and 2 are tried and the timer that fires at ticket 3 stops.
		if (retryServiceTicket == IMServerConfig.getInstance().getSessionSvrsCount()) {
			stop();
		} else if (ConnectionManager.isNetworkConnected(mContext)) {
			// Clears the timer before reconnecting, so the next SESSION_SOC_DID_DISCONNECT finds
			// none pending and counts a failed attempt.
			teardownReconnectTimer();
			this.mSession.reconnectSocket(serviceHost,servicePort,serviceID);
		} else {
			stop();
		}
	}

	/**
	 * Ticket 0 gives 1 s, 1 gives 5 s, 2 gives 30 s, and 3 or 4 keep the 60 s default, since the
	 * ticket resets at 5.
	 */
	private long timerInterval() {
		long interval = 60 * 1000;
		switch (reconnectTicket) {
		case 0:
			interval = 1 * 1000;
			break;
		case 1:
			interval = 5 * 1000;
			break;
		case 2:
			interval = 30 * 1000;
			break;
		}
		return interval;
	}

	private void setupReconnectTimer() {
		// Removing first keeps at most one pending reconnect message.
		teardownReconnectTimer();

		long reconnectTimerInterval = timerInterval();
		Message msg = new Message();
		msg.what = RECONNECT_MESSAGE;
		handler.sendMessageDelayed(msg, reconnectTimerInterval);
	}

	private void teardownReconnectTimer() {
		handler.removeMessages(RECONNECT_MESSAGE);
	}

	private boolean isTimerAlive() {
		return handler.hasMessages(RECONNECT_MESSAGE);
	}
	
	@Override
	protected void registerSessionReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratera.zhislandim.android.intent.action.SOCKET_DID_RECONNECT");
		filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_SOC_DID_DISCONNECT");
		filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT");
		filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY");
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		
		//network status
		ConnectionManager.getInstance().setNetworkAvailableListener(this);
	}
	
	@Override
	protected void unregisterSessionReceiver(Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		
		//network status
		ConnectionManager.getInstance().setNetworkAvailableListener(null);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.dratera.zhislandim.android.intent.action.SOCKET_DID_RECONNECT")){
				socketReconnect();
			}else if(action.equals("com.dratera.zhislandim.android.intent.action.SESSION_SOC_DID_DISCONNECT")){
				socketDisconnect();
			}else if (action.equals("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT")){
				sessionDisconnect();
			}else if(action.equals("com.dratera.zhislandim.android.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY")){
				socketWillDisconnectManually();
			}
		}
	};
	
	/**
	 * Clearing manuallyStarted means the disconnect that follows goes through manualStart, which
	 * proceeds only if the service reports that it can reconnect.
	 */
	private void socketWillDisconnectManually(){
		teardownReconnectTimer();
		reconnectTicket =0;
		manuallyStarted = false;
	}
	
	private void socketDisconnect(){
		if (!manuallyStarted){
			manualStart();
		} else if (!isTimerAlive()) {
			reconnectTicket++;
			// after five attempts on one server, move on to the next one
			if(reconnectTicket == 5){
				retryServiceTicket++;
				reconnectTicket = 0;
				retrieveServiceConfig();
				setupReconnectTimer();
			}else{
				setupReconnectTimer();
			}
		}
	}

	private void socketReconnect() {
		// Syncs the current session index in IMServerConfig before stop clears the counters.
		IMServerConfig.getInstance().trySyncCurSessionIndex();
		stop();
	}

	private void sessionDisconnect() {
		stop();
	}

	@Override
	public void onNetworkAvailableChanged(boolean available) {
		// Reconnects right away through the no-argument call, skipping the timer and the host
		// chosen by retrieveServiceConfig.
		if(available && mSession.canReconnectSocket()){
			mSession.reconnectSocket();
		}
	}
	
}
