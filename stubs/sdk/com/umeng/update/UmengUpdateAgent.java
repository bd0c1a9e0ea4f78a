// Stand-in for the Umeng update SDK (no registry serves it): only the members the app calls.
// There is no update server here, so a check always finds no newer version and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/** Checks for a newer version: none is ever found. */
	public static void update(Context context) {
	}
}
