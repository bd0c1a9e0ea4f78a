/*
 * Callback contract that receives an android.os.Message and returns a boolean.
 */
package com.dratera.lib.async;

import android.os.Message;

public interface HandlerCallback {
	public boolean handleMessage(Message msg);
}
