/*
 * Builds an Apache HTTP client that sends requests through a proxy when the connection manager
 * reports a WAP network. It also sets 30-second connect and read timeouts, an optional user agent,
 * and turns off Expect: 100-continue. Proxy settings are read once, in the constructor, so a
 * client built before a network change keeps its old route. A pre-built exception marks the client
 * as not yet closed. close() shuts down the connection pool and clears that marker, and finalize()
 * logs the marker if the object is collected while it is still set.
 */
package com.dratera.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.MLog;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {

    private static final boolean DEBUG = false;

    private static final String TAG = ProxyHttpClient.class.getSimpleName();

    private static final int HTTP_TIMEOUT_MS = 30 * 1000;

    private boolean mUseWap;

    private String mProxy;

    private String mPort;

    /**
     * Created with the instance, so its stack trace shows where the client was made; null means
     * close() has already run.
     */
    private RuntimeException mLeakedException = new IllegalStateException(
            "ProxyHttpClient created and never closed");

    public ProxyHttpClient(Context context) {
        this(context, null, null);
    }

    public ProxyHttpClient(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    public ProxyHttpClient(Context context, ConnectionManager connectManager) {
        this(context, null, connectManager);
    }

    public ProxyHttpClient(Context context, String userAgent, ConnectionManager connectManager) {
        ConnectionManager cm = connectManager;
        // Falls back to the shared singleton when no manager is passed, which is what the one- and
        // two-argument constructors do.
        if (cm == null) {
            cm = ConnectionManager.getInstance();
        }
        mUseWap = cm.isWapNetwork();
        mProxy = cm.getProxy();
        mPort = cm.getProxyPort();

        if (mUseWap) {
            // Integer.valueOf throws NumberFormatException if the port string is not numeric, and
            // the constructor fails with it.
            HttpHost proxy = new HttpHost(mProxy, Integer.valueOf(mPort));
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        HttpConnectionParams.setConnectionTimeout(getParams(), HTTP_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(getParams(), HTTP_TIMEOUT_MS);

        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mLeakedException != null) {
            MLog.e(TAG, "Leak found", mLeakedException);
        }
    }

    /**
     * The null check makes repeat calls do nothing, so the pool is shut down at most once.
     */
    public void close() {
        if (mLeakedException != null) {
            getConnectionManager().shutdown();
            mLeakedException = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        // DefaultHttpClient calls this when it first builds its parameters; with expect-continue
        // off, request bodies are sent without waiting for a 100 response.
        HttpParams params = super.createHttpParams();
        params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        return params;
    }
}
