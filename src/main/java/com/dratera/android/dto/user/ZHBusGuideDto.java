/*
 * Holds one Gson-mapped flag, from the key popwindow, that controls the guide mask.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHBusGuideDto implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("popwindow")
	public int popwindow; // 1 第一次显示蒙版，0 不显示蒙版

}
