package com.dratera.lib.async;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class MyHandler extends Handler {

	public static interface HandlerListener {
		public boolean handleMessage(Message msg);
	}

	/**
	 * Weak, so pending messages do not keep the listener alive. Once it is collected, messages are
	 * dropped.
	 */
	WeakReference<HandlerListener> handlerRef;

	/**
	 * Listeners that take over one message code (msg.what) from the main listener.
	 */
	private final SparseArray<HandlerListener> handles = new SparseArray<HandlerListener>();

	public MyHandler(HandlerListener resHandler) {
		this.handlerRef = new WeakReference<HandlerListener>(resHandler);
	}

	/**
	 * Routes messages with the code {@code what} to {@code listener} instead of the main listener.
	 */
	public void addHandle(int what, HandlerListener listener) {
		handles.put(what, listener);
	}

	@Override
	public void handleMessage(Message msg) {
		HandlerListener handle = handles.get(msg.what);
		if (handle != null) {
			handle.handleMessage(msg);
			return;
		}
		HandlerListener reshandler = handlerRef.get();
		if (reshandler != null) {
			reshandler.handleMessage(msg);
		}
	}
}
