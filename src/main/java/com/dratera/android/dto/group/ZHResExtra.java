/*
 * Gson wrapper whose single field takes the object under the JSON key extra.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHResExtra  implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("extra")
	public Extra extra;
}
