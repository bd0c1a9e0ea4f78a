/*
 * Callback a row holder uses to ask whether the given icon should load.
 */
package com.dratera.afrag.lookfor;

public interface ShouldLoadImg {
	boolean onShouldLoadImg(String icon);
}
