/*
 * Gson-mapped wrapper that holds the ZHLightUserItem entries from the JSON key datas in the users
 * field.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHLightUserList implements Serializable {

	private static final long serialVersionUID = -3951889377521057117L;

	/**
	 * datas
	 */
	@SerializedName("datas")
	public ArrayList<ZHLightUserItem> users;
}
