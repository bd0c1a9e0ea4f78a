/*
 * Sends a packed transaction group over a new TCP connection on each send and hands the reply back
 * through an Android Handler. writeData records the target and payload and calls sendData.
 * sendData runs a background task that resolves the host, writes the bytes, reads a reply framed
 * by a 4-byte length, and posts either the parsed responses or the failure exception to mHandler.
 * handleMessage then reports success or failure to the base class, re-sending a failed payload
 * once when the device reports a network connection. The worker and releaseSocket share mTcpSocket
 * under this object's lock, so releaseDataChannel can close a connection that is still in use.
 */
package com.dratera.improtocol.transaction;

import android.os.Handler;
import android.os.Message;

import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.MLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class IMSocketTransactionManager extends IMTransactionManager {
	/**
	 * Applied with setSoTimeout, so a read that blocks for 60 seconds throws an IOException and
	 * the send takes the disconnected path.
	 */
	public static final int SOCKET_READ_TIMEOUT = 60 * 1000;
	private static final int SOCKET_CONNECT_TIMEOUT = 60 * 1000;

	private static final int SOCKET_DISCONNECTED_MESSAGE = 1;
	private static final int SOCKET_READ_MESSAGE = 2;
	private static final int BUFFSER_SIZE = 4096;

	private String mHost;
	private int mPort;

	/**
	 * With a limit of 1, a failed payload is re-sent at most once before writeDataFailed is
	 * called; mRetryCount counts retries of the current payload.
	 */
	private static final int MAX_RETRY_COUNT = 1;
	private int mRetryCount = 0;
	/**
	 * Payload kept so the disconnected handler can resend the same bytes; releaseDataChannel
	 * clears it.
	 */
	private byte[] mData = null;

	private Socket mTcpSocket;

	public IMSocketTransactionManager(IMTransactionMgrDelegate delegate,
			String host, int port) {
		super(delegate);
		mHost = host;
		mPort = port;
	}

	public void setHost(String host) {
		this.mHost = host;
	}

	public String getHost() {
		return mHost;
	}

	public void setPort(int port) {
		this.mPort = port;
	}

	public int getPort() {
		return mPort;
	}

	@Override
	protected void releaseDataChannel() {
		// Cancelling the group's tasks before closing the socket makes a worker that is blocked on
		// I/O fail rather than deliver a late reply.
		ThreadManager.instance().cancelTask(mCurrentTransactionGroup, true);
		releaseSocket();
		mRetryCount = 0;
		mData = null;
	}

	private synchronized void releaseSocket() {
		if (mTcpSocket != null && !mTcpSocket.isClosed()) {
			try {
				mTcpSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mTcpSocket = null;
		}
	}

	private void sendData(final byte[] data) {
		// The task is tagged with mCurrentTransactionGroup so releaseDataChannel can cancel it by
		// group.
		ThreadManager.instance().execute(new PriorityFutureTask<Object>(
				new Runnable() {
					@Override
					public void run() {
						for (IMTransaction tran : mCurrentTransactionGroup
								.getTransactions()) {
							MLog.d("socket", Thread.currentThread().getName()
									+ " " + tran.request.toString());
						}
						boolean result = true;
						InetAddress serverAddr = null;
						Exception exception = null;
						try {
							serverAddr = InetAddress.getByName(mHost);
						} catch (UnknownHostException e) {
							exception = e;
							result = false;
						}

						byte[] readData = null;

						if (result) {
							SocketAddress socketAddr = new InetSocketAddress(
									serverAddr, mPort);
							OutputStream ops = null;
							InputStream inputStream = null;
							DataInputStream ips = null;
							Socket socket = null;
							try {
								socket = new Socket();
								// Published under the lock so releaseSocket, called from another
								// thread, can close this connection while it is connecting or
								// reading.
								synchronized (IMSocketTransactionManager.this) {
									mTcpSocket = socket;
								}
								socket.setSoTimeout(SOCKET_READ_TIMEOUT);
								socket.connect(socketAddr,
										SOCKET_CONNECT_TIMEOUT);
								ops = socket.getOutputStream();
								ops.write(data);
								ops.flush();
								inputStream = socket.getInputStream();
								ips = new DataInputStream(inputStream);
								byte[] totalLenArray = new byte[4];
								// Reply framing is a 4-byte total length followed by that many
								// bytes; readFully blocks until every byte arrives or throws
								// EOFException.
								ips.readFully(totalLenArray);
								int totalLen = ByteArrayUtil.getInt(
										totalLenArray, 0);
								// A length of zero, a negative length or one of 716800 bytes or
								// more is not read, so readData stays null and the send still
								// counts as a success with null responses.
								if ((totalLen < (700 * 1024))
										&& (totalLen > 0)) {
									readData = new byte[totalLen];
									ips.readFully(readData);
								}
							} catch (IOException e) {
								exception = e;
								result = false;
							} finally {
								try {
									if (ips != null) {
										ips.close();
									}
									if (inputStream != null) {
										inputStream.close();
									}
									if (ops != null) {
										ops.close();
									}
									if (socket != null) {
										socket.close();
										synchronized (IMSocketTransactionManager.this) {
											// Clears the field only if it still refers to this
											// socket, so a socket published by a newer send is not
											// lost.
											if (mTcpSocket == socket) {
												mTcpSocket = null;
											}
										}
									}
								} catch (IOException e) {
									exception = e;
								}
							}

						}

						Message msg;
						if (result) {
							ArrayList<IMTranResponse> responses = null;
							if (readData != null) {
								responses = IMTransactionGroup
										.parseFromPackagedData(readData,
												readData.length);
							}
							writeData(responses);
							// Results are posted rather than handled here, so handleMessage runs
							// on the Handler's Looper thread and not on the worker.
							msg = mHandler
									.obtainMessage(SOCKET_READ_MESSAGE,
											responses);
						} else {
							msg = mHandler.obtainMessage(
									SOCKET_DISCONNECTED_MESSAGE, exception);
						}
						mHandler.sendMessage(msg);
					}
				}, null, 0), mCurrentTransactionGroup);
	}

	@Override
	protected void writeData(byte[] data, IMTransactionGroup transGroup) {
		// Host and port come from the group only when canBeSend is true; otherwise the previous
		// target is reused.
		if (transGroup != null && transGroup.canBeSend()) {
			setHost(transGroup.host());
			setPort(transGroup.port());
		}
		// Reset for each new payload so that every write gets its own single retry.
		mRetryCount = 0;
		mData = data;
		sendData(mData);
	}

	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case SOCKET_READ_MESSAGE: {
			@SuppressWarnings("unchecked")
			ArrayList<IMTranResponse> responses = (ArrayList<IMTranResponse>) msg.obj;
			writeDataFinished(responses);
			break;
		}

		case SOCKET_DISCONNECTED_MESSAGE: {
			// The do/while(false) block lets the retry branch break out and skip the failure
			// report.
			do {
				// Example: the first failure makes mRetryCount 1, which is within the limit, so
				// with the network up the socket is released and mData is resent; a second failure
				// makes it 2 and falls through to writeDataFailed.
				if (++mRetryCount <= MAX_RETRY_COUNT
						&& ConnectionManager.isNetworkConnected(IMService.APP_CONTEXT)) {
					releaseSocket();
					sendData(mData);
					break;
				}

				ZHNetException netEx = null;
				// An unresolvable host is reported with the extra third argument 1; every other
				// failure uses the two-argument form.
				if (msg.obj instanceof UnknownHostException) {
					netEx = new ZHNetException(
							-1,
							"IMSocketTransactionManager network error",
							1);
				}

				if (netEx == null) {
					netEx = new ZHNetException(
							-1,
							"IMSocketTransactionManager network error");
				}
				writeDataFailed(netEx);
			} while (false);

			break;
		}

		default:
			break;
		}
	}

	/**
	 * Created without a Looper argument, so the Handler binds to the Looper of the thread that
	 * constructs this manager.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			IMSocketTransactionManager.this.handleMessage(msg);
		}
	};
}
