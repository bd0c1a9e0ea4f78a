package com.dratera.lib.async.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Receives the outcome of one request sent by {@link AsyncHttpClient}.
 * <p>
 * On the worker thread the response is turned into a result: a status of 300 or more is a
 * failure; otherwise {@link #handleSuccessFileMessage} may consume the body itself (and give back
 * the text to parse), then {@link #handleSuccessStringMessage} parses the text into S. Any
 * exception thrown there, or by the connection, goes through {@link #handleFailureMessage} into F.
 * The results are then handed to {@link #onSuccess}/{@link #onFailure} and {@link #onFinish} on the
 * main thread (after {@link #runOnCaller()}: on the sending thread, before the send returns),
 * unless {@link #hidePostBack()} was called.
 *
 * @param <S> result of a success
 * @param <F> result of a failure
 * @param <P> progress (the type callers name; no progress is reported)
 */
public abstract class AsyncHttpResponseHandler<S, F, P> {

	private static final String TAG = "AsyncHttpResponse";

	private static Handler mainHandler;

	private volatile boolean postBack = true;
	private volatile boolean failureSent = false;
	private volatile boolean onCaller = false;

	/** Parses the response text (worker thread). */
	protected abstract S handleSuccessStringMessage(String content) throws Exception;

	/**
	 * Gets the successful response first (worker thread). A handler that stores the body itself
	 * (a download) returns the text to pass on to handleSuccessStringMessage; when it returns
	 * anything but a String, the body is read as text here.
	 */
	protected abstract Object handleSuccessFileMessage(HttpResponse response) throws Exception;

	/** Turns an error and the response text, if any, into the failure result (worker thread). */
	protected abstract F handleFailureMessage(Throwable e, String responseBody);

	/** Called on the worker thread right before the request goes out. */
	protected void onStart() {
		Log.v(TAG, "start " + getClass().getName());
	}

	/** Main thread: the request succeeded. */
	public void onSuccess(S content) {
		Log.d(TAG, getClass().getName() + " succeeded: " + content);
	}

	/** Main thread: the request failed. */
	public void onFailure(F failture) {
		Log.w(TAG, getClass().getName() + " failed: " + failture);
	}

	/** Main thread: after onSuccess or onFailure. */
	public void onFinish() {
		Log.v(TAG, "finish " + getClass().getName());
	}

	/**
	 * The request runs on the thread that sends it, which gets the results in the callbacks
	 * before the send returns.
	 */
	protected void runOnCaller() {
		onCaller = true;
	}

	boolean runsOnCaller() {
		return onCaller;
	}

	/** From now on no result of this request reaches the main-thread callbacks. */
	public void hidePostBack() {
		postBack = false;
	}

	void sendStartMessage() {
		failureSent = false;
		onStart();
	}

	/** Worker thread: turns the response into success or failure. */
	void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		if (status.getStatusCode() >= 300) {
			String body = null;
			try {
				body = readBody(response);
			} catch (IOException e) {
				Log.w(TAG, "cannot read error body", e);
			}
			sendFailureMessage(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), body);
			return;
		}
		String content = null;
		try {
			Object handled = handleSuccessFileMessage(response);
			content = handled instanceof String ? (String) handled : readBody(response);
			S result = handleSuccessStringMessage(content);
			if (!failureSent) {
				sendSuccessMessage(result);
			}
		} catch (Throwable e) {
			sendFailureMessage(e, content);
		}
	}

	private static String readBody(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		return entity == null ? null : EntityUtils.toString(entity);
	}

	protected void sendSuccessMessage(final S result) {
		post(new Runnable() {
			@Override
			public void run() {
				onSuccess(result);
				onFinish();
			}
		});
	}

	/**
	 * Worker thread: makes the failure result and posts it; a success computed afterwards for the
	 * same response is dropped.
	 */
	protected void sendFailureMessage(Throwable e, String responseBody) {
		failureSent = true;
		final F failure = handleFailureMessage(e, responseBody);
		post(new Runnable() {
			@Override
			public void run() {
				onFailure(failure);
				onFinish();
			}
		});
	}

	private void post(final Runnable r) {
		if (!postBack) {
			return;
		}
		if (onCaller) {
			r.run();
			return;
		}
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (postBack) {
					r.run();
				}
			}
		});
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
