package com.dratera.lib.webview;

import java.io.Serializable;

/**
 * Colours of the bar an image browser shows (passed to it as "browse_style"): titleBgColorId is
 * the colour resource of its background, color the colour resource of its text; 0 keeps the
 * browser's own.
 */
public class StyleParam implements Serializable {

	private static final long serialVersionUID = 1L;

	public int titleBgColorId;

	public int color;
}
