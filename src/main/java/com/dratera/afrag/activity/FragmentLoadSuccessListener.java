/*
 * Callback that receives a fragment's loaded result as an untyped object.
 */
package com.dratera.afrag.activity;

public interface FragmentLoadSuccessListener {

	void onLoadSuccess(Object obj);
}
