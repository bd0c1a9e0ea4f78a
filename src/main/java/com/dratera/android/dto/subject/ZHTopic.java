/*
 * Gson-mapped topic holding only its id (JSON key topic_id) and its name.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHTopic implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("topic_id")
	public long topicId;

	@SerializedName("name")
	public String name;
}
