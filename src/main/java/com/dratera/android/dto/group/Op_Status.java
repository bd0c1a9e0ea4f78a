/*
 * Two int operation flags, is_publish and is_comment, held in Group.op_status; absent keys leave
 * 0.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Op_Status implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@SerializedName("is_publish")
	public int is_publish;
	
	@SerializedName("is_comment")
	public int is_comment;
}
