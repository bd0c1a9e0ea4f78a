/*
 * Base fragment holding a MyHandler built with itself as listener; handleMessage returns false for
 * every message.
 */
package com.dratera.lib.frag;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.dratera.lib.async.MyHandler;

public class FragBase extends Fragment implements MyHandler.HandlerListener {

	protected MyHandler handler = new MyHandler(this);

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
