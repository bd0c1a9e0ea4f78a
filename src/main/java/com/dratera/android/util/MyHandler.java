package com.dratera.android.util;

import android.os.Handler;
import android.os.Message;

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

	public MyHandler(HandlerListener resHandler) {
		this.handlerRef = new WeakReference<HandlerListener>(resHandler);
	}

	@Override
	public void handleMessage(Message msg) {
		HandlerListener reshandler = handlerRef.get();
		if (reshandler != null) {
			reshandler.handleMessage(msg);
		}
	}
}
