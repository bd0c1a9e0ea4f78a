/*
 * Wraps the "datas" array of carousel slides as an ArrayList of ZHFocus.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHFocusList implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("datas")
	public ArrayList<ZHFocus> focusList;
}
