/*
 * Same category tree shape as the feed variant, except that child nodes nest under "types" and
 * nodes carry no pid.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpertTypes implements Serializable{

	
	@SerializedName("datas")
	public List<ExpertType> expertTypes;
	
	
	public class ExpertType implements Serializable{
		public int id;
		public String title;
		public String avatar;
		@SerializedName("types")
		public List<ExpertType> expertTypes;
	}
	
	
}
