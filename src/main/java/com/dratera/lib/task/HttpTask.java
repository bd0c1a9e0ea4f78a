package com.dratera.lib.task;

import android.content.Context;

import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.http.AsyncHttpClient;
import com.dratera.lib.async.http.AsyncHttpResponseHandler;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.TypeArgs;
import com.google.gson.internal.$Gson$Types;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Base of every API task. A subclass builds its parameters in {@link #execute()} with the put
 * helpers and sends them with {@link #post} or {@link #get} to {@link #getUrl()}. The reply is
 * parsed on a worker thread ({@link #handleFileProxy}, then {@link #handleStringProxy} with the
 * envelope type {@link #getDeserializeType()}); errors become F through
 * {@link #handleFailureMessageInBackGround}. The callback then gets onSuccess or onFailure, and
 * onFinish, on the main thread; on a thread set by {@link #runOnCallerThread}, the task runs there
 * and has called back before execute returns.
 * <p>
 * A cancellable task (the default) is filed under its context, so it is cancelled when that
 * activity is destroyed; actions that must complete pass cancel = false.
 */
public abstract class HttpTask<S, F, P> extends AsyncHttpResponseHandler<S, F, P> {

	private static final String TAG = "HttpTask";

	/** Queue priority: smaller runs first. */
	public static final int DEFAULT_PRIORITY = 1;

	protected Context context;

	protected int priority = DEFAULT_PRIORITY;

	protected final TaskCallback<S, F, P> responseCallback;

	/** Whether the task is cancelled with its context (activity). */
	private final boolean cancelWithContext;

	/** Whether applyCommonParams runs on every request. */
	private final boolean addCommonParams;

	private PriorityFutureTask<Object> request;

	public HttpTask(Context ctx, TaskCallback<S, F, P> responseCallback, boolean cancel) {
		this(ctx, responseCallback, cancel, true);
	}

	/**
	 * @param enableBroadCast
	 *            cancel the task together with its context
	 * @param defaultAdd
	 *            add the common parameters (applyCommonParams) to each request
	 */
	public HttpTask(Context ctx, TaskCallback<S, F, P> responseCallback, boolean enableBroadCast,
			boolean defaultAdd) {
		this.context = ctx;
		this.responseCallback = responseCallback;
		this.cancelWithContext = enableBroadCast;
		this.addCommonParams = defaultAdd;
	}

	/** Builds the parameters and sends the request. */
	public abstract void execute();

	private boolean resolvingPath;

	/**
	 * The path of the API, appended to the base URL by getUrl. A task that names its whole URL in
	 * getUrl instead gets the path of that URL here.
	 */
	protected String getPartureUrl() {
		if (resolvingPath) {
			throw new IllegalStateException(getClass().getName()
					+ " names neither getUrl() nor getPartureUrl()");
		}
		resolvingPath = true;
		try {
			String url = getUrl();
			return url == null ? null : URI.create(url).getRawPath();
		} finally {
			resolvingPath = false;
		}
	}

	/**
	 * The full type the reply is parsed into. By default the envelope of the task's success type:
	 * ZHResponse&lt;S&gt; with S as the subclass binds it.
	 */
	protected Type getDeserializeType() {
		return $Gson$Types.newParameterizedTypeWithOwner(null, ZHResponse.class,
				successType(getClass()));
	}

	/** The type S is bound to in the class's line of superclasses (Object when unbound). */
	static Type successType(Class<?> cls) {
		Type s = TypeArgs.types(cls, HttpTask.class)[0];
		return s == null || s instanceof TypeVariable ? Object.class : s;
	}

	/** The URL the request goes to. */
	protected abstract String getUrl();

	/** Turns the reply text into the success data; throws to report a failure. */
	protected abstract S handleStringProxy(String content) throws Exception;

	/** Turns an error (and the reply text, if any) into the failure data. */
	protected abstract F handleFailureMessageInBackGround(Throwable e, String responseBody);

	/**
	 * Reads the reply first: returns the text for handleStringProxy. Downloads override it to
	 * store the body and return the local path.
	 */
	protected String handleFileProxy(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
	}

	/** Parameters every request carries; the base adds none and may return null. */
	protected RequestParams applyCommonParams(RequestParams params) {
		return params;
	}

	@Override
	protected S handleSuccessStringMessage(String content) throws Exception {
		return handleStringProxy(content);
	}

	@Override
	protected String handleSuccessFileMessage(HttpResponse response) throws Exception {
		return handleFileProxy(response);
	}

	@Override
	protected F handleFailureMessage(Throwable e, String responseBody) {
		if (!(e instanceof ZHException)) {
			MLog.w(TAG, getClass().getSimpleName() + " " + getUrl() + " failed", e instanceof Exception
					? (Exception) e : new Exception(e));
		}
		return handleFailureMessageInBackGround(e, responseBody);
	}

	@Override
	public void onSuccess(S content) {
		if (responseCallback != null) {
			responseCallback.onSuccess(content);
		}
	}

	@Override
	public void onFailure(F failture) {
		if (responseCallback != null) {
			responseCallback.onFailure(failture);
		}
	}

	@Override
	public void onFinish() {
		TaskManager.remove(this);
		if (responseCallback != null) {
			responseCallback.onFinish();
		}
	}

	/** POSTs the params (form, or multipart with files) with the extra headers, if any. */
	protected void post(RequestParams params, Map<String, String> headers) {
		if (addCommonParams) {
			params = applyCommonParams(params);
		}
		String url = getUrl();
		MLog.d(TAG, "POST " + url + " " + params);
		startsOnCaller();
		try {
			request = AsyncHttpClient.Factory.getSingletonInstance().post(owner(), url, params,
					headers, priority, this);
		} catch (IOException e) {
			sendFailureMessage(e, null);
		}
	}

	/** GETs getUrl() with the params as query string and the extra headers, if any. */
	protected void get(RequestParams params, Map<String, String> headers) {
		if (addCommonParams) {
			params = applyCommonParams(params);
		}
		String url = getUrl();
		MLog.d(TAG, "GET " + url + " " + params);
		startsOnCaller();
		request = AsyncHttpClient.Factory.getSingletonInstance().get(owner(), url, params, headers,
				priority, this);
	}

	/** Threads set by runOnCallerThread. */
	private static final ThreadLocal<Boolean> onCallerThread = new ThreadLocal<Boolean>();

	/**
	 * While on, each task this thread starts runs on it and has called back before its start
	 * returns: for callers that return what the callback filled (a drop-down's suggestions).
	 */
	public static void runOnCallerThread(boolean on) {
		onCallerThread.set(on ? Boolean.TRUE : null);
	}

	private void startsOnCaller() {
		if (onCallerThread.get() != null) {
			runOnCaller();
		}
	}

	private Object owner() {
		return cancelWithContext ? context : null;
	}

	/** Stops the request; its callback hears nothing more. */
	public void cancel() {
		hidePostBack();
		TaskManager.remove(this);
		if (request != null) {
			request.cancel(false);
		}
	}

	private static RequestParams ensure(RequestParams params) {
		return params == null ? new RequestParams() : params;
	}

	/**
	 * Adds a field and returns the params to go on with (created when null); a null value is left
	 * out.
	 */
	protected RequestParams put(RequestParams params, String key, String value) {
		params = ensure(params);
		params.put(key, value);
		return params;
	}

	protected RequestParams put(RequestParams params, String key, int value) {
		return put(params, key, String.valueOf(value));
	}

	protected RequestParams put(RequestParams params, String key, long value) {
		return put(params, key, String.valueOf(value));
	}

	/** Adds a whole file as a multipart part. */
	protected RequestParams put(RequestParams params, String key, File file) {
		params = ensure(params);
		params.put(key, file);
		return params;
	}

	/** Adds length bytes of the file from offset as a multipart part. */
	protected RequestParams put(RequestParams params, String key, File file, long offset, int length) {
		params = ensure(params);
		params.put(key, file, offset, length);
		return params;
	}

	/** Like put, but the key is always sent: a null value goes as an empty string. */
	protected RequestParams forcePut(RequestParams params, String key, String value) {
		return put(params, key, value == null ? "" : value);
	}

	protected RequestParams forcePut(RequestParams params, String key, int value) {
		return forcePut(params, key, String.valueOf(value));
	}
}
