/*
 * Holds two version numbers, which Gson maps by their Java field names.
 */
package com.dratera.android.dto.activity;

import java.io.Serializable;

public class OrderVersion implements Serializable {

	public long version_1;
	public long version_2;

}
