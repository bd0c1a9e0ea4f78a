/*
 * Holds share text returned under "share_text"; the two type constants are string labels not read
 * inside this class.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZHShareText implements Serializable{

	private static final long serialVersionUID = 2390231978671613006L;

    public static final String SHARE_TYPE_PERSON = "person";
    public static final String SHARE_TYPE_USERCARD = "usercard";
	
	@SerializedName("share_text")
	public String shareText;
}
