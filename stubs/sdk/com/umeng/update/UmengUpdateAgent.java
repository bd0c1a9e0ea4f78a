// Stand-in for the Umeng update SDK (no registry serves it): only the members the app calls.
// There is no update server here, so a check always finds no newer version and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static boolean deltaUpdate;
	private static boolean updateOnlyWifi = true;
	private static int checks;

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	/** Checks for a newer version: none is ever found. */
	public static void update(Context context) {
		checks++;
		if (UpdateConfig.isDebug()) {
			android.util.Log.d("UmengUpdateAgent", "update check " + checks + " (delta=" + deltaUpdate
					+ ", onlyWifi=" + updateOnlyWifi + "): no update");
		}
	}
}
