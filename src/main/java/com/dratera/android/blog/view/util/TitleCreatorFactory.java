/*
 * All three methods return one shared WeandCreator, created by whichever method is called first,
 * so every style name currently yields the same buttons.
 */
package com.dratera.android.blog.view.util;

import com.dratera.lib.view.ITitleBtnCreator;

public class TitleCreatorFactory {

	private static WeandCreator weandCreator;
	/**
	 *取得默认的ITitleBtnCreator实现
	 */
	public static ITitleBtnCreator defaultCreator() {
		if (weandCreator == null) {
			weandCreator = new WeandCreator();
		}
		return weandCreator;
	}
	
	
	public static ITitleBtnCreator style2Creator() {
		if (weandCreator == null) {
			weandCreator = new WeandCreator();
		}
		return weandCreator;
	}
	
	public static ITitleBtnCreator styleWeand() {
		if (weandCreator == null) {
			weandCreator = new WeandCreator();
		}
		return weandCreator;
	}


}
