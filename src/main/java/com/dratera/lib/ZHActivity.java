package com.dratera.lib;

import android.os.Bundle;

/**
 * Activities driven by ZHActivityProxy: continueCreate runs only when shouldContinueCreate returns
 * true, otherwise the proxy calls finish instead.
 */
public interface ZHActivity {

	/**
	 * Let ZHActivityProxy decide whether Activity should continue Create or
	 * not. Implement can check the login state in this method before
	 * continue create.
	 * 
	 * @param savedInstanceState
	 * @return true if should continue created, or, finish the activity.
	 */
	public boolean shouldContinueCreate(Bundle savedInstanceState);

	/**
	 * Continue Activity Create after ZHActivityProxy check
	 * <code>shouldContinueCreate</code> pass.
	 * 
	 * @param savedInstanceState
	 */
	public void continueCreate(Bundle savedInstanceState);

	/**
	 * ZhActivityProxy can invoke finish() on behalf of Activity, if
	 * <code>shouldContinueCreate</code> return false;
	 */
	public void finish();
}
