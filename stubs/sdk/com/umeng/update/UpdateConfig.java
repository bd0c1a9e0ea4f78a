// Stand-in for the Umeng update SDK's settings (no registry serves it): only the members called.
package com.umeng.update;

public class UpdateConfig {

	private static boolean debug;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	static boolean isDebug() {
		return debug;
	}
}
