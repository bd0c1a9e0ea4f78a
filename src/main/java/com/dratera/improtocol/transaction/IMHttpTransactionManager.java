/*
 * Sends packaged transaction data over HTTP POST instead of a socket. writeData posts the bytes to
 * the configured URL, or to the group's own URL, and the response callback decodes a
 * length-prefixed body into transaction responses. Results and errors are posted to a Handler,
 * whose handleMessage passes them to writeDataFinished or writeDataFailed. releaseDataChannel
 * drops the current response handler and buffered data and cancels the in-flight request task. The
 * handler, data buffer and current group are shared between these steps.
 */
package com.dratera.improtocol.transaction;

import android.os.Handler;
import android.os.Message;

import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.async.http.AsyncHttpClient;
import com.dratera.lib.async.http.AsyncHttpResponseHandler;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class IMHttpTransactionManager extends IMTransactionManager {
    /**
     * Handler message codes: a decoded response list, or a failure carrying an optional Throwable.
     */
    protected static final int SOCKET_READ_MESSAGE = 10;
    protected static final int SOCKET_DISCONNECTED_MESSAGE = 20;

    private String mUrl = null;
    private AsyncHttpResponseHandler<?, ?, ?> mHttpResponseHandler = null;
    private byte[] mData;

    /**
     * Shared client; each post is tagged with mCurrentTransactionGroup so it can be cancelled by
     * that tag.
     */
    private final AsyncHttpClient client = AsyncHttpClient.Factory.getSingletonInstance();

    /**
     * A Handler built with no Looper binds to the constructing thread's looper and throws if that
     * thread has none, so this manager must be created on a looper thread, which then runs the
     * base-class callbacks.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            IMHttpTransactionManager.this.handleMessage(msg);
        }
    };

    public IMHttpTransactionManager(IMTransactionMgrDelegate delegate,
            String host) {
        super(delegate);
        // The host may be null or empty; writeData then uses the transaction group's own URL.
        mUrl = host;
    }

    public void setHost(String host) {
        mUrl = host;
    }

    public String getHost() {
        return mUrl;
    }

    @Override
    protected void releaseDataChannel() {
        if (mHttpResponseHandler != null) {
            mHttpResponseHandler.hidePostBack();
            mHttpResponseHandler = null;
        }

        // mCurrentTransactionGroup is the tag given to client.post, so this cancels the request
        // task still in flight.
        ThreadManager.instance().cancelTask(mCurrentTransactionGroup, true);
        mData = null;
    }

    @Override
    protected void writeData(byte[] data, IMTransactionGroup transGroup) {
        // A null group sends nothing and leaves the earlier handler and data in place.
        if (transGroup != null) {
            this.mData = data;
            String url = mUrl;
            if (StringUtil.isNullOrEmpty(url)) {
                url = transGroup.url();
            }

            mHttpResponseHandler = new AsyncHttpResponseHandler<Object, Throwable, Integer>() {

                @Override
                protected Object handleSuccessStringMessage(String responseBody) throws Exception {
                    byte[] readData = null;
                    try {
                        DataInputStream ips = new DataInputStream(new ByteArrayInputStream(
                                responseBody.getBytes("iso-8859-1")));
                        byte[] totalLenArray = new byte[4];
                        ips.readFully(totalLenArray);
                        // A 4-byte length prefix is read first, and only lengths from 1 to 716799
                        // are read. Example: a prefix of 0 or 800000 leaves readData null, so a
                        // null response list is still posted as a read.
                        int totalLen = ByteArrayUtil.getInt(totalLenArray, 0);
                        if (totalLen < 716800
                                && totalLen > 0) {
                            readData = new byte[totalLen];
                            // readFully throws EOFException when the body is shorter than the
                            // prefix says; the catch below reports it as a disconnect.
                            ips.readFully(readData);
                        }
                        ips.close();
                        ArrayList<IMTranResponse> responses = null;
                        if (readData != null) {
                            responses = IMTransactionGroup.parseFromPackagedData(readData,
                                    readData.length);
                        }

                        // Called with the parsed list on the HTTP callback thread, before the same
                        // list is posted to the handler.
                        IMHttpTransactionManager.this.writeData(responses);
                        Message msg = mHandler.obtainMessage(SOCKET_READ_MESSAGE, responses);
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        // Any parse error is posted with no Throwable, so handleMessage builds the
                        // generic network error.
                        Message msg = mHandler.obtainMessage(SOCKET_DISCONNECTED_MESSAGE, null);
                        mHandler.sendMessage(msg);
                    }

                    return null;
                }

                @Override
                protected String handleSuccessFileMessage(HttpResponse response) throws Exception {
                    return null;
                }

                @Override
                protected Throwable handleFailureMessage(Throwable e, String responseBody) {
                    return e;
                }

                @Override
                public void onFailure(Throwable failture) {
                    // Transport failures pass their Throwable along so handleMessage can tell an
                    // unknown host from other errors.
                    Message msg = mHandler.obtainMessage(SOCKET_DISCONNECTED_MESSAGE, failture);
                    mHandler.sendMessage(msg);
                }

            };
            client.post(mCurrentTransactionGroup, url, mData,
                    0, mHttpResponseHandler);
        }

    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case SOCKET_READ_MESSAGE:
                @SuppressWarnings("unchecked")
                ArrayList<IMTranResponse> responses = (ArrayList<IMTranResponse>) msg.obj;
                writeDataFinished(responses);
                break;
            case SOCKET_DISCONNECTED_MESSAGE:
                ZHNetException netEx = null;
                // Only a ConnectException caused by UnknownHostException gets the three-argument
                // ZHNetException. Every other case, including a null obj, gets the two-argument
                // form, and both use code -1.
                if (msg.obj instanceof ConnectException) {
                    ConnectException ex = (ConnectException) msg.obj;
                    if (ex.getCause() != null
                            && ex.getCause() instanceof UnknownHostException) {
                        netEx = new ZHNetException(
                                -1,
                                "IMHttpTransactionManager network error",
                                1);
                    }
                }
                if (netEx == null) {
                    netEx = new ZHNetException(-1,
                            "IMHttpTransactionManager network error");
                }
                writeDataFailed(netEx);
                break;
        }
    }
}
