/*
 * Wraps one JSON "attention" value whose shape Gson decides at parse time.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attention implements Serializable {

	@SerializedName("attention")
	public Object attention;
	
}
