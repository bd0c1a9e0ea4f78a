/*
 * Wraps the single is_authority flag that Group reads from the JSON flag key.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Flag implements Serializable {
	private static final long serialVersionUID = 1L;

	/* TRUE: 管理员，否则为0*/
	@SerializedName ("is_authority")
	public int is_authority;

}
