package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group a feed can be forwarded to, as group/can_forward_list.json lists it.
 */
public class LightGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long id;

	@SerializedName("name")
	public String name;
}
