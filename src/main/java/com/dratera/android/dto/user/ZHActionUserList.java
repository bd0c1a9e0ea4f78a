/*
 * Gson-mapped wrapper for the list of ZHUser found under the JSON key datas.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHActionUserList implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("datas")
	public ArrayList<ZHUser> users;

}
