/*
 * Runs HTTP requests through one shared Apache HttpClient and reports each outcome to an
 * AsyncHttpResponseHandler. The three public entry points build a GET or POST, then send wraps it
 * in an AsyncHttpRequest task that either runs at once on the calling thread or is queued on
 * ThreadManager under the owner, so that cancelTask on that owner reaches it. Cancelling a task
 * calls the handler's hidePostBack and aborts the connection, and the worker checks isAborted
 * before it reports anything, so a cancelled request produces neither a response nor a failure
 * message.
 */
package com.dratera.lib.async.http;

import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Sends HTTP requests on {@link ThreadManager}'s workers through one shared Apache HttpClient and
 * reports to an {@link AsyncHttpResponseHandler}. Each request is filed under an owner (an
 * activity, a transaction group...) so the owner can cancel what it started.
 */
public class AsyncHttpClient {

	/**
	 * The same limit applies separately to waiting for a pooled connection, to connecting and to
	 * each socket read, so one request can take longer than 30 seconds in total.
	 */
	public static final int TIMEOUT_MS = 30 * 1000;
	private static final int MAX_CONNECTIONS = 10;

	public static class Factory {
		private static AsyncHttpClient instance;

		/**
		 * Synchronized so that callers racing on first use all get the same client and share its
		 * connection pool.
		 */
		public static synchronized AsyncHttpClient getSingletonInstance() {
			if (instance == null) {
				instance = new AsyncHttpClient();
			}
			return instance;
		}
	}

	private final DefaultHttpClient httpClient;

	public AsyncHttpClient() {
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, TIMEOUT_MS);
		// Per-route and total limits are both ten, so a single host may hold every pooled
		// connection.
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));
		ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, RequestParams.ENCODING);
		// Without Expect: 100-continue, a POST sends its body at once instead of first waiting for
		// an interim reply from the server.
		HttpProtocolParams.setUseExpectContinue(params, false);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// A thread-safe connection manager is needed because ThreadManager's workers call this one
		// client concurrently.
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
	}

	/** POSTs raw bytes (application/octet-stream). */
	public PriorityFutureTask<Object> post(Object owner, String url, byte[] data, int priority,
			AsyncHttpResponseHandler<?, ?, ?> handler) {
		HttpPost post = new HttpPost(url);
		// A null payload becomes an empty body, so the entity is never built from null.
		ByteArrayEntity entity = new ByteArrayEntity(data == null ? new byte[0] : data);
		entity.setContentType("application/octet-stream");
		post.setEntity(entity);
		return send(owner, post, priority, handler);
	}

	/** POSTs the params as a form, or multipart when they hold files. */
	public PriorityFutureTask<Object> post(Object owner, String url, RequestParams params,
			Map<String, String> headers, int priority, AsyncHttpResponseHandler<?, ?, ?> handler)
			throws IOException {
		RequestContext req = new RequestContext(url, params, headers);
		req.priority = priority;
		HttpPost post = new HttpPost(req.getUrl());
		// With null params the POST goes out with no entity at all.
		if (req.getParams() != null) {
			post.setEntity(req.getParams().getEntity());
		}
		addHeaders(post, req.getHeaders());
		return send(owner, post, req.priority, handler);
	}

	/** GETs the URL with the params as its query string. */
	public PriorityFutureTask<Object> get(Object owner, String url, RequestParams params,
			Map<String, String> headers, int priority, AsyncHttpResponseHandler<?, ?, ?> handler) {
		RequestContext req = new RequestContext(getUrlWithQueryString(url, params), params, headers);
		req.priority = priority;
		HttpGet get = new HttpGet(req.getUrl());
		addHeaders(get, req.getHeaders());
		return send(owner, get, req.priority, handler);
	}

	private static String getUrlWithQueryString(String url, RequestParams params) {
		if (params == null) {
			return url;
		}
		String query = params.getParamString();
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	private static void addHeaders(HttpRequestBase request, Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				request.addHeader(h.getKey(), h.getValue());
			}
		}
	}

	private PriorityFutureTask<Object> send(Object owner, HttpRequestBase request, int priority,
			AsyncHttpResponseHandler<?, ?, ?> handler) {
		ResponseContext<?, ?, ?> resp = newResponseContext(owner, handler);
		AsyncHttpRequest task = new AsyncHttpRequest(httpClient, request, resp, priority);
		// A caller-thread task runs to completion before it is returned and is never filed under
		// the owner, so cancelTask cannot reach it.
		if (handler.runsOnCaller()) {
			task.run();
		} else {
			ThreadManager.instance().execute(task, owner);
		}
		return task;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static ResponseContext<?, ?, ?> newResponseContext(Object owner,
			AsyncHttpResponseHandler<?, ?, ?> handler) {
		// The owner is passed on only when it is an Android Context; the last argument is true
		// whenever any owner was given.
		return new ResponseContext(owner instanceof android.content.Context ? (android.content.Context) owner
				: null, handler, UUID.randomUUID(), owner != null);
	}

	/** One request on a worker; cancelling it aborts the connection and hides its results. */
	static class AsyncHttpRequest extends PriorityFutureTask<Object> {
		private final HttpRequestBase request;
		private final ResponseContext<?, ?, ?> resp;

		AsyncHttpRequest(final DefaultHttpClient client, final HttpRequestBase request,
				final ResponseContext<?, ?, ?> resp, int priority) {
			super(new Runnable() {
				@Override
				public void run() {
					execute(client, request, resp);
				}
			}, null, priority);
			this.request = request;
			this.resp = resp;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			// The handler is told first; the abort then makes the blocked client.execute throw,
			// and because isAborted is true no failure message follows.
			resp.getResponseHandler().hidePostBack();
			request.abort();
			// For a task still queued, super.cancel keeps it from ever running.
			return super.cancel(mayInterruptIfRunning);
		}

		private static void execute(DefaultHttpClient client, HttpRequestBase request,
				ResponseContext<?, ?, ?> resp) {
			AsyncHttpResponseHandler<?, ?, ?> handler = resp.getResponseHandler();
			// Stamped when a worker actually starts the request, not when it was queued.
			resp.postTime = System.currentTimeMillis();
			HttpResponse response = null;
			try {
				handler.sendStartMessage();
				response = client.execute(request);
				if (!request.isAborted()) {
					handler.sendResponseMessage(response);
				}
			} catch (Throwable e) {
				// Catching Throwable also turns an exception thrown by sendResponseMessage into a
				// failure message.
				if (!request.isAborted()) {
					handler.sendFailureMessage(e, null);
				}
			} finally {
				// Consuming the entity returns the connection to the pool; with only ten
				// connections, leaked ones would make later requests wait the full timeout and
				// fail. If consuming fails, the abort drops the connection instead.
				if (response != null && response.getEntity() != null) {
					try {
						response.getEntity().consumeContent();
					} catch (IOException e) {
						request.abort();
					}
				}
			}
		}
	}
}
