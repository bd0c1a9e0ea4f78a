/*
 * One entry of GoogleSearchCursor.pages; its start string is what getMaxId returns for the next
 * page.
 */
package com.dratera.android.dto.googlesearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleSearchPage implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("start")
	public String start;

}
