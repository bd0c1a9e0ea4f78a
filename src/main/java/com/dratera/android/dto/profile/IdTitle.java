package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a server-side choice list (city, trade, school, tag...): its id and its title.
 */
public class IdTitle implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long id;

	@SerializedName("title")
	public String title;
}
