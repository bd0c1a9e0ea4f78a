/*
 * Writes any object's string form to the info log, prefixed with an arrow.
 */
package com.dratera.afrag.view;

import android.util.Log;

public class LogHelper {
	public static void log(Object obj){
		Log.i("i", "--->"+obj);
	}
}
