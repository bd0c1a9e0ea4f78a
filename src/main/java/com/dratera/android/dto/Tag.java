/*
 * A Gson-mapped serializable tag with a numeric id and its text.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long id;

	@SerializedName("text")
	public String text;
}
