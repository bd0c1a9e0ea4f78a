/*
 * Both methods return a new Style3Creator on each call, so callers never share an instance.
 */
package com.dratera.android.blog.view.util;

import com.dratera.lib.view.ITitleBtnCreator;

public class TitleCreatorFactoryOld {

	/**
	 * 取得默认的ITitleBtnCreator实现
	 */
	public static ITitleBtnCreator defaultCreator() {
		return new Style3Creator();
	}

	public static ITitleBtnCreator style2Creator() {
		return new Style3Creator();
	}
}
