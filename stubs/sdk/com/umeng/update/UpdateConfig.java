// Stand-in for the Umeng update SDK's settings (no registry serves it): only the members called.
package com.umeng.update;

public class UpdateConfig {

	public static void setDebug(boolean isDebug) {
	}
}
