/*
 * Runs one client session against the IM servers: it authenticates through the friend module,
 * opens a long-lived TCP connection to a session server, syncs contacts, pulls offline messages
 * and then keeps the link alive on a timer. On login success the listener starts the socket and
 * the contact sync side by side; sync completion or failure leads to the offline pull, and the
 * pull's completion or failure calls goOnline. A reader thread and a writer thread do the socket
 * I/O. The reader posts connect, read and disconnect events to a Handler on the constructing
 * thread, so state changes happen on that thread; without a Looper they run inline on the reader
 * thread. Two state fields, the session stage and the long-connection stage, are shared by all of
 * this, and every change is reported to the IMSessionListener.
 */
package com.dratera.improtocol.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.protobuf.GeneratedMessage;
import com.j256.ormlite.misc.TransactionManager;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.R;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.module.IMFriendModule;
import com.dratera.improtocol.proto.ZHServerAddressProto;
import com.dratera.improtocol.proto.ZHUserVCardProto;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto;
import com.dratera.improtocol.proto.login.ZHDisconnectProto;
import com.dratera.improtocol.proto.login.ZHEnterBackgroundRequestProto;
import com.dratera.improtocol.proto.login.ZHEnterForegroundRequestProto;
import com.dratera.improtocol.proto.login.ZHEventsProto;
import com.dratera.improtocol.proto.login.ZHKeepAliveRequestProto;
import com.dratera.improtocol.proto.login.ZHKeepAliveResponseProto;
import com.dratera.improtocol.proto.login.ZHProxySvrUpdateEventProto;
import com.dratera.improtocol.proto.login.ZHPushEventProto;
import com.dratera.improtocol.sync.SyncTask;
import com.dratera.improtocol.sync.SyncTaskListener;
import com.dratera.improtocol.sync.SyncUserTask;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionGroup;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class IMSession {

    private static final String TAG = "IMSession";

    /**
     * Message.what codes that handleMessage routes: the reader thread posts connected,
     * disconnected and read events, and the two Timers post keep-alive and time-out.
     */
    private static final int SOCKET_CONNECTED_MESSAGE = 0;
    private static final int SOCKET_DISCONNECTED_MESSAGE = 1;
    private static final int SOCKET_WRITE_MESSAGE = 2;
    private static final int SOCKET_READ_MESSAGE = 3;
    private static final int MESSAGE_KEEP_ALIVE = 4;
    private static final int MESSAGE_TIME_OUT = 5;

    /**
     * Passed to Socket.connect as the connect timeout, in milliseconds (60000).
     */
    private static final int SOCKET_CONNECT_TIMEOUT = 60 * 1000;
    /**
     * Longest time the writer thread waits for new data while its queue is empty; after that it
     * exits, and the next writeData starts a fresh thread.
     */
    private static final int WRITE_THREAD_WAIT_TIME = 60 * 1000;

    private Socket mTcpSocket;
    private DataInputStream mSocketReadStream;
    private DataOutputStream mSocketWriteStream;
    private Thread mSocketReadThread;
    private Thread mSocketWriteThread;
    /**
     * Monitor for wait/notify between writeData and the writer thread; it is distinct from
     * writeDataListLock, which only guards the queue.
     */
    private final Object writeLock = new Object();
    private final Object writeDataListLock = new Object();
    /**
     * FIFO of already-framed packets waiting to be written; the writer takes from index 0 and
     * closeSocket discards whatever is left.
     */
    private final ArrayList<byte[]> writeDataList = new ArrayList<byte[]>();

    private IMSessionListener mListener;
    /**
     * Stays null when the constructor runs on a thread without a Looper; sendMessage and
     * obtainMessage then fall back to handling messages synchronously.
     */
    private Handler mHandler;

    private final IMService mService;

    /**
     * Login progress (STATE_SESSION_*), moving from authenticating through contact list and
     * offline pull to connected.
     */
    private int mState = STATE_SESSION_DISCONNECTED;
    /**
     * Socket-level progress (STATE_LONG_CONNECTION_*), tracked separately so a session can stay
     * logged in while the socket is down.
     */
    private int mLongConnState = STATE_LONG_CONNECTION_DISCONNECTED;
    /**
     * Stamped into every outgoing request as receiverId by fillRequest; set each time a long
     * connection is built.
     */
    private long mSessionSvrId = 0;

    /**
     * Keep-alive period in milliseconds; the login response can replace it, for example
     * keepAliveTime 60 becomes 60000.
     */
    private int mKeepAliveInterval = DEFAULT_KEEP_ALIVE_PERIOD;
    private TimerTask mKeepAliveTask = null;
    private Timer mKeepAliveTimer = null;
    private TimerTask mTimeoutTask = null;
    private Timer mTimeoutTimer = null;

    private SyncUserTask mSyncUserTask = null;

    /**
     * After a resume keep-alive is written, the socket is torn down if no keep-alive response
     * arrives within 20000 ms.
     */
    private static final int TIME_OUT_TIME = 20 * 1000;
    private static final int DEFAULT_KEEP_ALIVE_PERIOD = 120 * 1000;

    /**
     * True from reconnectSocket until the first keep-alive response or a disconnect; it routes
     * that response to socketDidReconnect plus an offline pull instead of a contact sync.
     */
    private boolean mIsReconnecting;

    public static final int STATE_SESSION_DISCONNECTED = 0;
    public static final int STATE_SESSION_AUTHENTICATING = 1;
    public static final int STATE_SESSION_GETTINGCONTACTLIST = 2;
    public static final int STATE_SESSION_PULLINGOFFLINEMESSAGE = 3;
    public static final int STATE_SESSION_CONNECTED = 4;

    public static final int STATE_LONG_CONNECTION_DISCONNECTED = 0;
    public static final int STATE_LONG_CONNECTION_CONNECTING = 1;
    public static final int STATE_LONG_CONNECTION_RESUMING = 2;
    public static final int STATE_LONG_CONNECTION_CONNECTED = 3;

    /**
     * Error codes carried by ZHException when a call is made in the wrong state.
     */
    public static final int IMSessionInvalidState = -1;
    public static final int IMSessionActivateWithInvalidInfo = -2;

    /**
     * Key names for Intent extras; SESSION_EXCEPTION_DESC is read by the invalid-session receiver
     * below.
     */
    public static final String SESSION_STATE_OLD = "old_state";
    public static final String SESSION_STATE_NEW = "new_state";
    public static final String SESSION_PROXYSVR = "proxysvr";
    public static final String SESSION_ZHEXCEPTION = "zhexception";
    public static final String SESSION_EXCEPTION_DESC = "exception_desc";

    /**
     * The Handler binds to the calling thread's Looper, so socket and timer events are later
     * processed on that thread.
     */
    public IMSession(IMService service) {

        if (Looper.myLooper() != null) {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    IMSession.this.handleMessage(msg);
                }
            };
        }
        mService = service;
    }

    public IMService getService() {
        return mService;
    }

    /**
     * Registers the invalid-session broadcast receiver; deactivate must be called with a context
     * that reaches the same LocalBroadcastManager to undo it.
     */
    public void activate(Context context) {

        registerReceiver(context);
    }

    public void deactivate(Context context) {

        unregisterReceiver(context);
    }

    /**
     * Does nothing when already disconnected; otherwise stops pending transactions and reconnects,
     * tears down threads, socket and timers, then reports the disconnected state to the listener.
     */
    public void cancelRequest() {

        if (getState() == STATE_SESSION_DISCONNECTED) {
            return;
        }

        mService.stopAllTransactions();
        mService.stopReconnect();

        cleanSession();

        setState(STATE_SESSION_DISCONNECTED);
    }

    public void setListener(IMSessionListener l) {
        mListener = l;
    }

    public int getState() {
        return mState;
    }

    public int getLongConnectionState() {
        return mLongConnState;
    }

    /**
     * Only acts on a real change; the listener gets (new, old). Entering disconnected also runs
     * resetStatus, which resets the long-connection state without a longConnStateChanged callback.
     */
    private void setState(int newState) {

        if (mState != newState) {
            int oldState = mState;
            mState = newState;
            if (mState == STATE_SESSION_DISCONNECTED) {
                resetStatus();
            }

            if (mListener != null) {
                mListener.sessionStateChanged(mState, oldState);
            }
        }
    }

    /**
     * Like setState but for the socket stage, with no side effects beyond the listener callback.
     */
    private void setLongConnState(int newState) {
        if (mLongConnState != newState) {
            int oldState = mLongConnState;
            mLongConnState = newState;

            if (mListener != null) {
                mListener.longConnStateChanged(mLongConnState, oldState);
            }
        }
    }

    private void fillRequest(IMTranReq req) {
        req.receiverId = mSessionSvrId;
    }

    /**
     * An active session is torn down and both states are written directly, without callbacks, so
     * the listener next sees a single change from disconnected to authenticating.
     */
    public void login(String email, String password) throws ZHException {

        if (getState() != STATE_SESSION_DISCONNECTED) {
            cleanSession();
            mState = STATE_SESSION_DISCONNECTED;
            mLongConnState = STATE_LONG_CONNECTION_DISCONNECTED;
        }

        sendLoginRequest(email, password);
    }

    public void loginWithAccessToken(String accessToken, String verifyCode)
            throws ZHException {

        if (getState() != STATE_SESSION_DISCONNECTED) {
            cleanSession();
            mState = STATE_SESSION_DISCONNECTED;
            mLongConnState = STATE_LONG_CONNECTION_DISCONNECTED;
        }

        sendLoginRequestWithAccessToken(accessToken, verifyCode);
    }

    /**
     * Unlike login, activation refuses to run over an existing session and throws
     * IMSessionInvalidState instead.
     */
    public void activate(String code, String email, String password)
            throws ZHException {

        if (getState() != STATE_SESSION_DISCONNECTED) {
            throw new ZHException(IMSessionInvalidState,
                    "Attempting to activate while already connected or connecting.");
        }

        sendActivateRequest(email, password, code);
    }

    /**
     * Requires a kept session and a disconnected long connection. On success the stage becomes
     * RESUMING, which makes the first keep-alive response start the contact sync.
     */
    public void resumeLongConnection() throws ZHException {

        if (!AppPreference.getInstance().hasSessionKeeped()) {
            throw new ZHException(IMSessionInvalidState,
                    "Attempting to resume long connection while not session keeped");
        }

        if (getLongConnectionState() != STATE_LONG_CONNECTION_DISCONNECTED) {
            throw new ZHException(IMSessionInvalidState,
                    "Attempting to resume long connection while not disconnected");
        }

        boolean rc = buildLongConnection();
        if (rc) {
            setLongConnState(STATE_LONG_CONNECTION_RESUMING);
        } else {
            sendGetContactListRequest();
        }
    }

    /**
     * True only for a logged-in session whose socket is down and whose long connection is marked
     * disconnected, so a connect already in progress is not duplicated.
     */
    public boolean canReconnectSocket() {
        return !isSocketConnected()
                && getState() != IMSession.STATE_SESSION_DISCONNECTED
                && getLongConnectionState() == STATE_LONG_CONNECTION_DISCONNECTED;
    }

    public void reconnectSocket() {

        String hostName = IMServerConfig.getInstance().getCurSessionSvrHost();
        int port = IMServerConfig.getInstance().getCurSessionSvrPort();
        long svrId = IMServerConfig.getInstance().getCurSessionSvrID();

        reconnectSocket(hostName, port, svrId);
    }

    /**
     * The flag is set before connecting so that the first keep-alive response is treated as a
     * reconnect.
     */
    public void reconnectSocket(String host, int port, long svrId) {

        if (canReconnectSocket()) {
            mIsReconnecting = true;
            buildLongConnection(host, port, svrId);
        }
    }

    private boolean buildLongConnection() {

        String hostName = IMServerConfig.getInstance().getCurSessionSvrHost();
        int port = IMServerConfig.getInstance().getCurSessionSvrPort();
        long svrId = IMServerConfig.getInstance().getCurSessionSvrID();

        return buildLongConnection(hostName, port, svrId);
    }

    /**
     * Connecting is asynchronous: the reader thread started here reports success or failure later
     * through handler messages, so the return value does not reflect the connect result.
     */
    private boolean buildLongConnection(String host, int port, long svrId) {

        if (mListener != null) {
            mListener.socketWillConnect();
        }

        setLongConnState(STATE_LONG_CONNECTION_CONNECTING);

        mSessionSvrId = svrId;

        startConnectSocket(host, port);

        return true;
    }

    /**
     * Public entry for the offline pull; it is allowed only once the session has reached
     * connected.
     */
    public void pullOfflineMessages() throws ZHException {

        if (getState() != STATE_SESSION_CONNECTED) {
            throw new ZHException(IMSessionInvalidState,
                    "Attempting to resume pull message while not session connected");
        }

        pullOfflineMessagesInternal();
    }

    /**
     * Notifies the listener before and after teardown; the null argument to imSessionDidDisconnect
     * marks a requested disconnect rather than an error.
     */
    public void disconnect() {

        if (getState() != STATE_SESSION_DISCONNECTED) {

            if (mListener != null) {
                mListener.imSessionWasToldToDisconnect();
            }

            cleanSession();
            setState(STATE_SESSION_DISCONNECTED);
            if (mListener != null) {
                mListener.imSessionDidDisconnect(null);
            }
        }
    }

    /**
     * Threads are released before the socket is closed; closing the socket is what makes a blocked
     * read in the reader thread fail and end.
     */
    private void cleanSession() {
        stopConnectThread();
        stopWriteThread();
        closeSocket();
        resetStatus();
    }

    /**
     * Shared by every teardown path and by setState(DISCONNECTED); it cancels keep-alive, timeout
     * and sync and clears the reconnect flag.
     */
    private void resetStatus() {
        stopKeepAliveTimer();
        stopTimeoutTimer();
        stopSyncUserTask();
        mIsReconnecting = false;
        mLongConnState = STATE_LONG_CONNECTION_DISCONNECTED;
    }

    /**
     * Drops only the socket: the session state is kept, so canReconnectSocket becomes true
     * afterwards. It is also what the resume time-out triggers.
     */
    public void tryDisconnectSocketMannually() {
        if (isSocketConnected()) {
            if (mListener != null) {
                mListener.socketWillDisconnectManually();
            }

            stopConnectThread();
            stopWriteThread();
            closeSocket();

            finishSocketDisconnect();
        }
    }

    /**
     * closeSocket nulls the field, and that is what makes this false after teardown, because
     * Socket.isConnected stays true once a socket has connected, even after close.
     */
    public boolean isSocketConnected() {
        return mTcpSocket != null && mTcpSocket.isConnected();
    }

    /**
     * Foreground and background notices are silently dropped when no socket is open.
     */
    public void enterForeground() {

        if (isSocketConnected()) {
            writeData(enterForegroundData());
        }
    }

    public void enterBackground() {

        if (isSocketConnected()) {
            writeData(enterBackgroundData());
        }
    }

    /**
     * Once the TCP connect succeeds, a keep-alive is sent as the resume request and the 20 s
     * response time-out is armed.
     */
    protected void handleSocketConnectMsg(Message msg) {

        sendResumeRequest();
    }

    /**
     * Ends the socket stage only; the session stage is left untouched and the listener gets a
     * generic socket-disconnect exception.
     */
    private void finishSocketDisconnect() {
        stopKeepAliveTimer();

        setLongConnState(STATE_LONG_CONNECTION_DISCONNECTED);
        if (mListener != null) {
            mListener.socketDidDisconnect(new ZHException(-1,
                    "session socket disconnect"));
        }
    }

    /**
     * The reader thread posts this after an I/O error or a failed connect.
     */
    protected void handleSocketDisconnectMsg(Message msg) {

        stopWriteThread();

        // After cleanSession or tryDisconnectSocketMannually, mTcpSocket is already null, so a
        // late disconnect message from the dying reader thread is ignored here.
        if (mTcpSocket != null && !mTcpSocket.isClosed()) {
            closeSocket();
            mSocketReadThread = null;

            // With a kept session, only the socket stage drops. If a resume fails while the
            // session is still disconnected, it falls back to a contact sync over other
            // transports. Without a kept session, the whole session is ended with a network error.
            if (AppPreference.getInstance().hasSessionKeeped()) {
                if (getLongConnectionState() == STATE_LONG_CONNECTION_RESUMING) {
                    if (getState() == STATE_SESSION_DISCONNECTED) {
                        sendGetContactListRequest();
                    }
                } else if (mIsReconnecting) {
                    mIsReconnecting = false;
                }
                finishSocketDisconnect();
            } else {
                setState(STATE_SESSION_DISCONNECTED);
                if (mListener != null) {
                    mListener.imSessionDidDisconnect(new ZHException(-1,
                            "session disconnect with network error"));
                }
            }
        }
    }

    /**
     * A null payload comes from a frame of length zero or less and is ignored.
     */
    protected void handleSocketReadDataMsg(Message msg) {

        byte[] readData = (byte[]) msg.obj;
        if (readData != null) {

            ArrayList<IMTranResponse> responses = IMTransactionGroup
                    .parseFromPackagedData(readData, readData.length);
            handleSessionResponses(responses);
        }
    }

    /**
     * SOCKET_WRITE_MESSAGE has no case here, so such messages are ignored.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case SOCKET_CONNECTED_MESSAGE:
                handleSocketConnectMsg(msg);
                break;
            case SOCKET_DISCONNECTED_MESSAGE:
                handleSocketDisconnectMsg(msg);
                break;
            case SOCKET_READ_MESSAGE:
                handleSocketReadDataMsg(msg);
                break;
            case MESSAGE_KEEP_ALIVE:
                keepAlive();
                break;
            case MESSAGE_TIME_OUT:
                tryDisconnectSocketMannually();
                break;
        }
    }

    /**
     * With a Handler the message is queued to the Handler's thread; without one, it is handled
     * immediately on the caller's thread, which is usually the reader thread.
     */
    protected void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {

        Message msg;

        if (mHandler != null) {
            msg = mHandler.obtainMessage(responseMessage, response);
        } else {
            msg = new Message();
            msg.what = responseMessage;
            msg.obj = response;
        }

        return msg;
    }

    /**
     * Reader thread: it connects, posts SOCKET_CONNECTED, then loops reading frames made of a
     * 4-byte length followed by that many payload bytes. For example, a header decoding to 12
     * reads 12 more bytes and posts them as one read message.
     */
    private void startConnectSocket(final String host, final int port) {

        mSocketReadThread = new Thread(new Runnable() {

            @Override
            public void run() {
                boolean result = connectSocket(host, port);

                if (result) {

                    Message connectMsg = obtainMessage(
                            SOCKET_CONNECTED_MESSAGE, null);
                    sendMessage(connectMsg);

                    boolean isFinished = false;
                    while (!isFinished) {

                        try {
                            // Get TotalLength
                            byte[] totalLenArray = new byte[4];
                            // A local copy of the stream field, so a concurrent closeSocket that
                            // nulls it surfaces as an IOException instead of a
                            // NullPointerException.
                            DataInputStream in = mSocketReadStream;
                            if (in == null) {
                                throw new IOException("socket closed");
                            }
                            in.readFully(totalLenArray);
                            int totalLen = ByteArrayUtil.getInt(totalLenArray,
                                    0);

                            // Frames of 716800 bytes (700 * 1024) or more are skipped without
                            // parsing; a short skip means the stream ended and is handled as a
                            // disconnect.
                            if (totalLen >= 700 * 1024) {
                                if (in.skipBytes(totalLen) < totalLen) {
                                    throw new IOException("stream ended");
                                }
                                continue;
                            }

                            // Get data
                            byte[] data = null;
                            // A zero or negative length leaves data null, so no payload bytes are
                            // read for that header.
                            if (totalLen > 0) {
                                data = new byte[totalLen];
                                in.readFully(data);
                            }

                            Message readDataMsg = obtainMessage(
                                    SOCKET_READ_MESSAGE, data);
                            sendMessage(readDataMsg);
                        } catch (IOException e) {
                            MLog.d(TAG, e.getMessage(), e);

                            Message disconnectMsg = obtainMessage(
                                    SOCKET_DISCONNECTED_MESSAGE, null);
                            sendMessage(disconnectMsg);

                            isFinished = true;
                        }
                    }
                } else {
                    Message disconnectMsg = obtainMessage(
                            SOCKET_DISCONNECTED_MESSAGE, null);
                    sendMessage(disconnectMsg);
                }
            }
        });

        mSocketReadThread.start();
    }

    /**
     * Interrupting does not unblock a socket read; the thread ends when closeSocket makes its read
     * throw.
     */
    private void stopConnectThread() {

        if (mSocketReadThread != null) {

            if (mSocketReadThread.isAlive()) {
                mSocketReadThread.interrupt();
            }

            mSocketReadThread = null;
        }
    }

    /**
     * Each stream and the socket are closed and nulled independently, so a failure on one still
     * releases the rest. Queued but unwritten packets are discarded.
     */
    private void closeSocket() {

        if (mSocketReadStream != null) {

            try {
                mSocketReadStream.close();
            } catch (IOException e) {
                MLog.d(TAG, e.getMessage(), e);
            }
            mSocketReadStream = null;
        }

        if (mSocketWriteStream != null) {
            try {
                mSocketWriteStream.close();
            } catch (IOException e) {
                MLog.d(TAG, e.getMessage(), e);
            }
            mSocketWriteStream = null;
        }

        if (mTcpSocket != null) {
            try {
                mTcpSocket.close();
            } catch (IOException e) {
                MLog.d(TAG, e.getMessage(), e);
            }
            mTcpSocket = null;
        }

        synchronized (writeDataListLock) {

            writeDataList.clear();
        }
    }

    /**
     * Reuses the current socket unless it is null or closed; if it is already connected, it
     * returns true without creating new streams. DNS lookup and the connect both block the reader
     * thread, the connect for up to 60 s.
     */
    private boolean connectSocket(String host, int port) {

        if (mTcpSocket == null || mTcpSocket.isClosed()) {
            mTcpSocket = new Socket();
        }

        boolean result = true;
        if (!mTcpSocket.isConnected()) {

            InetAddress serverAddr = null;
            try {
                serverAddr = InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                MLog.d(TAG, e.getMessage(), e);
                result = false;
            }

            if (result) {

                SocketAddress socketAddr = new InetSocketAddress(serverAddr,
                        port);
                try {
                    mTcpSocket.connect(socketAddr, SOCKET_CONNECT_TIMEOUT);
                    mSocketReadStream = new DataInputStream(
                            mTcpSocket.getInputStream());
                    mSocketWriteStream = new DataOutputStream(
                            mTcpSocket.getOutputStream());
                } catch (IOException e) {
                    MLog.d(TAG, e.getMessage(), e);
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Returns false only when no socket is open. Otherwise the packet is queued and true is
     * returned even though it is written later, so true does not confirm delivery.
     */
    private boolean writeData(final byte[] data) {

        if (!isSocketConnected()) {
            return false;
        }

        synchronized (writeDataListLock) {

            writeDataList.add(data);
        }

        if (mSocketWriteThread != null && mSocketWriteThread.isAlive()) {

            // notify is issued while holding writeLock, and the writer checks for an empty queue
            // under the same lock before waiting, so a packet added just before the wait is not
            // missed.
            synchronized (writeLock) {
                writeLock.notify();
            }
        } else {

            mSocketWriteThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Writer loop: it takes the head of the queue or waits up to 60 s for one, and
                    // exits when the queue is still empty after waking, when interrupted, or on a
                    // write error.
                    boolean isFinished = false;
                    while (!isFinished) {

                        byte[] writeData = null;
                        synchronized (writeDataListLock) {

                            if (writeDataList.size() > 0) {
                                writeData = writeDataList.get(0);
                                writeDataList.remove(0);
                            }
                        }

                        if (writeData == null) {

                            try {
                                synchronized (writeLock) {
                                    boolean isEmpty;
                                    synchronized (writeDataListLock) {
                                        isEmpty = writeDataList.isEmpty();
                                    }
                                    if (isEmpty) {
                                        writeLock.wait(WRITE_THREAD_WAIT_TIME);
                                    }
                                }

                                synchronized (writeDataListLock) {
                                    if (writeDataList.size() > 0) {
                                        writeData = writeDataList.get(0);
                                        writeDataList.remove(0);
                                    } else {
                                        isFinished = true;
                                    }
                                }
                            } catch (InterruptedException e) {
                                MLog.d(TAG, e.getMessage(), e);
                                isFinished = true;
                            }
                        }

                        if (!isFinished) {
                            try {
                                // A local copy for the same reason as in the reader: closeSocket
                                // may null the field at any time.
                                DataOutputStream out = mSocketWriteStream;
                                if (out == null) {
                                    throw new IOException("socket closed");
                                }
                                out.write(writeData);
                                out.flush();
                            } catch (IOException e) {
                                MLog.d(TAG, e.getMessage(), e);
                                isFinished = true;
                            }
                        }
                    }
                }
            });

            mSocketWriteThread.start();
        }

        return true;
    }

    /**
     * The interrupt wakes a waiting writer through InterruptedException so that it exits; its
     * pending packets are cleared by closeSocket.
     */
    private void stopWriteThread() {
        if (mSocketWriteThread != null) {

            if (mSocketWriteThread.isAlive()) {
                mSocketWriteThread.interrupt();
            }

            mSocketWriteThread = null;
        }

    }

    /**
     * Each of the three authentication paths sets the authenticating stage and delivers its result
     * to mAuthListener.
     */
    private void sendLoginRequest(String email, String password) {

        setState(STATE_SESSION_AUTHENTICATING);

        mService.getFriendModule().login(email, password, this, mAuthListener);
    }

    private void sendLoginRequestWithAccessToken(String accessToken,
                                                 String verifyCode) {

        setState(STATE_SESSION_AUTHENTICATING);

        mService.getFriendModule().loginWithAccessToken(accessToken,
                verifyCode, this, mAuthListener);
    }

    private void sendActivateRequest(String email, String password,
                                     String activateCode) {
        setState(STATE_SESSION_AUTHENTICATING);

        mService.getFriendModule().activate(email, password, activateCode,
                this, mAuthListener);
    }

    /**
     * A keep-alive doubles as the resume request; the timeout timer is cancelled by the keep-alive
     * response (command type 4) in handleSessionResponses.
     */
    private void sendResumeRequest() {

        writeData(keepAliveData());
        setupTimeoutTimer();
    }

    /**
     * An existing sync task is restarted rather than replaced. Both success and failure go on to
     * the offline pull, so a failed contact sync does not block login.
     */
    private void sendGetContactListRequest() {

        setState(STATE_SESSION_GETTINGCONTACTLIST);

        if (mSyncUserTask == null) {
            mSyncUserTask = new SyncUserTask();
            mSyncUserTask.setSyncListener(new SyncTaskListener() {

                @Override
                public void onUpdate(SyncTask synctask,
                                     IMTranResponse newContent) {

                }

                @Override
                public void onStarted(SyncTask synctask) {

                }

                @Override
                public void onFinished(SyncTask synctask) {

                    pullOfflineMessagesInternal();
                }

                @Override
                public void onFailed(SyncTask synctask, ZHException error) {

                    pullOfflineMessagesInternal();
                }
            });
        }
        mSyncUserTask.startSync();
    }

    /**
     * The listener is cleared before stopping, so a stopped sync cannot trigger an offline pull.
     */
    private void stopSyncUserTask() {
        if (mSyncUserTask != null) {
            mSyncUserTask.setSyncListener(null);
            mSyncUserTask.stopSync();
            mSyncUserTask = null;
        }
    }

    /**
     * Either outcome of the pull calls goOnline, so the session reaches connected even if the pull
     * fails.
     */
    private void pullOfflineMessagesInternal() {

        setState(STATE_SESSION_PULLINGOFFLINEMESSAGE);
        mService.getMessageModule().pollingEvents(
                IMServerConfig.getInstance().getProxyServerID(), this,
                new IMTransactionListener<GeneratedMessage>() {

                    @Override
                    public void transactionFinished(IMTransaction tran,
                                                    GeneratedMessage content) {

                        goOnline();
                    }

                    @Override
                    public void transactionFailed(IMTransaction tran) {

                        goOnline();
                    }
                });
    }

    /**
     * Without an open socket the session still becomes connected, but it gets no keep-alive timer
     * and no foreground notice until the socket is rebuilt.
     */
    private void goOnline() {
        setState(STATE_SESSION_CONNECTED);

        if (mListener != null) {
            mListener.imSessionDidConnect();
        }

        if (isSocketConnected()) {
            setupKeepAliveTimer();

            // tell the server the client is in the foreground
            writeData(enterForegroundData());
        }
    }

    /**
     * Builds a keep-alive for the stored user id, stamps the session server id, and serializes it
     * into the packaged byte form that writeData queues.
     */
    private byte[] keepAliveData() {

        IMTranRequest<ZHKeepAliveRequestProto.ZHKeepAliveRequest> req = ZHIMTransReqCreator
                .createKeepAlive(AppPreference.getInstance().getUserID());

        fillRequest(req);

        return IMTransactionGroup.dataForTransactionRequest(req);
    }

    private void stopKeepAliveTimer() {
        if (mKeepAliveTask != null) {
            mKeepAliveTask.cancel();
            mKeepAliveTask = null;
        }

        if (mKeepAliveTimer != null) {
            mKeepAliveTimer.cancel();
            mKeepAliveTimer = null;
        }
    }

    /**
     * The task first fires one interval after scheduling and then every interval, using
     * mKeepAliveInterval as it is at this moment. It runs on the Timer thread and only posts a
     * message, so keepAlive runs on the Handler's thread.
     */
    private void setupKeepAliveTimer() {

        stopKeepAliveTimer();

        mKeepAliveTimer = new Timer();
        mKeepAliveTask = new TimerTask() {

            @Override
            public void run() {

                Message message = new Message();
                message.what = MESSAGE_KEEP_ALIVE;
                mHandler.sendMessage(message);
            }
        };

        mKeepAliveTimer.schedule(mKeepAliveTask, mKeepAliveInterval,
                mKeepAliveInterval);
    }

    /**
     * Keep-alives are sent only in the connected stage; writeData drops them while the socket is
     * down.
     */
    private void keepAlive() {

        if (getState() == STATE_SESSION_CONNECTED) {
            writeData(keepAliveData());
        }
    }

    /**
     * One-shot: if it fires, handleMessage tears down the socket through
     * tryDisconnectSocketMannually.
     */
    private void setupTimeoutTimer() {

        stopTimeoutTimer();

        mTimeoutTimer = new Timer();
        mTimeoutTask = new TimerTask() {

            @Override
            public void run() {

                Message message = new Message();
                message.what = MESSAGE_TIME_OUT;
                mHandler.sendMessage(message);
            }
        };

        mTimeoutTimer.schedule(mTimeoutTask, TIME_OUT_TIME);
    }

    private void stopTimeoutTimer() {
        if (mTimeoutTask != null) {
            mTimeoutTask.cancel();
            mTimeoutTask = null;
        }

        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer = null;
        }
    }


    /**
     * Built like keepAliveData: the request is created, stamped with the session server id and
     * serialized.
     */
    private byte[] enterForegroundData() {

        IMTranRequest<ZHEnterForegroundRequestProto.ZHEnterForegroundRequest> req = ZHIMTransReqCreator
                .createEnterForegroundRequest();

        fillRequest(req);

        return IMTransactionGroup.dataForTransactionRequest(req);
    }

    private byte[] enterBackgroundData() {

        IMTranRequest<ZHEnterBackgroundRequestProto.ZHEnterBackgroundRequest> req = ZHIMTransReqCreator
                .createEnterBackgroundRequest();

        fillRequest(req);

        return IMTransactionGroup.dataForTransactionRequest(req);
    }


    /**
     * Shared by login, token login and activation.
     */
    private final IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> mAuthListener = new IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse>() {

        @Override
        public void transactionFinished(IMTransaction tran,
                                        ZHLoginResponseProto.ZHLoginResponse content) {

            // A finished transaction with no response body is treated as an authentication failure
            // with code 203, followed by a disconnect.
            if (content == null) {
                Log.e("aa", "return null");
                ZHException error = new ZHException(
                        203,
                        IMService.APP_CONTEXT
                                .getString(R.string.service_exception));

                if (mListener != null) {
                    mListener.imSessionDidNotAuthenticate(error);
                }

                setState(STATE_SESSION_DISCONNECTED);

                if (mListener != null) {
                    mListener.imSessionDidDisconnect(null);
                }
            } else {
                // On success it stores the session, token and user id. The proxy identity is taken
                // from the proxy vcard when one is present, otherwise from the user's own vcard.
                Log.e("aa", "login response received");
                AppPreference.getInstance().setSessionID(
                        content.getSessionId());
                AppPreference.getInstance().setToken(
                        content.getAccessToken());
                AppPreference.getInstance().setUserID(
                        content.getUserVcard().getUid());
                if (content.hasProxyVcard()) {
                    AppPreference.getInstance().setProxyUserId(
                            content.getProxyVcard().getUid());
                    AppPreference.getInstance().setProxyAvatar(
                            content.getProxyVcard().getAvatarUrl());
                    AppPreference.getInstance().setProxyNickName(
                            content.getProxyVcard().getNickname());
                } else {
                    AppPreference.getInstance().setProxyUserId(
                            content.getUserVcard().getUid());
                    AppPreference.getInstance().setProxyAvatar(
                            content.getUserVcard().getAvatarUrl());
                    AppPreference.getInstance().setProxyNickName(
                            content.getUserVcard().getNickname());
                }

                // store the user's own vcard locally
                try {
                    final UserDao userDao = DatabaseHelper.getHelper()
                            .getUserDao();
                    final ZHUserVCardProto.ZHUserVCard vcard = content.getUserVcard();
                    TransactionManager.callInTransaction(
                            userDao.getConnectionSource(),
                            new Callable<Void>() {

                                public Void call() throws Exception {
                                    userDao.insert(vcard);
                                    return null;
                                }
                            });
                } catch (SQLException e1) {
                }

                // The proxy and session server lists are stored before the long connection is
                // built, because buildLongConnection reads the current session server from
                // IMServerConfig.
                ZHServerAddressProto.ZHServerAddress proxySvr = content
                        .getProxySvr();
                IMServerConfig.getInstance().updateServersInfo(proxySvr,
                        content.getSessionSvrsList());

                if (proxySvr != null) {
                    mService.updateServerAddress(proxySvr);
                }

                // The server sends seconds and the timer uses milliseconds.
                if (content.hasKeepAliveTime()) {
                    mKeepAliveInterval = content.getKeepAliveTime() * 1000;
                }
                // This leaves the long connection in CONNECTING, not RESUMING, so the keep-alive
                // response will not start a second sync; the sync is started directly on the next
                // line without waiting for the socket.
                IMSession.this.buildLongConnection();

                IMSession.this.sendGetContactListRequest();
            }
        }

        // A status of -1 with errorCode 1 triggers a single retry against the backup address; the
        // retry is skipped when the friend module already uses that address. Other -1 failures
        // pass their description to imSessionDidDisconnect, and other statuses go to
        // imSessionDidNotAuthenticate.
        @Override
        public void transactionFailed(IMTransaction tran) {

            ZHException error = null;
            if (tran.getStatus() == -1) {

                if (tran.errorCode == 1) {

                    final String backupAddr = IMServerConfig.getInstance()
                            .getBackupIPAddress();

                    if (!StringUtil.isNullOrEmpty(backupAddr)) {

                        IMFriendModule friendModule = mService
                                .getFriendModule();
                        if (!friendModule.getSvrAddress().equals(backupAddr)) {

                            friendModule.setSvrAddress(backupAddr);

                            // We use the backup address
                            IMTranRequest<ZHLoginRequestProto.ZHLoginRequest> loginReq = (IMTranRequest<ZHLoginRequestProto.ZHLoginRequest>) tran.request;

                            sendLoginRequest(loginReq.getProtoRequest()
                                    .getUserName(), loginReq.getProtoRequest()
                                    .getPassword());

                            return;
                        }
                    }
                }
                error = new ZHException(-1, tran.getStatusDescription());
            } else {

                if (mListener != null) {
                    mListener.imSessionDidNotAuthenticate(new ZHException(tran
                            .getStatus(), tran.getStatusDescription()));
                }
            }

            setState(STATE_SESSION_DISCONNECTED);

            if (mListener != null) {
                mListener.imSessionDidDisconnect(error);
            }
        }
    };

    /**
     * Only informs the listener of the kick, with a default text when desc is null or empty; it
     * changes no state and does not close the socket itself.
     */
    private void handleDisconnect(int statusCode, String desc) {

        if (getState() != STATE_SESSION_DISCONNECTED) {

            if (mListener != null) {
                String s = desc;
                if (StringUtil.isNullOrEmpty(s)) {
                    s = IMService.APP_CONTEXT
                            .getString(R.string.disconnect_default);
                }
                mListener.imSessionWasKickedByServer(new ZHException(
                        statusCode, s));
            }
        }
    }

    /**
     * Dispatches each parsed response by command type: 4 is a keep-alive response, 5 a push event,
     * 6 a server disconnect, 10 a proxy-server update. Any other type is ignored.
     */
    private void handleSessionResponses(ArrayList<IMTranResponse> responses) {

        if (responses != null) {

            for (IMTranResponse transactionRsp : responses) {

                int cmdType = transactionRsp.getCmdType();
                switch (cmdType) {
                    case 4: {
                        // Any keep-alive response cancels the resume time-out, even one whose body
                        // is null.
                        stopTimeoutTimer();

                        ZHKeepAliveResponseProto.ZHKeepAliveResponse keepAliveResponse = (ZHKeepAliveResponseProto.ZHKeepAliveResponse) transactionRsp.protoResponse;

                        if (keepAliveResponse != null) {

                            if (keepAliveResponse.hasSessionId()) {

                                AppPreference.getInstance().setSessionID(
                                        keepAliveResponse.getSessionId());
                            }

                            handleNewEvents(keepAliveResponse.getEvents());

                            // A resume starts the contact sync, while a reconnect notifies the
                            // listener and pulls offline messages; either way the socket stage
                            // ends as CONNECTED.
                            if (getLongConnectionState() == STATE_LONG_CONNECTION_RESUMING) {
                                sendGetContactListRequest();
                            } else if (mIsReconnecting) {

                                mIsReconnecting = false;

                                if (mListener != null) {
                                    mListener.socketDidReconnect();
                                }

                                pullOfflineMessagesInternal();
                            }

                            setLongConnState(STATE_LONG_CONNECTION_CONNECTED);
                        }
                    }
                    break;
                    case 5: {

                        ZHPushEventProto.ZHPushEvent pushEvent = (ZHPushEventProto.ZHPushEvent) transactionRsp.protoResponse;
                        if (pushEvent != null) {

                            handleNewEvents(pushEvent.getEvents());
                        }
                    }
                    break;

                    case 6: {

                        ZHDisconnectProto.ZHDisconnect disconnect = (ZHDisconnectProto.ZHDisconnect) transactionRsp.protoResponse;

                        String reason = null;
                        // Without a body, the listener is still told of the kick with code 0 and
                        // the default text.
                        int code = 0;
                        if (disconnect != null) {
                            reason = disconnect.getDescription();
                            code = disconnect.getCode();
                        }

                        handleDisconnect(code, reason);
                    }
                    break;

                    case 10: {

                        ZHProxySvrUpdateEventProto.ZHProxySvrUpdateEvent proxySvrUpdateEvent = (ZHProxySvrUpdateEventProto.ZHProxySvrUpdateEvent) transactionRsp.protoResponse;
                        if (proxySvrUpdateEvent != null) {

                            ZHServerAddressProto.ZHServerAddress proxySvr = proxySvrUpdateEvent
                                    .getProxySvr();
                            if (proxySvr != null) {

                                // The stored config and the service's address are both updated, so
                                // later connections and requests use the new proxy server.
                                IMServerConfig.getInstance().updateProxyServer(
                                        proxySvr);
                                mService.updateServerAddress(proxySvr);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each event's server id is reduced to a main type by IMProtocolUtils.userIdMainType, and the
     * matching module polls for updates; types other than the four handled are ignored.
     */
    private void handleNewEvents(ZHEventsProto.ZHEvents events) {

        if (events != null) {

            List<ZHEventsProto.ZHEvent> eventList = events.getEventsList();
            if (eventList != null) {

                for (ZHEventsProto.ZHEvent event : eventList) {
                    byte mainType = IMProtocolUtils.userIdMainType(event
                            .getServerId());
                    switch (mainType) {
                        case 114: {
                            mService.getGroupModule().pollingEvents(
                                    event.getServerId(), null, null);
                        }
                        break;

                        case 117: {
                            mService.getFriendModule().pollingEvents(null, null);
                        }
                        break;

                        case 113: {
                            mService.getMessageModule().pollingEvents(
                                    event.getServerId(), null, null);
                        }
                        break;

                        case 116: {
                            mService.getOfflineModule().pollingEvents(null, null);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The invalid-session broadcast becomes a kick with code 106 and the description from the
     * SESSION_EXCEPTION_DESC extra.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dratera.zhislandim.android.intent.action.INVALID_SESSIONID".equals(intent
                    .getAction())) {
                String desc = intent
                        .getStringExtra(SESSION_EXCEPTION_DESC);
                handleDisconnect(106, desc);
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process.
     */
    private void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratera.zhislandim.android.intent.action.INVALID_SESSIONID");
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                filter);
    }

    private void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }
}
